/*
 * The order reply is parsed straight into this class. Extending the raw BaseModel gives it code,
 * msg and isSuccess, and the pay fields sit beside them rather than under data, so getData is not
 * used for this reply.
 */
package com.obrevik.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the WeChat order endpoint: besides code and msg it carries the signed pay request at
 * its top level. The json key "package" is a Java keyword, hence ppackage.
 */
public class WeiXinPay extends BaseModel {

    /**
     * All are strings, timestamp included, so each keeps the text the reply gave.
     */
    String appid, partnerid, prepayid, noncestr, timestamp, sign;

    @SerializedName("package")
    String ppackage;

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
     * Prints every pay field except sign. It does not call BaseModel's toString, so code and msg
     * are not shown either.
     */
    @Override
    public String toString() {
        return "WeiXinPay{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", package='" + ppackage + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
