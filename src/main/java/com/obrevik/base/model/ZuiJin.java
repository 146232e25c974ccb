/*
 * Read-only view of one recently studied course row. The exception is select, which the list flips
 * while editing; percent and type come from the reply and are only returned.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

/**
 * A recently studied course. type "1" is a paid course, any other a free one; percent is the
 * share already studied (0-100). select is only the list's edit-mode mark.
 */
public class ZuiJin implements Serializable {

    String id, course_id, type, course_name, course_image;

    /**
     * A plain int, so a value missing from the reply reads as 0.
     */
    int percent;

    /**
     * Not server data. It starts false, so a freshly loaded list has nothing marked.
     */
    boolean select = false;

    public String getId() {
        return id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getType() {
        return type;
    }

    public String getCourse_name() {
        return course_name;
    }

    /**
     * Adds ROOT_IMG on every call, so the field keeps the bare path.
     */
    public String getCourse_image() {
        return BaseConfig.ROOT_IMG + course_image;
    }

    public int getPercent() {
        return percent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
