/*
 * Runs every request built by OKHttpUtils on one shared OkHttpClient, then sorts the asynchronous
 * result into success, error or failure. It delivers that result to the OKHttpCallBack through a
 * Handler. A callback whose recorded type is null or String receives the body text. Any other type
 * is parsed with Gson into a BaseModel, and its code is checked for the not-logged-in case first.
 * checkLogin reuses the same path to log in again with the saved credentials.
 */
package com.obrevik.base.okhttp;

import android.os.Handler;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.User;
import com.obrevik.base.utils.XtomSharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class OKHttpManager {

    /**
     * Created lazily under the class lock, so every caller shares one client, cookie store and
     * Handler.
     */
    private static OKHttpManager mInstance;

    private OkHttpClient okHttpClient;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * first calls getmInstance. Every callback runs on that thread.
     */
    private Handler mHandler;

    private Gson gson;

    private OKHttpManager() {
        initOKHttp();
        mHandler = new Handler();
        gson = new Gson();
    }

    public static synchronized OKHttpManager getmInstance() {
        if (mInstance == null) {
            mInstance = new OKHttpManager();
        }

        return mInstance;
    }

    private void initOKHttp() {
        // The cookies live only in memory and are keyed by host. Each response replaces that
        // host's whole list, so a response with cookies for one path also overwrites the host's
        // other cookies.
        final Map<String, List<Cookie>> cookieStore = new HashMap<>();
        okHttpClient = new OkHttpClient().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                        cookieStore.put(url.host(), list);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        // Returns an empty list rather than null, because OkHttp expects a
                        // non-null list for a host with no stored cookies.
                        return cookies == null ? new ArrayList<Cookie>() : cookies;
                    }
                }).build();
    }

    public void request(OKHttpUtils okHttpUtils, OKHttpCallBack okHttpCallBack) {

        // Checked before enqueueing, because otherwise the null would only show up later on
        // OkHttp's worker thread.
        if (okHttpCallBack == null) {
            throw new NullPointerException("okHttpCallBack is null !");
        }

        okHttpClient.newCall(okHttpUtils.buildRequest())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        sendonFailureMessage(okHttpCallBack, call, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // The body can be read only once, so the text is kept here and used by
                            // both the raw-string path and the Gson path.
                            String json = response.body().string();
                            log_e(json);

                            if (okHttpCallBack.mType == null || okHttpCallBack.mType == String.class) {
                                sendonSuccessMessage(okHttpCallBack, json);
                            } else {
                                try {
                                    // Here mType must describe a BaseModel type, such as
                                    // BaseModel<User>. The result is assigned to BaseModel.
                                    BaseModel baseModel = gson.fromJson(json, okHttpCallBack.mType);
                                    // An empty body parses to null and is answered like an unreadable one
                                    if (baseModel == null) {
                                        sendonErrorMessage(okHttpCallBack, 0);
                                    } else if (baseModel.getCode() == 1002) { // 1002: not logged in
                                        // A 1002 reply from a URL that does not end in
                                        // "is_disconnect" shows a toast and posts TO_LOGIN, and
                                        // the callback is never invoked. From the disconnect URL,
                                        // the same 1002 reply reaches onSuccess as usual.
                                        if (!response.request().url().url().toString().endsWith("is_disconnect")) {
                                            ToastUtils.show("没有登录");
                                            EventBus.getDefault().post(new EventBusModel(EventBusConfig.TO_LOGIN));
                                        }else
                                            sendonSuccessMessage(okHttpCallBack, baseModel);
                                    } else
                                        sendonSuccessMessage(okHttpCallBack, baseModel);
                                } catch (JsonSyntaxException e) {
                                    log_e(e.getMessage());
                                    // Parse failures report code 0. That never matches a real HTTP
                                    // status, so callers can tell them apart from the codes sent
                                    // below.
                                    sendonErrorMessage(okHttpCallBack, 0);
                                }
                            }

                            if (response.body() != null)
                                response.body().close();
                        } else {
                            log_e(response.toString());
                            // For a non-2xx reply, onError gets the HTTP status code, for example
                            // 404 or 500.
                            sendonErrorMessage(okHttpCallBack, response.code());
                        }
                    }
                });

    }

    /**
     * Logs in again with the phone and password stored in shared preferences, but only when both
     * are non-empty. On success it saves the user and posts REFRESH_USER_LOGOIN. Network and HTTP
     * errors are silently ignored.
     */
    void checkLogin() {
        String username = XtomSharedPreferencesUtil.get(BaseApplication.getInstance(), "username");
        String password = XtomSharedPreferencesUtil.get(BaseApplication.getInstance(), "password");

        if (!BaseActivity.isNull(username) && !BaseActivity.isNull(password)) {
            OKHttpUtils.newBuilder()
                    .url(BaseConfig.LOGIN).post()
                    .addParam("phone", username)
                    .addParam("password", password)
                    .logParams()
                    .build()
                    .enqueue(new OKHttpCallBack<BaseModel<User>>() {
                        @Override
                        public void onSuccess(BaseModel<User> response) {
                            if (response.isSuccess()) {
                                BaseApplication.getInstance().setUser(response.getData());
                                EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER_LOGOIN));
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onError(int code) {
                        }

                    });
        }
    }

    private void sendonFailureMessage(final OKHttpCallBack okHttpCallBack, final Call call, final IOException e) {

        // OkHttp calls these methods on its own threads. Posting through mHandler moves each
        // callback onto the Handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                okHttpCallBack.onFailure(call, e);
            }
        });
    }

    private void sendonErrorMessage(final OKHttpCallBack okHttpCallBack, final int code) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                okHttpCallBack.onError(code);
            }
        });
    }

    private void sendonSuccessMessage(final OKHttpCallBack okHttpCallBack, final Object response) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                okHttpCallBack.onSuccess(response);
            }
        });
    }

    protected void log_e(String msg) {
    }
}
