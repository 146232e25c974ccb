/*
 * Plain payload type holding the WeChat pay fields. Unlike WeiXinPay it has no code or msg of its
 * own, so the reply's status has to be read from an enclosing object. Its data field has its own
 * type, which lets one class describe both levels of the nesting.
 */
package com.obrevik.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat part of the recharge reply. The signed pay request sits one level down, under
 * data.data, so the outer object's getData() gives the inner one holding the fields. The json
 * key "package" is a Java keyword, hence ppackage.
 */
public class WeiXinPay2 implements Serializable {

    /**
     * On the inner instance this is null when the reply has no deeper data, and getData then
     * returns null.
     */
    WeiXinPay2 data;

    String appid, partnerid, prepayid, noncestr, timestamp, sign;

    @SerializedName("package")
    String ppackage;

    public WeiXinPay2 getData() {
        return data;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPpackage() {
        return ppackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Prints only this instance's own fields, not data and not sign. Called on the outer instance,
     * it does not show the nested values.
     */
    @Override
    public String toString() {
        return "WeiXinPay2{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", package='" + ppackage + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
