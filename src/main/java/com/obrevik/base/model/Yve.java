/*
 * Extends BaseM with a balance string and a nested Yve under list.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class Yve extends BaseM implements Serializable {
    String balance;
    Yve list;

    public String getBalance() {
        return balance;
    }

    public Yve getList() {
        return list;
    }
}
