/*
 * Creates and logs in accounts by sending the same requests the app sends, through its own
 * OKHttpUtils client. Replies come back on the main looper and are collected by MainLooper.await.
 * post is the shared path; code asks for a verification code and then reads it from the server's
 * state. register uses both, and loggedIn adds the app-side user and saved login on top.
 */
package com.obrevik.base;

import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.Codeer;
import com.obrevik.base.model.User;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInTestRunner;

import static com.obrevik.base.MainLooper.await;
import static org.junit.Assert.assertTrue;

/** Accounts on the stand-in server, made through the app's own HTTP client. */
public final class TestUsers {

    private TestUsers() {
    }

    /**
     * params are name/value pairs, e.g. ("phone", p, "code", c). An odd count throws when the last
     * name has no value.
     */
    public static BaseModel<User> post(String url, String... params) {
        OKHttpUtils.Builder builder = OKHttpUtils.newBuilder().url(url).post();
        for (int i = 0; i < params.length; i += 2) {
            builder.addParam(params[i], params[i + 1]);
        }
        // Filled inside the callback, which runs when await idles the looper on this thread.
        AtomicReference<BaseModel<User>> reply = new AtomicReference<>();
        builder.build().enqueue(new OKHttpCallBack<BaseModel<User>>() {
            @Override
            public void onSuccess(BaseModel<User> response) {
                reply.set(response);
            }
        });
        // The result of await is not checked, so if no reply arrives within 10 s this returns
        // null.
        await(() -> reply.get() != null);
        return reply.get();
    }

    /** The code the stand-in made for the phone, after asking for one as the app does. */
    public static String code(String phone) {
        AtomicReference<BaseModel<Codeer>> sent = new AtomicReference<>();
        OKHttpUtils.newBuilder().url(BaseConfig.CODE_GET).post().addParam("phone", phone).build()
                .enqueue(new OKHttpCallBack<BaseModel<Codeer>>() {
                    @Override
                    public void onSuccess(BaseModel<Codeer> response) {
                        sent.set(response);
                    }
                });
        // Asserts the request for a code succeeded. The code itself is then read from the server's
        // state, not from the reply.
        assertTrue(await(() -> sent.get() != null) && sent.get().isSuccess());
        return StandInTestRunner.server().state().code(phone);
    }

    /** Registers the phone and logs it in; the user is not kept by the app. */
    public static User register(String phone, String password) {
        assertTrue(post(BaseConfig.REGISTER, "phone", phone, "code", code(phone), "password", password, "type", "0").isSuccess());
        // The login sends type "1" and passes the password again as "code".
        BaseModel<User> login = post(BaseConfig.LOGIN, "phone", phone, "type", "1", "password", password, "code", password);
        assertTrue(login.isSuccess());
        return login.getData();
    }

    /** Registers the phone and keeps it as the app's logged-in user, with its login saved as LoginActivity saves it. */
    public static User loggedIn(String phone, String password) {
        User user = register(phone, password);
        BaseApplication app = BaseApplication.getInstance();
        // Sets the in-memory user; the three values below are the saved login the splash reads at
        // start.
        app.setUser(user);
        XtomSharedPreferencesUtil.save(app, "username", phone);
        XtomSharedPreferencesUtil.save(app, "password", password);
        // The logout case expects this to become "false" after logging out.
        XtomSharedPreferencesUtil.save(app, "isAutoLogin", "true");
        return user;
    }
}
