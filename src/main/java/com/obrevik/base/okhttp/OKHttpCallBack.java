/*
 * Base class for request listeners: at construction it records the type argument of the concrete
 * subclass, so the manager can parse the response JSON into that type. The three methods are empty
 * hooks that subclasses override as needed.
 */
package com.obrevik.base.okhttp;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class OKHttpCallBack<T> {

    // Type argument of the concrete subclass, used to parse the response body
    public Type mType;

    public OKHttpCallBack() {
        mType = getSuperclassTypeParameter(this.getClass());
    }

    /**
     * For `new OKHttpCallBack() {}` with no type argument, the generic superclass is a plain
     * Class, so null is returned and the manager hands back the raw JSON string.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public void onSuccess(T response) {

    }

    public void onError(int code) {
    }

    public void onFailure(Call call, IOException e) {
    }
}
