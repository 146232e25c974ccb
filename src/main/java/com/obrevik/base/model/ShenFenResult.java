/*
 * Holds card fields under different names from ShenFen, such as num, nationality and issue, and
 * returns start_date and end_date exactly as stored, with no splitting of a validity string. Only
 * msg, data and list have setters; every other field is read-only here.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class ShenFenResult implements Serializable {

    String address;
    String birth;
    String name;
    String nationality;
    String num;
    String sex;
    String issue;
    String create_time;
    String end_date;
    String start_date;
    String back_image;
    String face_image;
    String msg;


    /**
     * Self-typed nesting: an outer object can carry the record in data or list, each null until
     * set.
     */
    ShenFenResult data;
    ShenFenResult list;

    public String getMsg() {
        return msg;
    }

    public ShenFenResult getList() {
        return list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getAddress() {
        return address;
    }

    public String getBirth() {
        return birth;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNum() {
        return num;
    }

    public String getSex() {
        return sex;
    }

    public String getIssue() {
        return issue;
    }

    public void setData(ShenFenResult data) {
        this.data = data;
    }

    public void setList(ShenFenResult list) {
        this.list = list;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFace_image() {
        return face_image;
    }

    public String getBack_image() {
        return back_image;
    }

    public ShenFenResult getData() {
        return data;
    }
}
