/*
 * Pairs a string id with a float result; both are read through getters only.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class JiandaResult implements Serializable {

    String id;
    float result;

    public float getResult() {
        return result;
    }

    public String getId() {
        return id;
    }
}
