/*
 * Holds identity-card fields as strings, with setters for most of them, and can nest another
 * ShenFen under data or list so an outer object can carry the record itself. The start and end
 * dates are not read from the start_date and end_date fields. Both getters split ValidDate on "-"
 * and return one side. They return "" when BaseActivity.isNull(ValidDate) is true or when the
 * split yields fewer than two pieces.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;

import java.io.Serializable;

public class ShenFen implements Serializable {

    String Address;
    String Birth;
    String IdNum;
    String Name;
    String Nation;
    String Sex;
    String ValidDate;
    String Authority;
    String create_time;
    String end_date;
    String start_date;
    String back_image;
    String face_image;
    String msg;
    /**
     * A nested object of the same type, so an outer object's data or list holds the actual record;
     * each stays null until its setter is called.
     */
    ShenFen data;
    ShenFen list;

    public String getMsg() {
        return msg;
    }

    public ShenFen getList() {
        return list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String birth) {
        Birth = birth;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public String getIdNum() {
        return IdNum;
    }

    /**
     * Returns the piece after the first "-": "A-B" gives "B", and "A-B-C" also gives "B". "A"
     * gives "", and so does "A-", because split drops the trailing empty piece and leaves one
     * element.
     */
    public String getEnd_date() {
        if (BaseActivity.isNull(ValidDate)) {
            return "";
        } else {
            String[] ss = ValidDate.split("-");
            if (ss.length > 1) {
                return ss[1];
            }

        }

        return "";
    }

    /**
     * Also needs at least two pieces, so "A" gives "" rather than "A", while "A-B" gives "A".
     */
    public String getStart_date() {
        if (BaseActivity.isNull(ValidDate)) {
            return "";
        } else {
            String[] ss = ValidDate.split("-");
            if (ss.length > 1) {
                return ss[0];
            }

        }

        return "";
    }

    public void setIdNum(String idNum) {
        IdNum = idNum;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String validDate) {
        ValidDate = validDate;
    }

    public String getAuthority() {
        return Authority;
    }

    public void setAuthority(String authority) {
        Authority = authority;
    }

    public void setData(ShenFen data) {
        this.data = data;
    }

    public void setList(ShenFen list) {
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

    public ShenFen getData() {
        return data;
    }
}
