/*
 * A payload base that carries one message string, readable through getMsg only.
 */
package com.obrevik.base.model;

import java.io.Serializable;

/**
 * Base of the data objects whose payload carries its own message, read as getData().getMsg().
 */
public class BaseM implements Serializable {

    String msg;

    public String getMsg() {
        return msg;
    }
}
