/*
 * Shows interest groups with their tags, marks the tags the user saved, and saves the new
 * selection as a comma-separated id list. Loading is chained: initData hands datas to the adapter
 * and calls getList, whose success refills datas and then calls getMine, which sets each tag's
 * check flag. The check state lives on the XingQu.Type items inside datas, and bt_ok walks those
 * items to build the ids for save. A successful save closes the screen, and a FINISH event closes
 * it too.
 */
package com.obrevik.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.XingQuAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Codeer;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.Type;
import com.obrevik.base.model.XingQu;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

/**
 * The user's study interests: every interest group with its tags (erLevel_type_list), the saved
 * ones marked (study_interest); saving sends the marked tags' ids (choice_interest_type).
 */
public class XingQuActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Passed to the adapter once, then cleared and refilled in place rather than replaced, so the
     * same list object is always the one updated.
     */
    ArrayList<XingQu> datas = new ArrayList<>();
    XingQuAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xingqu;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    /**
     * The adapter is set before getList runs, so notifyDataSetChanged in the callbacks has a list
     * to refresh.
     */
    @Override
    protected void initData() {
        tvTitle.setText("兴趣爱好");
        adapter = new XingQuAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        getList();
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
        }
    }

    /**
     * A fast repeat flagged by CheckDoubleClick is dropped before either branch runs.
     */
    @OnClick({R.id.iv_left, R.id.bt_ok})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_ok:
                // Tags are collected group by group in list order. With tag 1 checked in the first
                // group and tag 5 in the second, ids becomes "1,5".
                StringBuilder ids = new StringBuilder();
                for (XingQu group : datas) {
                    for (XingQu.Type type : group.getPe_type()) {
                        if (type.isCheck()) {
                            // A comma goes only between ids, so there is none at the start or the
                            // end.
                            if (ids.length() > 0) ids.append(",");
                            ids.append(type.getId());
                        }
                    }
                }
                // With nothing checked, no request is sent and the user gets a prompt instead.
                if (ids.length() == 0) {
                    ToastUtils.show("请选择兴趣爱好");
                } else {
                    save(ids.toString());
                }
                break;
        }
    }

    /**
     * Loads every group and its tags, then calls getMine. An error hides the dialog and stops the
     * chain, so no marks are applied.
     */
    void getList() {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.XINGQU_LIST)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<XingQu>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<XingQu>>> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            // Clearing first keeps a reload from doubling the list. A success with
                            // no data leaves the list empty.
                            datas.clear();
                            if (model.getData() != null && model.getData().getListItems() != null) {
                                datas.addAll(model.getData().getListItems());
                            }
                            adapter.notifyDataSetChanged();
                            // getMine runs only after datas is filled, because marking walks datas
                            // and would find nothing in an empty list.
                            getMine();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Marks the tags the user saved before.
     */
    void getMine() {
        // Runs without its own loading dialog. Its failures are only logged, leaving every tag as
        // getList delivered it.
        OKHttpUtils.newBuilder()
                .url(BaseConfig.MY_XINGQU)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Type>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Type>>> model) {
                        // Sets every tag's flag, so tags that are not among the saved ids end up
                        // unchecked. For example, saved {"3"} checks tag 3 and clears tag 4.
                        if (model.isSuccess() && model.getData() != null && model.getData().getListItems() != null) {
                            Set<String> mine = new HashSet<>();
                            for (Type type : model.getData().getListItems()) {
                                mine.add(type.getId());
                            }
                            for (XingQu group : datas) {
                                for (XingQu.Type type : group.getPe_type()) {
                                    type.setCheck(mine.contains(type.getId()));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (!model.isSuccess()) {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * ids is never empty here because onClick checks it before calling. The screen closes only
     * when the server reports success.
     */
    void save(String ids) {
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.XINGQU_SAVE)
                .post()
                .addParam("interest_id", ids)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {
                    @Override
                    public void onSuccess(BaseModel<Codeer> model) {
                        hideLoading();
                        if (model.isSuccess()) {
                            showToast("保存成功");
                            finish();
                        } else {
                            showToast(model.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
