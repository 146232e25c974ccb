/*
 * Shows the chat with one teacher and lets the user add to it. initData reads the teacher id, sets
 * up the list and pull-to-refresh, and loads the conversation through getList. The send button
 * passes the trimmed input to send, and send calls getList again when it succeeds. Both requests
 * post the teacher id, and getList always replaces the shared datas list that ChatAdapter
 * displays, so the screen shows the server's copy rather than local edits. The loading view that
 * send opens is closed by the getList that follows it.
 */
package com.obrevik.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.ChatAdapter;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Chat;
import com.obrevik.base.model.ListMode;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Messages between the user and one teacher (extra "id", the teacher's id), oldest first. The
 * user's own messages (sta "2") show on the right, the teacher's on the left (ChatAdapter). A sent
 * message reloads the conversation, which scrolls to its end.
 */
public class ChatActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ev_content)
    EditText evContent;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * The teacher id from the intent extra, sent as "id" with every request; it is only assigned
     * in initData.
     */
    String id;
    ChatAdapter adapter;
    /**
     * Owned by this activity and given to the adapter by reference, so getList changes it in place
     * and then notifies the adapter.
     */
    ArrayList<Chat> datas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        tvTitle.setText("咨询");
        tvRight.setVisibility(View.GONE);
        // Refreshes the inherited user field from the application before any request goes out.
        user = BaseApplication.getInstance().getUser_2();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // Pull-down fetches the conversation again, so a teacher's new answer shows up.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
        adapter = new ChatAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        // Only the first load shows the loading view; pull reloads rely on the header animation,
        // though every callback still calls hideLoading.
        showLoading();
        getList();
    }

    @OnClick({R.id.iv_left, R.id.tv_send})
    public void onClick(View view) {
        // Drops taps that come too close together, so one tap cannot send the same message twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_send:
                String content = evContent.getText().toString();
                // The empty check runs on the untrimmed text; only the text that is sent gets
                // trimmed.
                if (isNull(content)) {
                    ToastUtils.show("请输入内容");
                    return;
                }
                send(content.trim());
                break;
        }
    }

    /**
     * The whole conversation with the teacher, replacing what is shown. The title takes the
     * teacher's name from the rows once there are any.
     */
    void getList() {
        OKHttpUtils.newBuilder().url(BaseConfig.LIUYAN_LIST)
                .post()
                .addParam("id", id)
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel<ListMode<ArrayList<Chat>>>>() {
                    @Override
                    public void onSuccess(BaseModel<ListMode<ArrayList<Chat>>> result) {
                        hideLoading();
                        refreshLayout.finishRefresh();
                        if (result.isSuccess()) {
                            // A successful reply replaces the whole list, so a reload never
                            // duplicates rows. getData() is dereferenced without a check whenever
                            // isSuccess is true.
                            datas.clear();
                            if (result.getData().getListItems() != null) {
                                datas.addAll(result.getData().getListItems());
                            }
                            // The first row carries the teacher's name. While no row has a
                            // non-empty name, the title keeps whatever it last showed.
                            if (datas.size() > 0 && !isNull(datas.get(0).getTea_name())) {
                                tvTitle.setText(datas.get(0).getTea_name());
                            }
                            adapter.notifyDataSetChanged();
                            // Scrolls to the newest message, which is the last row because the
                            // list is oldest first; for example, 12 rows scroll to position 11.
                            // This is skipped on an empty list, where the position would be -1.
                            if (datas.size() > 0) {
                                rvList.scrollToPosition(datas.size() - 1);
                            }
                        } else {
                            // A refusal whose message mentions the login token (登录令牌) is shown as
                            // a plain request to log in; the list is left as it was.
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        // finishRefresh(false) ends the pull animation as failed, not as success.
                        refreshLayout.finishRefresh(false);
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        refreshLayout.finishRefresh(false);
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }

    /**
     * Sends one text message (type "1") to the teacher. On success the input is cleared and the
     * conversation reloaded, so the message shows as the user's own.
     */
    void send(String content) {
        // On success the loading view stays up through the reload and is hidden by getList's
        // callbacks; only send's own failure paths hide it here.
        showLoading();
        OKHttpUtils.newBuilder().url(BaseConfig.LIUYAN_ADD)
                .post()
                .addParam("id", id)
                .addParam("tent", content)
                .addParam("type", "1")
                .logParams().build()
                .enqueue(new OKHttpCallBack<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel result) {
                        if (result.isSuccess()) {
                            // The input is cleared and the keyboard hidden only after the server
                            // accepts the message, so a failed send keeps the text for another
                            // try.
                            evContent.setText("");
                            BaseUtil.hideInput(mContext, evContent);
                            getList();
                        } else {
                            hideLoading();
                            if (result.getMsg().contains("登录令牌")) {
                                showToast("请登录");
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        hideLoading();
                        showToast("onError:" + errorCode);
                        log_e("onError:" + errorCode);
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
