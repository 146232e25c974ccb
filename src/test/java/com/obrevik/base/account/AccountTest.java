/*
 * Runs account flows end to end against the StandInTestRunner server: forgotten password, reset
 * without a code, logout, cancelling the account, password change, and phone change. Flows go
 * through the real screens via Steps and Screens, starting from the me tab. The outcome is then
 * checked on the server side by logging in directly with loginWorks, in both directions: the new
 * credentials work and the old ones do not. The last two cases send requests directly to show the
 * server refusing steps taken out of order.
 */
package com.obrevik.base.account;

import android.app.Activity;
import android.content.Intent;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.activity.ChangeMobile1Activity;
import com.obrevik.base.activity.ChangePsd1Activity;
import com.obrevik.base.activity.ForgetPasswordActivity;
import com.obrevik.base.activity.LoginActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.MyInforActivity;
import com.obrevik.base.activity.SetActivity;
import com.obrevik.base.activity.ZhuXiaoActivity;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.obrevik.base.view.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.account.Steps.me;
import static com.obrevik.base.account.Steps.meTab;
import static com.obrevik.base.account.Steps.tap;
import static com.obrevik.base.account.Steps.toast;
import static com.obrevik.base.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
public class AccountTest {

    private final BaseApplication app = BaseApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        Steps.forgetEarlierScreens();
    }

    private static boolean loginWorks(String phone, String password) {
        // A password login (type "1") with no code, so it succeeds only if the server accepts this
        // phone and password together.
        return TestUsers.post(BaseConfig.LOGIN, "phone", phone, "type", "1", "password", password).isSuccess();
    }

    private static boolean started(Activity from, Class<?> screen) {
        // peek leaves the intent in place, so await can poll this repeatedly and Screens.next can
        // still take it afterwards.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    /**
     * Settings are reached from the me tab's tv_set; the returned screen is already resumed.
     */
    private SetActivity settings() throws Exception {
        Main1Activity main = meTab();
        tap(me(main), R.id.tv_set);
        return Screens.next(main, SetActivity.class);
    }

    /**
     * The profile screen is reached by tapping the avatar on the me tab.
     */
    private MyInforActivity profile() throws Exception {
        Main1Activity main = meTab();
        tap(me(main), R.id.iv_avatar);
        return Screens.next(main, MyInforActivity.class);
    }

    @Test
    public void forgottenPasswordIsReplacedAfterTheCodeCheck() throws Exception {
        // Registered but not logged in, so tapping the name on the me tab leads to LoginActivity.
        TestUsers.register("13800004101", "old4101");
        Main1Activity main = meTab();
        tap(me(main), R.id.tv_name);
        LoginActivity login = Screens.next(main, LoginActivity.class);
        tap(login, R.id.tv_forget);
        ForgetPasswordActivity forget = Screens.next(login, ForgetPasswordActivity.class);

        type(forget, R.id.ev_name, "13800004101");
        // "000000" is not the code the server issued, so the first submit must fail with the code
        // error toast.
        type(forget, R.id.ev_code, "000000");
        type(forget, R.id.ev_psd, "new4101");
        tap(forget, R.id.bt_ok);
        toast("验证码错误");

        // The server is told to refuse "retrieve" with a given message. The toast shows that
        // message and the screen stays open.
        StandInTestRunner.server().state().refuse("retrieve", "验证码已过期");
        tap(forget, R.id.bt_ok);
        toast("验证码已过期");
        assertFalse(forget.isFinishing());

        // A real code, requested through the screen's own bt_code button, lets the same form
        // succeed.
        type(forget, R.id.ev_code, Steps.askCode(forget, R.id.bt_code, "13800004101"));
        tap(forget, R.id.bt_ok);
        toast("设置密码成功");
        assertTrue(forget.isFinishing());
        assertTrue(loginWorks("13800004101", "new4101"));
        // Both directions are checked: the new password logs in and the old one no longer does.
        assertFalse(loginWorks("13800004101", "old4101"));
    }

    @Test
    public void aPasswordIsOnlySetForAPhoneWhoseCodeWasChecked() {
        TestUsers.register("13800004102", "old4102");
        // PSD_RESET sent with no code check for this phone is refused, and the old password still
        // logs in.
        assertFalse(TestUsers.post(BaseConfig.PSD_RESET, "phone", "13800004102", "password", "new4102", "pass", "new4102").isSuccess());
        assertTrue(loginWorks("13800004102", "old4102"));
    }

    @Test
    public void logoutClearsTheUserAndTheSavedLogin() throws Exception {
        TestUsers.loggedIn("13800004103", "pass4103");
        SetActivity set = settings();
        // The token is read before logout, because getUser_2 is null afterwards.
        String token = app.getUser_2().getToken();
        tap(set, R.id.bt_ok);
        // Confirms the logout dialog; the start of LoginActivity may come later, hence the await
        // below.
        Steps.positive();

        assertTrue(await(() -> started(set, LoginActivity.class)));
        assertNull(app.getUser_2());
        // The saved password is emptied and auto-login turned off, so the next start does not log
        // in again.
        assertEquals("", XtomSharedPreferencesUtil.get(app, "password"));
        assertEquals("false", XtomSharedPreferencesUtil.get(app, "isAutoLogin"));
        // The token captured before logout is sent straight to LOGIN_TEST, which must now answer
        // 1002.
        assertEquals(1002, TestUsers.post(BaseConfig.LOGIN_TEST, "token", token).getCode());
    }

    @Test
    public void aCancelledAccountCanNoLongerLogIn() throws Exception {
        TestUsers.loggedIn("13800004104", "pass4104");
        SetActivity set = settings();
        tap(set, R.id.lv_zhuxiao);
        // The cancel confirmation is the most recently shown dialog, tapped through Ui.tap to get
        // past the click guards.
        CommonDialog ask = (CommonDialog) ShadowDialog.getLatestDialog();
        tap(ask.findViewById(R.id.positive));
        ZhuXiaoActivity cancel = Screens.next(set, ZhuXiaoActivity.class);

        type(cancel, R.id.ev_code, Steps.askCode(cancel, R.id.bt_code, "13800004104"));
        // Submitting with the real code cancels the account; LoginActivity, the toast and the
        // cleared user are checked in turn.
        tap(cancel, R.id.bt_ok);

        assertTrue(await(() -> started(cancel, LoginActivity.class)));
        toast("注销成功");
        assertNull(app.getUser_2());
        assertFalse(loginWorks("13800004104", "pass4104"));
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOne() throws Exception {
        TestUsers.loggedIn("13800004105", "pass4105");
        MyInforActivity infor = profile();
        tap(infor, R.id.tv_password);
        ChangePsd1Activity change = Screens.next(infor, ChangePsd1Activity.class);

        // The new password is typed twice the same, so the only thing wrong is the old one.
        type(change, R.id.ev_psd_old, "wrong");
        type(change, R.id.ev_psd, "next4105");
        type(change, R.id.ev_psd2, "next4105");
        tap(change, R.id.bt_ok);
        toast("原密码错误");

        // Only the old-password field is retyped; the two new-password fields keep what was typed
        // above.
        type(change, R.id.ev_psd_old, "pass4105");
        tap(change, R.id.bt_ok);
        toast("修改密码成功");
        // The saved password follows the change, so auto-login keeps working with the new one.
        assertEquals("next4105", XtomSharedPreferencesUtil.get(app, "password"));
        assertTrue(loginWorks("13800004105", "next4105"));
        assertFalse(loginWorks("13800004105", "pass4105"));
    }

    @Test
    public void mobileIsChangedAfterBothCodes() throws Exception {
        TestUsers.loggedIn("13800004106", "pass4106");
        MyInforActivity infor = profile();
        tap(infor, R.id.tv_mobile);
        ChangeMobile1Activity change = Screens.next(infor, ChangeMobile1Activity.class);

        // Step one: a code for the current phone; success reveals lv_new for the second step.
        type(change, R.id.ev_code, Steps.askCode(change, R.id.bt_code, "13800004106"));
        tap(change, R.id.bt_ok);
        assertTrue(await(() -> change.findViewById(R.id.lv_new).isShown()));

        type(change, R.id.ev_name, "13800004107");
        // Step two: the new phone with its own code from bt_code2; the same bt_ok submits it.
        type(change, R.id.ev_code2, Steps.askCode(change, R.id.bt_code2, "13800004107"));
        tap(change, R.id.bt_ok);

        toast("修改手机号成功");
        // The profile screen closes too, not only the change screen.
        assertTrue(infor.isFinishing());
        assertEquals("13800004107", app.getUser_2().getUser_info().getPhone());
        // The saved username follows the new phone, as the in-memory user does.
        assertEquals("13800004107", XtomSharedPreferencesUtil.get(app, "username"));
        assertTrue(loginWorks("13800004107", "pass4106"));
        assertFalse(loginWorks("13800004106", "pass4106"));
    }

    @Test
    public void theNewPhoneNeedsTheOldPhonesCodeFirst() {
        TestUsers.loggedIn("13800004108", "pass4108");
        String code = TestUsers.code("13800004109");
        // A valid code for the new phone alone is refused, because the old phone's step was never
        // done.
        assertFalse(TestUsers.post(BaseConfig.CHANGE_MOBILE, "phone", "13800004109", "code", code).isSuccess());
        // ZHUXIAO sent with no code is refused as well, and the account still logs in afterwards.
        assertFalse(TestUsers.post(BaseConfig.ZHUXIAO).isSuccess());
        assertTrue(loginWorks("13800004108", "pass4108"));
    }
}
