/*
 * Extends BaseM with three string identifiers and an int num that starts at 0, each exposed only
 * through a getter.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class ID extends BaseM implements Serializable {

    String id,order_num,stu_id;

    int num;

    public String getStu_id() {
        return stu_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getNum() {
        return num;
    }

    public String getId() {
        return id;
    }
}
