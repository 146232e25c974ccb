/*
 * Holds a state and message pair, both read-only with no setters.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class Verify implements Serializable {
    String state;
    String msg;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
