/*
 * Carries one chat entry as plain strings read back through getters. getImage builds a full image
 * address by putting BaseConfig.ROOT_IMG in front of the stored relative path.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

public class Chat implements Serializable {

    String tent;
    String name,sta;
    String image,id,type,user_id,user_name,tea_id,tea_name,create_time;

    public String getName() {
        return name;
    }

    /**
     * The concatenation happens on each call. A null image yields the prefix followed by the text
     * null, not null itself.
     */
    public String getImage() {
        return BaseConfig.ROOT_IMG+image;
    }

    public String getSta() {
        return sta;
    }


    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTent() {
        return tent;
    }

    public String getTea_id() {
        return tea_id;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }
}
