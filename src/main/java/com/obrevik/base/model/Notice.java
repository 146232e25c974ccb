/*
 * Holds a notice's id, name, text fields and times as strings read through getters. getImage
 * prefixes BaseConfig.ROOT_IMG to the stored path on every call, and list holds an optional nested
 * Notice that is null until assigned.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

public class Notice implements Serializable{
    String id,name,image,time,state,tent,create_time,content;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public Notice getList() {
        return list;
    }

    Notice list;

    public String getName() {
        return name;
    }

    public String getTent() {
        return tent;
    }

    public String getState() {
        return state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return BaseConfig.ROOT_IMG+image;
    }
}
