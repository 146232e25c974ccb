/*
 * Covers the login screens end to end: registering with an SMS code, password and SMS login, a
 * first QQ login that goes through registration, and how a session ends when the server no longer
 * accepts it. Each test reaches the login screen from the me tab, asserts which activity is
 * started next, and checks the user cached on BaseApplication along with the values saved in
 * shared preferences. Clearing the cached user and starting again from the launcher shows that the
 * saved credentials log the user back in without any screen input.
 */
package com.obrevik.base.account;

import android.app.Dialog;
import android.content.Intent;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.R;
import com.obrevik.base.Screens;
import com.obrevik.base.TestUsers;
import com.obrevik.base.Ui;
import com.obrevik.base.activity.BijiListActivity;
import com.obrevik.base.activity.LoginActivity;
import com.obrevik.base.activity.Main1Activity;
import com.obrevik.base.activity.MyInforActivity;
import com.obrevik.base.activity.RegisterActivity;
import com.obrevik.base.fragment.StudyFragment;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static com.obrevik.base.account.Steps.meTab;
import static com.obrevik.base.account.Steps.tap;
import static com.obrevik.base.account.Steps.toast;
import static com.obrevik.base.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInTestRunner.class)
public class LoginTest {

    /**
     * The cached user and the saved preferences both live on this single application instance, so
     * every test reads and clears the same state.
     */
    private final BaseApplication app = BaseApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        Steps.forgetEarlierScreens();
    }

    private LoginActivity loginScreen() throws Exception {
        Main1Activity main = meTab();
        // With nobody logged in, the name on the me tab opens the login screen.
        tap(Steps.me(main), R.id.tv_name);
        return Screens.next(main, LoginActivity.class);
    }

    private boolean started(android.app.Activity from, Class<?> screen) {
        // Peeking leaves the intent in place, so this check can be repeated inside await until the
        // screen is started.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    @Test
    public void registersWithTheSentCodeAndIsLoggedIn() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_right);
        RegisterActivity register = Screens.next(login, RegisterActivity.class);

        type(register, R.id.ev_name, "13800004001");
        // The code is requested through the screen's own button, and the code returned for this
        // phone number is typed back in.
        type(register, R.id.ev_code, Steps.askCode(register, R.id.bt_code, "13800004001"));
        type(register, R.id.ev_psd, "pass4001");
        tap(register, R.id.bt_ok);

        assertTrue(await(() -> started(register, Main1Activity.class)));
        assertEquals("13800004001", app.getUser_2().getUser_info().getPhone());
        assertEquals("pass4001", XtomSharedPreferencesUtil.get(app, "password"));
        // The server accepting a password login for the new number confirms that the account was
        // really created with this password.
        assertTrue(TestUsers.post(BaseConfig.LOGIN, "phone", "13800004001", "type", "1", "password", "pass4001").isSuccess());
    }

    @Test
    public void passwordLoginIsSavedForTheNextStartAndAWrongOneShowsTheServersMessage() throws Exception {
        TestUsers.register("13800004002", "pass4002");
        LoginActivity login = loginScreen();
        // This switches the screen to password login, which reads the phone number from ev_name2
        // instead of ev_name.
        tap(login, R.id.tv_login_type);
        type(login, R.id.ev_name2, "13800004002");
        type(login, R.id.ev_psd, "wrong");
        tap(login, R.id.bt_ok);
        // The toast shows the server's own message, and no user may be cached after a failed
        // attempt.
        toast("密码错误");
        assertNull(app.getUser_2());

        type(login, R.id.ev_psd, "pass4002");
        tap(login, R.id.bt_ok);
        assertTrue(await(() -> started(login, Main1Activity.class)));
        // This flag is what lets the next start log in again by itself.
        assertEquals("true", XtomSharedPreferencesUtil.get(app, "isAutoLogin"));

        app.setUser(null);
        // Started intents are forgotten so that the launcher start is not confused with the
        // earlier intents.
        Steps.forgetStarted();
        Screens.startFromLauncher();
        assertEquals("13800004002", app.getUser_2().getUser_info().getPhone());
    }

    @Test
    public void logsInWithTheSmsCode() throws Exception {
        TestUsers.register("13800004003", "pass4003");
        LoginActivity login = loginScreen();
        type(login, R.id.ev_name, "13800004003");
        type(login, R.id.ev_code, Steps.askCode(login, R.id.bt_code, "13800004003"));
        tap(login, R.id.bt_ok);

        assertTrue(await(() -> started(login, Main1Activity.class)));
        assertEquals("13800004003", app.getUser_2().getUser_info().getPhone());
    }

    @Test
    public void anUnknownQqAccountRegistersFirstAndThenLogsInByItself() throws Exception {
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-4004");
        qq.put("openid", "");
        qq.put("name", "QQ四零零四");
        qq.put("iconurl", "");
        // Sets the identity the QQ login will hand back; this uid is unknown to the server.
        UMShareAPI.setIdentity(app, SHARE_MEDIA.QQ, qq);
        LoginActivity login = loginScreen();
        tap(login, R.id.iv_qq);
        // An unknown uid leads to registration, with uid and name passed along as extras so that
        // the new account is linked to QQ.
        assertTrue(await(() -> started(login, RegisterActivity.class)));
        RegisterActivity register = Screens.next(login, RegisterActivity.class);
        assertEquals("qq-4004", register.getIntent().getStringExtra("uid"));
        assertEquals("QQ四零零四", register.getIntent().getStringExtra("name"));

        type(register, R.id.ev_name, "13800004004");
        type(register, R.id.ev_code, Steps.askCode(register, R.id.bt_code, "13800004004"));
        type(register, R.id.ev_psd, "pass4004");
        tap(register, R.id.bt_ok);

        // The main screen is expected to be started from the login screen, not from the register
        // screen.
        assertTrue(await(() -> started(login, Main1Activity.class)));
        assertEquals("13800004004", app.getUser_2().getUser_info().getPhone());
        assertEquals("qq-4004", app.getUser_2().getUser_info().getQq_id());
        assertEquals("QQ四零零四", app.getUser_2().getUser_info().getName());
        // With this flag set, the later launcher start logs in through QQ rather than with a
        // password.
        assertEquals("true", XtomSharedPreferencesUtil.get(app, "isThirdLogin"));

        app.setUser(null);
        Steps.forgetStarted();
        Screens.startFromLauncher();
        assertEquals("13800004004", app.getUser_2().getUser_info().getPhone());
    }

    @Test
    public void aLoginElsewhereEndsThisSessionAndShowsTheLoginPrompt() throws Exception {
        TestUsers.loggedIn("13800004005", "pass4005");
        XtomSharedPreferencesUtil.save(app, "xieyi", "1");
        ActivityController<Main1Activity> main = Robolectric.buildActivity(Main1Activity.class, Screens.startFromLauncher()).setup();
        assertEquals("13800004005", app.getUser_2().getUser_info().getPhone());

        // A second login for the same account from outside the app replaces this session on the
        // server.
        TestUsers.post(BaseConfig.LOGIN, "phone", "13800004005", "type", "1", "password", "pass4005");
        // Dialogs are reset so that the check below cannot pick up a dialog shown earlier.
        ShadowDialog.reset();
        // The test expects resuming the main screen to make it notice the replaced session.
        main.pause().resume();

        assertTrue(await(() -> app.getUser_2() == null));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("当前账号已在其他设备登录,\n是否重新登录？", ((android.widget.TextView) prompt.findViewById(R.id.textview)).getText().toString());
    }

    @Test
    public void aNotLoggedInReplyOpensTheLoginScreen() throws Exception {
        TestUsers.loggedIn("13800004006", "pass4006");
        Main1Activity main = meTab();
        // Logs out on the server only; the app still holds its user and token.
        TestUsers.post(BaseConfig.LOGIN_OUT);

        tap(Steps.me(main), R.id.iv_avatar);
        // Opening the profile screen sends a request that is now answered as not logged in, which
        // must start the login screen and finish the main one.
        Screens.next(main, MyInforActivity.class);

        assertTrue(await(() -> started(main, LoginActivity.class)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTokenSpentByALoginElsewhereMakesAScreenAskForLoginAgain() throws Exception {
        TestUsers.loggedIn("13800004007", "pass4007");
        Main1Activity main = Screens.main();
        // The second login spends the token the app holds, so the next request made with it is
        // refused.
        TestUsers.post(BaseConfig.LOGIN, "phone", "13800004007", "type", "1", "password", "pass4007");

        tap(main, R.id.tab_study);
        // Index 0 picks the first StudyFragment on the main screen.
        tap(Ui.fragment(main, StudyFragment.class, 0), R.id.tv_biji);
        BijiListActivity notes = Screens.next(main, BijiListActivity.class);

        assertTrue(await(() -> started(notes, LoginActivity.class)));
    }
}
