/*
 * One selectable recharge amount, kept as text. Its check flag starts false, so no amount is
 * picked until setCheck(true) is called.
 */
package com.obrevik.base.model;

import java.io.Serializable;

/**
 * A preset recharge amount; check marks the one picked.
 */
public class ChongZhi implements Serializable {

    String price;

    boolean check = false;

    public ChongZhi(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
