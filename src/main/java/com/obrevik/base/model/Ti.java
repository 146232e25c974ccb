/*
 * Holds one question: its text, four raw option strings, answer, analysis, a score fs and a second
 * score fs_jd. It also keeps the flags isRight, isJiexi and isSelect. A list of TiOption objects
 * sits alongside the a_option to d_option strings, and nothing here builds one from the other. A
 * nested Ti under list lets an outer object carry a question.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class Ti implements Serializable {

    String id;
    String type;
    String tent;
    String a_option;
    String b_option;
    String c_option;
    String d_option;
    String answer;
    String t_sort;
    String analysis;
    float fs;
    /**
     * Starts at 0 and is changed through setFs_jd; fs has no setter.
     */
    float fs_jd = 0;
    /**
     * Starts empty. setOptions stores the caller's list reference as given, so later changes the
     * caller makes to that list show here.
     */
    ArrayList<TiOption> options = new ArrayList<TiOption>();

    public String getType() {
        return type;
    }

    Ti list;

    public Ti getList() {
        return list;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Defaults to false, as isJiexi and isSelect do; each has its own setter.
     */
    boolean isRight;

    public boolean isRight() {
        return isRight;
    }

    public void setRight(boolean right) {
        isRight = right;
    }

    public ArrayList<TiOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<TiOption> options) {
        this.options = options;
    }

    boolean isJiexi = false;

    public boolean isJiexi() {
        return isJiexi;
    }

    public void setJiexi(boolean jiexi) {
        isJiexi = jiexi;
    }

    boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public float getFs() {
        return fs;
    }

    public float getFs_jd() {
        return fs_jd;
    }

    public void setFs_jd(float fs_jd) {
        this.fs_jd = fs_jd;
    }

    public String getT_sort() {
        return t_sort;
    }

    /**
     * Returns the text before the first "/" in t_sort, e.g. "3/20" gives "3". A t_sort without "/"
     * comes back whole, and a missing t_sort gives "".
     */
    public String getSort() {
        if (t_sort != null) {
            return t_sort.split("/")[0];
        }
        return "";
    }

    public String getTent() {
        return tent;
    }

    public String getA_option() {
        return a_option;
    }

    public String getB_option() {
        return b_option;
    }

    public String getC_option() {
        return c_option;
    }

    public String getD_option() {
        return d_option;
    }

    /**
     * Returns "" in place of answer whenever BaseActivity.isNull(answer) is true, so callers get a
     * string for those values.
     */
    public String getAnswer() {
        if (BaseActivity.isNull(answer)) {
            return "";
        }
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getId() {
        return id;
    }
}
