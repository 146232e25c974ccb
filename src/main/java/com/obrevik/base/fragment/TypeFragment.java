/*
 * Builds a two-pane type browser: the left list holds top-level types loaded by getType1, and the
 * right list holds the second-level types of the selected one, loaded by getType2. After each
 * left-list load the first entry is checked and its children requested. Tapping a left entry moves
 * the check mark and reloads the right list. Tapping a right entry opens the course list activity.
 * The fragment owns both lists and changes them in place before notifying the adapters, and it
 * also routes search and notice taps and shows or hides an unread dot from bus events.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.activity.NoticeActivity;
import com.obrevik.base.activity.SearchActivity;
import com.obrevik.base.activity.TypeCourseListActivity;
import com.obrevik.base.adapter.TypeLeftAdapter;
import com.obrevik.base.adapter.TypeRightAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.model.TestType;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class TypeFragment extends BaseFragment {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;

    User user;
    @BindView(R.id.iv_red_point)
    ImageView ivRedPoint;

    /**
     * Attaches an empty argument bundle, and init never reads arguments, so this is equivalent to
     * the plain constructor.
     */
    public static TypeFragment newInstance() {
        Bundle args = new Bundle();
        TypeFragment fragment = new TypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    TypeLeftAdapter leftAdapter;
    TypeRightAdapter rightAdapter;
    /**
     * Passed to leftAdapter at construction and only ever cleared and refilled, never reassigned,
     * with notifyDataSetChanged after each change; the checked flag on its items marks the current
     * selection.
     */
    ArrayList<TestType> datas = new ArrayList<>();
    /**
     * Passed to rightAdapter and refilled by getType2 for the selected top-level id; clickType
     * indexes it by typePos.
     */
    ArrayList<TestType> datas2 = new ArrayList<>();

    @Override
    public void onEventMainThread(EventBusModel msg) {
        // Only UNREAD_STATE is handled: content "2" shows the red dot and any other content hides
        // it with INVISIBLE, so the notice icon keeps its layout space either way.
        switch (msg.getType()) {
            case UNREAD_STATE:
                if(msg.getContent().equals("2")){
                    ivRedPoint.setVisibility(View.VISIBLE);
                    return;
                }else{
                    ivRedPoint.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        user = BaseApplication.getInstance().getUser_2();

        leftAdapter = new TypeLeftAdapter(getActivity(), datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Taps that CheckDoubleClick reports as a fast repeat are dropped, so they neither
                // change the selection nor send another getType2 request.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Selection is exclusive: every item is unchecked before the tapped one is
                // checked. The loading indicator shown next is hidden again by whichever getType2
                // callback runs.
                for (TestType testType : datas) {
                    testType.setCheck(false);
                }
                datas.get(position).setCheck(true);
                leftAdapter.notifyDataSetChanged();
                showLoading();
                getType2(datas.get(position).getId());
            }
        });

        // 内容
        rightAdapter = new TypeRightAdapter(getActivity(), datas2) {
            // typePos picks the group in datas2 whose name becomes the title and whose ps_type is
            // passed as types, while position is forwarded unchanged.
            @Override
            public void clickType(int typePos, int position) {
                log_e(typePos + "  " + position);
                Intent intent = new Intent(getActivity(), TypeCourseListActivity.class);
                intent.putExtra("title", datas2.get(typePos).getName());
                intent.putExtra("types", datas2.get(typePos).getPs_type());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        };
        RecycleUtils.initVerticalRecyle(rvList2);
        rvList2.setAdapter(rightAdapter);
        // The first left-list load starts 2000 ms after init, posted to the Handler of the thread
        // running init, with no loading indicator shown beforehand.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getType1();
            }
        }, 2000);
    }

    @Override
    protected void initData() {

    }

    /**
     * Loads top-level types. On success the list is replaced. If getData or its list is null, the
     * list ends up empty.
     */
    void getType1() {
        OKHttpUtils.Builder ob =
                OKHttpUtils.newBuilder().url(BaseConfig.TYPE_LIST1)
                        .post();
        ob.logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<TestType>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<TestType>>> result) {
                hideLoading();
                if (result.isSuccess()) {
                    datas.clear();
                    if (result.getData() != null && result.getData().getListItems() != null) {
                        datas.addAll(result.getData().getListItems());
                    }
                } else {
                    showToast(result.getMsg());
                }
                // Runs whether or not the response succeeded; on an unsuccessful response datas
                // keeps its old contents, so the first of those is checked and its children
                // requested. With an empty list nothing is selected and the right list is left as
                // it was.
                if (datas.size() > 0) {
                    datas.get(0).setCheck(true);
                    getType2(datas.get(0).getId());
                }
                leftAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code) {
                // Error and network-failure paths leave datas untouched and do not call getType2,
                // so the right list keeps whatever it showed.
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
     * Requests the second-level types under the given top-level id and replaces datas2 on success.
     * An unsuccessful response keeps the old contents and shows the server message, and the
     * adapter is refreshed in both cases.
     */
    void getType2(String id) {
        OKHttpUtils.Builder ob =
                OKHttpUtils.newBuilder().url(BaseConfig.TYPE_LIST2)
                        .post()
                        .addParam("id", id);
        ob.logParams().build().enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<TestType>>>>() {
            @Override
            public void onSuccess(BaseModel<ListMode<ArrayList<TestType>>> result) {
                hideLoading();
                if (result.isSuccess()) {
                    datas2.clear();
                    if (result.getData() != null && result.getData().getListItems() != null) {
                        datas2.addAll(result.getData().getListItems());
                    }
                } else {
                    showToast(result.getMsg());

                }
                rightAdapter.notifyDataSetChanged();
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

    @OnClick({R.id.et_search, R.id.iv_notice})
    public void onClick(View view) {
        // This check comes on top of the debouncing listener that the view binding installs on
        // both views.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.et_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_notice:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
        }
    }
}
