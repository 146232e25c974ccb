/*
 * Generic reply envelope, where T is the type of the data payload. isSuccess compares code with 1,
 * so every other value, 1002 included, counts as a failure.
 */
package com.obrevik.base.model;

import java.io.Serializable;

/**
 * Every server reply: {code, msg, data}. Code 1 is success; 1002 means not logged in
 * (OKHttpManager sends the user to login then), and any other code is a failure described by msg.
 */
public class BaseModel<T> implements Serializable {

    int code;

    String msg;

    T data;

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // Debug text only; data prints through its own toString, and null fields print as null.
        return "BaseModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
