/*
 * Holds one string, set to a fixed literal at construction, returned by getAlipaysign and echoed
 * by toString under the alipaysign label.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class AlipayTrade implements Serializable {
    private static final long serialVersionUID = 1L;

    private String data = "123";

    public String getAlipaysign() {
        return data;
    }


    @Override
    public String toString() {
        return "AlipayTrade [alipaysign=" + data + "]";
    }

}
