/*
 * Hosts four fragments in fl_content and switches between them by showing one and hiding the rest,
 * recoloring the bottom tab texts to match. TAGS, fragments, tabs, newFragment and the click
 * switch all share one index order, so they must change together. On start it asks for consent
 * once, then checks for a new-user coupon. On resume it posts CHECK_LOGIN, and it handles FINISH
 * and TO_LOGIN by closing or by sending the user to the login screen.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.fragment.CenterFragment;
import com.obrevik.base.fragment.HomeFragment;
import com.obrevik.base.fragment.StudyFragment;
import com.obrevik.base.fragment.TypeFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Coupon;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.obrevik.base.view.PopHomeCoupon;
import com.obrevik.base.view.XieyiDialog;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: home, category, study and me tabs above a bottom bar. All four fragments are
 * added at once and only shown or hidden, so each keeps listening to its EventBus events
 * (REFRESH_USER, UNREAD_STATE, ...) while another tab is in front.
 */
public class Main1Activity extends BaseActivity {

    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_type)
    TextView tabType;
    @BindView(R.id.tab_study)
    TextView tabStudy;
    @BindView(R.id.tab_center)
    TextView tabCenter;

    /**
     * The tags let the fragment manager hand back the same instances after the activity is
     * recreated.
     */
    private static final String[] TAGS = {"home", "type", "study", "center"};
    /**
     * Filled in initData, one slot per tag, before selectTab reads it.
     */
    private Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main1;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Built in initData, where the bound tab views are already set, rather than as a field
        // initializer that would capture nulls.
        tabs = new TextView[]{tabHome, tabType, tabStudy, tabCenter};
        FragmentManager manager = getSupportFragmentManager();
        // A single transaction adds every missing fragment at once.
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // A restored activity gets its fragments back from the manager; only missing ones
            // are made.
            fragments[i] = manager.findFragmentByTag(TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = newFragment(i);
                transaction.add(R.id.fl_content, fragments[i], TAGS[i]);
            }
        }
        // Committed before selectTab commits its own; transactions run in commit order, so the
        // adds happen before the first show and hide.
        transaction.commit();
        // Home is the tab shown first.
        selectTab(0);

        // The consent comes first; the new-user coupon is offered once it is given.
        if (isNull(XtomSharedPreferencesUtil.get(this, "xieyi"))) {
            // Reached while no consent value is stored; any stored value skips the dialog, and
            // showXieyi stores "1".
            showXieyi();
        } else {
            getCoupon();
        }
    }

    Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return TypeFragment.newInstance();
            case 2:
                return StudyFragment.newInstance();
            case 3:
                return CenterFragment.newInstance();
            default:
                // Index 0, and any index outside 1 to 3, falls through to home.
                return HomeFragment.newInstance();
        }
    }

    /**
     * Example: selectTab(2) shows study with a red label and hides home, category and me with grey
     * labels, all in one commit.
     */
    void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
                tabs[i].setTextColor(getResources().getColor(R.color.red_main));
            } else {
                transaction.hide(fragments[i]);
                tabs[i].setTextColor(getResources().getColor(R.color.grgray));
            }
        }
        transaction.commit();
    }

    @OnClick({R.id.tab_home, R.id.tab_type, R.id.tab_study, R.id.tab_center})
    public void onClick(View view) {
        // No double-tap guard here; tapping the current tab just shows it again.
        switch (view.getId()) {
            case R.id.tab_home:
                selectTab(0);
                break;
            case R.id.tab_type:
                selectTab(1);
                break;
            case R.id.tab_study:
                selectTab(2);
                break;
            case R.id.tab_center:
                selectTab(3);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HomeFragment checks the session (is_disconnect) and the unread state on this event; it
        // only asks while this screen is visible, which super.onResume has just set.
        EventBus.getDefault().post(new EventBusModel(EventBusConfig.CHECK_LOGIN));
    }

    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case FINISH:
                finish();
                break;
            case TO_LOGIN:
                // A reply said "not logged in" (1002): the same way out as showToast("请登录").
                if (!isFinishing()) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    Intent intent = new Intent();
                    // The action is matched as spelled, so any receiver must use this exact
                    // string.
                    intent.setAction("FINISHI_ALL");
                    sendBroadcast(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * The user-agreement and privacy consent. Agreeing saves it, so it is asked only once;
     * refusing closes the app.
     */
    void showXieyi() {
        XieyiDialog dialog = new XieyiDialog(mContext);
        dialog.setOnClickBottomListener(new XieyiDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Saved before getCoupon, so the next start skips the dialog and goes straight to
                // the coupon check.
                XtomSharedPreferencesUtil.save(mContext, "xieyi", "1");
                getCoupon();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                // Nothing is saved on refusal, so the dialog is shown again on the next start.
                finish();
            }
        }).show();
    }

    /**
     * Offers the new-user coupon to a logged-in user while the server still has one for them.
     */
    void getCoupon() {
        // user comes from the base class; when it is null, no request is made at all.
        if (user == null) {
            return;
        }
        OKHttpUtils.newBuilder()
                .url(BaseConfig.COUPON_HOME)
                .post()
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Coupon>>() {
                    @Override
                    public void onSuccess(BaseModel<Coupon> model) {
                        // No coupon (or already taken) is not worth a message on every start.
                        if (model.isSuccess() && model.getData() != null && !isFinishing()) {
                            // Reached only while the screen is not finishing, so a late reply
                            // never opens the popup over a closing screen.
                            Coupon coupon = model.getData();
                            // The popup's confirm action claims the coupon by the id from this
                            // reply.
                            PopHomeCoupon pop = new PopHomeCoupon(mContext) {
                                @Override
                                public void ok() {
                                    receiveCoupon(coupon.getId());
                                }
                            };
                            // Shows the reduce amount after a yuan sign, e.g. a reduce of 20 shows
                            // "¥20", plus the valid time as sent.
                            pop.setData("¥" + coupon.getReduce(), coupon.getValid_time());
                            pop.show();
                        } else {
                            // A missing coupon or a failed reply only goes to the log.
                            log_e(model.getMsg());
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

    void receiveCoupon(String id) {
        // Paired with hideLoading in each callback below.
        showLoading();
        OKHttpUtils.newBuilder()
                .url(BaseConfig.COUPON_HOME_GET)
                .post()
                .addParam("id", id)
                .logParams()
                .build()
                .enqueue(new OKHttpCallBack<BaseModel<Coupon>>() {
                    @Override
                    public void onSuccess(BaseModel<Coupon> model) {
                        hideLoading();
                        // The server's message is shown whether the claim succeeded or not.
                        showToast(model.getMsg());
                    }

                    @Override
                    public void onError(int code) {
                        hideLoading();
                        // The error code is shown in the toast and logged.
                        showToast("onError:" + code);
                        log_e("onError:" + code);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        hideLoading();
                        // A transport failure shows a fixed network message.
                        showError("网络连接失败");
                        log_e("onFailure:" + e.toString());
                    }
                });
    }
}
