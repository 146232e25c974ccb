/*
 * Carries seven string fields, each readable through a getter; getString1 is the accessor for the
 * field named string.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class FaceSign implements Serializable {
    String msg,wbappid,version,userId,sign,sign_ticket,string;

    public String getMsg() {
        return msg;
    }

    public String getSign() {
        return sign;
    }

    public String getString1() {
        return string;
    }

    public String getWbappid() {
        return wbappid;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public String getSign_ticket() {
        return sign_ticket;
    }

    /**
     * msg is the only field with a setter, so the other fields change only through direct field
     * access.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
