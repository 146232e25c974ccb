/*
 * Holds a selectable named item with an optional number and a right/wrong flag, and can hold child
 * items of the same type in ps_type.
 */
package com.obrevik.base.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TestType implements Serializable {
    String id;
    String name;
    boolean isCheck = false;
    ArrayList<TestType> ps_type = new ArrayList<TestType>();
    String type;
    int number;
    boolean isRight = false;

    /**
     * With any constructor, id and type stay null and isCheck stays false; this one also leaves
     * number at 0 and isRight false.
     */
    public TestType(String name) {
        this.name = name;
    }

    public TestType(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public TestType(String name, int number, boolean isRight) {
        this.name = name;
        this.isRight = isRight;
        this.number = number;
    }

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public int getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Starts as an empty list and is returned by reference; with no setter, callers add children
     * through the returned list.
     */
    public ArrayList<TestType> getPs_type() {
        return ps_type;
    }

    public String getId() {
        return id;
    }
}
