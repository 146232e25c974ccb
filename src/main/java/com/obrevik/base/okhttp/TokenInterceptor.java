/*
 * An OkHttp interceptor that, for any request with a form body, rebuilds the form so it carries
 * exactly one token field with the value "123". It then logs the resulting fields and passes the
 * request on down the chain. Requests with any other body type, or with no body, go through
 * unchanged.
 */
package com.obrevik.base.okhttp;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that replaces any token field in form bodies with a fixed token value.
 */
public class TokenInterceptor implements Interceptor
{
    private static final String TAG = "TokenInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (request.body() instanceof FormBody){
            FormBody.Builder newFormBody = new FormBody.Builder();
            FormBody oidFormBody = (FormBody) request.body();
            Log.e(TAG,"Post body.size():"+oidFormBody.size());
            for (int i = 0; i < oidFormBody.size(); i++) {
                // The check matches on a substring of the encoded name, so a field such as
                // "access_token" is dropped as well. The remaining fields are copied already
                // encoded, so they are not encoded a second time.
                if (!oidFormBody.encodedName(i).contains("token"))
                    newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
            }
            newFormBody.add("token", "123");

            // The rebuilt request keeps its URL and headers, and sets its method to POST along
            // with the new body.
            request = request.newBuilder().post(newFormBody.build()).build();
        }

        // This check sees the rebuilt request, so the fields it logs are the ones that are
        // actually sent.
        if (request.body() instanceof FormBody) {
            FormBody newFormBody = (FormBody) request.body();
            Log.e(TAG,"Post body.size2():"+newFormBody.size());
            StringBuilder log = new StringBuilder();
            for (int i = 0; i < newFormBody.size(); i++) {
                log.append(newFormBody.encodedName(i)).append("=").append(newFormBody.encodedValue(i)).append("&");
            }

            Log.e(TAG,"Post PARAMS_new:"+log.toString());
        }
        return  chain.proceed(request);
    }

    private boolean isTokenExpired(Response response)
    {
        return response.code() == 301;
    }

    private String getNewToken() throws IOException
    {
        return "";
    }
}
