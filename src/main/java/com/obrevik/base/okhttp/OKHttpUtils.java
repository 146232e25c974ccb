/*
 * Builds one HTTP request, GET or POST, from a fluent Builder, and hands it to the shared
 * OKHttpManager for sending. When the current user has a token, it is added as a query parameter
 * for GET, a JSON field for JSON POST, or a form field for form POST. A form POST adds it only
 * when BaseUtil.needToken allows it for the URL. Usage is newBuilder(), then url, method and
 * params, then build() and enqueue(callback).
 */
package com.obrevik.base.okhttp;

import android.net.Uri;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.model.User;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OKHttpUtils {

    private Builder mBuilder;

    public OKHttpUtils() {
    }

    /**
     * The request itself is built later, by the manager calling buildRequest.
     */
    public void enqueue(OKHttpCallBack back) {
        OKHttpManager.getmInstance().request(this, back);
    }

    public OKHttpUtils(Builder builder) {

        mBuilder = builder;
    }

    public Request buildRequest() {

        Request.Builder builder = new Request.Builder();

        // Comparing with == works because the Builder only ever assigns the literals "GET" and
        // "POST".
        if (mBuilder.method == "GET") {

            builder.url(buildGetRequestParam());
            builder.get();

        } else if (mBuilder.method == "POST") {

            builder.url(mBuilder.url);

            try {
                builder.post(buildRequestBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return builder.build();
    }

    private String buildGetRequestParam() {

        User u = BaseApplication.getInstance().getUser_2();
        if (mBuilder.params.size() <= 0 && (u == null || BaseActivity.isNull(u.getToken()))) {
            return mBuilder.url;
        }

        Uri.Builder uriBuilder = Uri.parse(mBuilder.url).buildUpon();

        for (RequestParam param : mBuilder.params) {
            uriBuilder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue().toString());
        }

        if (u != null && !BaseActivity.isNull(u.getToken())) {
            uriBuilder.appendQueryParameter("token", u.getToken());
        }

        return uriBuilder.build().toString();
    }

    /**
     * The JSON flag is checked first, so a builder with both flags set sends JSON and its
     * multipart body is ignored.
     */
    private RequestBody buildRequestBody() throws JSONException {
        if (mBuilder.isJsonParams) {
            JSONObject jsonObject = new JSONObject();

            for (RequestParam param : mBuilder.params) {
                // Values are put as objects, so numbers and booleans keep their JSON types here,
                // while the form and query paths convert them with toString.
                jsonObject.put(param.getKey(), param.getValue());
            }

            User u = BaseApplication.getInstance().getUser_2();
            if (u != null && !BaseActivity.isNull(u.getToken())) {
                jsonObject.put("token", u.getToken());
            }

            String json = jsonObject.toString();

            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        } else if (mBuilder.isFileParams) {
            // The multipart body is sent exactly as given through requestBody. No params and no
            // token are added to it.
            return mBuilder.multipartBody;
        } else {

            FormBody.Builder formBuilder = new FormBody.Builder();
            StringBuilder log = new StringBuilder();

            for (RequestParam param : mBuilder.params) {
                formBuilder.add(param.getKey(), param.getValue() == null ? "" : param.getValue().toString());

                log.append(param.getKey());
                log.append("=");
                log.append(param.getValue());
                log.append("&");
            }

            User u = BaseApplication.getInstance().getUser_2();
            if (u != null && !BaseActivity.isNull(u.getToken())) {
                if (BaseUtil.needToken(mBuilder.url)) {
                    formBuilder.add("token", u.getToken());

                    log.append("token=");
                    log.append(u.getToken());
                }
            }

            // URLs ending in "is_disconnect" are left out of the log output.
            if (!mBuilder.url.endsWith("is_disconnect")) {
                log_e("Post URL:" + mBuilder.url);
                log_e("Post PARAMS:" + log);
            }

            return formBuilder.build();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The method defaults to GET. params keeps insertion order and allows duplicate keys, and each
     * entry is sent as a separate field.
     */
    public static class Builder {

        private String method = "GET";

        private String url;
        private boolean isJsonParams;
        private boolean isFileParams;
        private RequestBody multipartBody;
        private List<RequestParam> params = new ArrayList<>();

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public OKHttpUtils build() {
            return new OKHttpUtils(this);
        }

        public Builder get() {
            this.method = "GET";
            return this;
        }

        public Builder post() {
            this.method = "POST";
            return this;
        }


        /**
         * postJson and postFile also switch the method to POST. Calling get() afterwards resets
         * only the method, so the flags remain set but are never read on the GET path.
         */
        public Builder postJson() {
            isJsonParams = true;
            return post();
        }

        public Builder postFile() {
            isFileParams = true;
            return post();
        }

        public Builder addParam(String key, Object value) {
            params.add(new RequestParam(key, value));
            return this;
        }

        public Builder logParamsFile() {
            log_e("Post URL:" + url);
            StringBuilder log = new StringBuilder();

            for (RequestParam param : params) {
                log.append(param.getKey());
                log.append("=");
                log.append(param.getValue());
                log.append("&");
            }
            log_e("Post PARAMS:" + log);
            return this;
        }

        /**
         * Returns the builder unchanged, so calling it has no effect on the request.
         */
        public Builder logParams() {
            return this;
        }

        /**
         * This body is read only when postFile is also set.
         */
        public Builder requestBody(RequestBody body) {
            multipartBody = body;
            return this;
        }

        public void log_e(String msg) {
        }
    }

    public void log_e(String msg) {
    }
}
