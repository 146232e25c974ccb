/*
 * Shows the profile page for the account cached in BaseApplication. At creation, and on each
 * REFRESH_USER or RECHARGE_SUCCESS event, it reads the cached user and swaps between the logged-in
 * and logged-out layouts. When a user exists it also posts to BaseConfig.CLIENT_GET through
 * clientGet. A successful reply replaces the cached user (keeping its token and time), stores it
 * back in BaseApplication, redraws the profile views in setData and broadcasts REFRESH_YUE. The
 * user field is the state every path shares: clicks check it and send a missing user to the login
 * prompt, and pull-to-refresh reruns the request only while it is set.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.activity.GuanZhuListActivity;
import com.obrevik.base.activity.HelpActivity;
import com.obrevik.base.activity.LoginActivity;
import com.obrevik.base.activity.MyCoupon2ListActivity;
import com.obrevik.base.activity.MyInforActivity;
import com.obrevik.base.activity.MyOrderListActivity;
import com.obrevik.base.activity.MyScoreListActivity;
import com.obrevik.base.activity.MyYueActivity;
import com.obrevik.base.activity.NoticeActivity;
import com.obrevik.base.activity.SetActivity;
import com.obrevik.base.activity.ShiMingActivity;
import com.obrevik.base.activity.ShiMingInforActivity;
import com.obrevik.base.activity.XueshengActivity;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.ToLogin;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CenterFragment extends BaseFragment {


    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.lv_avatar)
    LinearLayout lvAvatar;
    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;
    @BindView(R.id.tv_my_guanzhu)
    TextView tvMyGuanzhu;
    @BindView(R.id.tv_my_yue)
    TextView tvMyYue;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.lv_order)
    LinearLayout lvOrder;
    @BindView(R.id.lv_my_order)
    LinearLayout lvMyOrder;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.lv_my_score)
    LinearLayout lvMyScore;
    @BindView(R.id.lv_my_yue)
    LinearLayout lvMyYue;
    @BindView(R.id.lv_order_login)
    LinearLayout lvOrderLogin;
    @BindView(R.id.tv_shiming)
    TextView tvShiming;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_shiming)
    ImageView ivShiming;
    @BindView(R.id.iv_xuesheng)
    ImageView ivXuesheng;

    /**
     * Account shown by this page; null means logged out. It is set from BaseApplication in init
     * and on refresh events, and replaced by the server copy in clientGet. Every click branch
     * reads it, and setData expects it to be non-null.
     */
    User user;

    /**
     * Builds the fragment with an empty arguments Bundle. Nothing is passed in, because init reads
     * the user from BaseApplication instead.
     */
    public static CenterFragment newInstance() {
        Bundle args = new Bundle();
        CenterFragment fragment = new CenterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The layout must contain every id bound in CenterFragment_ViewBinding, since each of those
     * lookups requires its view to exist.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center;
    }

    /**
     * Chooses the layout from whether a user is cached. With one, lv_order_login shows and the
     * profile is fetched. Without one, lv_order shows and both badge icons are hidden, because
     * setData, the only place they are filled, will not run.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        user = BaseApplication.getInstance().getUser_2();

        if (user != null) {
            lvOrder.setVisibility(View.GONE);
            lvOrderLogin.setVisibility(View.VISIBLE);
            clientGet();
        } else {
            ivShiming.setVisibility(View.GONE);
            ivXuesheng.setVisibility(View.GONE);

            lvOrder.setVisibility(View.VISIBLE);
            lvOrderLogin.setVisibility(View.GONE);
        }

        // The listener reads the field at swipe time, so a login or logout handled after init is
        // honoured. With no user the spinner is stopped at once, because no request will run to
        // stop it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (user != null) {
                    clientGet();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Posts to CLIENT_GET with no parameters added here and handles the reply asynchronously. Each
     * of the three callbacks stops the refresh spinner and hides the loading indicator, so a swipe
     * never stays spinning whatever the outcome.
     */
    void clientGet() {

        OKHttpUtils.newBuilder().url(BaseConfig.CLIENT_GET).post().logParams().
                build().enqueue(new OKHttpCallBack<BaseModel<User>>() {
            @Override
            public void onSuccess(BaseModel<User> model) {
                refreshLayout.setRefreshing(false);
                hideLoading();
                // A logout while the request was out leaves no user to update.
                if (user == null) return;
                // On a failed result the server message is shown as a toast and the cached user is
                // left as it was.
                if (model.isSuccess()) {
                    // keep the session token and time of the cached user
                    User user1 = model.getData();
                    user1.setToken(user.getToken());
                    user1.setTime(user.getTime());
                    // The new object replaces both this field and the application-wide copy, so
                    // later reads through BaseApplication return the same data this page shows.
                    user = user1;
                    BaseApplication.getInstance().setUser(user);

                    // The views are redrawn only after the field holds the merged user, because
                    // setData reads the field.
                    setData();

                    // Posted after setUser, so any REFRESH_YUE handler that reads BaseApplication
                    // sees the new values.
                    EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_YUE));
                } else showToast(model.getMsg());
            }

            // Called for a non-success HTTP status. The code is shown and logged, and the cached
            // user stays unchanged.
            @Override
            public void onError(int statusCode) {
                refreshLayout.setRefreshing(false);
                hideLoading();
                showToast("onError:" + statusCode);
                log_e("onError:" + statusCode);
            }

            // Called when the request could not complete at all. An error is shown through
            // showError and the exception is logged; the cached user stays unchanged.
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                showError("网络连接失败");
                log_e("onFailure:" + e.toString());
            }
        });
    }

    /**
     * Copies user_info into the profile views. It returns without touching any view when user_info
     * is missing, so the badges keep the visibility init or the event handler set. It is called
     * only from clientGet's success path, after the null check on user.
     */
    void setData() {
        if (user.getUser_info() == null) return;
        // A radius of 100 rounds the avatar. The image loads through ImageLoader with options
        // built around the default avatar drawable.
        ivAvatar.setCornerRadius(100);
        ImageLoader.getInstance().displayImage(user.getUser_info().getImage(), ivAvatar,
                BaseApplication.getInstance().getOptions(R.mipmap.center_deafaulr_ava));
        tvName.setText(user.getUser_info().getName());
        tvMyYue.setText(user.getUser_info().getBalance());
        tvMyOrder.setText(user.getUser_info().getOrder_num());
        tvMyScore.setText(user.getUser_info().getIntegral());


        // The badges are made visible only here, once real user_info exists. The logged-out paths
        // in init and onEventMainThread hide them again.
        ivShiming.setVisibility(View.VISIBLE);
        ivXuesheng.setVisibility(View.VISIBLE);

        // An is_attestation of "1" selects shiming_n; any other string, for example "0", selects
        // shiming_p.
        if (user.getUser_info().getIs_attestation().equals("1")) {
            ivShiming.setImageResource(R.mipmap.shiming_n);
        } else {
            ivShiming.setImageResource(R.mipmap.shiming_p);
        }

        // A study_attestation of "2" selects xuesheng_p; any other string, for example "1",
        // selects xuesheng_n.
        if (user.getUser_info().getStudy_attestation().equals("2")) {
            ivXuesheng.setImageResource(R.mipmap.xuesheng_p);
        } else {
            ivXuesheng.setImageResource(R.mipmap.xuesheng_n);
        }

    }

    /**
     * One handler for all sixteen ids wired by CenterFragment_ViewBinding. A tap that
     * CheckDoubleClick reports as a fast repeat is dropped before any branch runs.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_name, R.id.tv_rank, R.id.iv_notice, R.id.tv_my_guanzhu, R.id.tv_coupon,
            R.id.tv_help, R.id.tv_set, R.id.bt_ok, R.id.lv_order, R.id.lv_my_order, R.id.lv_my_score,
            R.id.lv_my_yue, R.id.tv_shiming, R.id.iv_shiming, R.id.iv_xuesheng})
    public void onClick(View view) {
        if (CheckDoubleClick.isFastDoubleClick()) return;
        // Most branches follow one rule: with no cached user they open the login prompt through
        // ToLogin and return; otherwise they start their activity.
        switch (view.getId()) {
            // The avatar and the rank text share a branch and both open MyInforActivity.
            case R.id.iv_avatar:
            case R.id.tv_rank:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MyInforActivity.class));
                break;
            case R.id.iv_notice:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.tv_shiming:
            case R.id.iv_shiming:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                // Uses the same is_attestation test as setData: "1" opens ShiMingActivity, and any
                // other value opens ShiMingInforActivity.
                if (user.getUser_info().getIs_attestation().equals("1"))
                    startActivity(new Intent(getActivity(), ShiMingActivity.class));
                else
                    startActivity(new Intent(getActivity(), ShiMingInforActivity.class));
                break;
            case R.id.iv_xuesheng:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                if (user.getUser_info().getIs_attestation().equals("1"))
                    startActivity(new Intent(getActivity(), XueshengActivity.class));
                else {
                    if (user.getUser_info().getStudy_attestation().equals("1"))
                        startActivity(new Intent(getActivity(), XueshengActivity.class));
                    else
                        startActivity(new Intent(getActivity(), XueshengActivity.class));
                }
                break;
            case R.id.lv_my_yue:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MyYueActivity.class));
                break;

            case R.id.tv_my_guanzhu:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), GuanZhuListActivity.class));
                break;
            case R.id.lv_order:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                break;
            case R.id.lv_my_order:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MyOrderListActivity.class));
                break;
            case R.id.tv_coupon:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MyCoupon2ListActivity.class));
                break;

            case R.id.tv_help:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;

            case R.id.lv_my_score:
                if (user == null) {
                    ToLogin.showLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), MyScoreListActivity.class));
                break;
            // Settings opens without a login check, so it works in both layouts.
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;


            // With no user, tapping the name starts LoginActivity directly rather than showing the
            // ToLogin prompt. With a user it opens MyInforActivity, like the avatar does.
            case R.id.tv_name:
                if (user == null)
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                else
                    startActivity(new Intent(getActivity(), MyInforActivity.class));
                break;


        }
    }

    /**
     * Only REFRESH_USER and RECHARGE_SUCCESS are acted on, and other event types are ignored. Both
     * reread the user from BaseApplication, so a login, a logout or a balance change elsewhere
     * reaches this page.
     */
    @Override
    public void onEventMainThread(EventBusModel model) {
        switch (model.getType()) {

            case REFRESH_USER:
            case RECHARGE_SUCCESS:
                user = BaseApplication.getInstance().getUser_2();

                // Logged in: the same layout switch as init, then a fresh fetch whose success
                // redraws the profile.
                if (user != null) {
                    lvOrder.setVisibility(View.GONE);
                    lvOrderLogin.setVisibility(View.VISIBLE);

                    clientGet();
                } else {
                    // Logged out: the views setData filled are reset, because they would otherwise
                    // keep the previous account's avatar and name on screen.
                    lvOrder.setVisibility(View.VISIBLE);
                    lvOrderLogin.setVisibility(View.GONE);

                    ivShiming.setVisibility(View.GONE);
                    ivXuesheng.setVisibility(View.GONE);

                    // The avatar is sent back through the same options as setData, which carry the
                    // default avatar drawable.
                    ImageLoader.getInstance().displayImage("", ivAvatar,
                            BaseApplication.getInstance().getOptions(R.mipmap.center_deafaulr_ava));
                    tvName.setText("登录");
                    tvShiming.setText("");
                }
                break;
        }
    }
}
