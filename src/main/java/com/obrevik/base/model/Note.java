/*
 * Holds a note's identifiers, title, course name and timestamps as strings. getImage prefixes
 * BaseConfig.ROOT_IMG to the stored path on each call, and list holds an optional nested Note.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

public class Note implements Serializable {
    String id,course_name,type,title,image,create_time;

    public String getId() {
        return id;
    }

    Note list;

    public Note getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return BaseConfig.ROOT_IMG+image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }

    public String getCourse_name() {
        return course_name;
    }
}
