/*
 * Holds a course summary with id, name, image and study count, all read-only.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

public class WeiCourse implements Serializable {

    String id;
    String name;
    String image;
    String study_num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Prefixes BaseConfig.ROOT_IMG on each call, so a null image gives ROOT_IMG plus "null".
     */
    public String getImage() {
        return BaseConfig.ROOT_IMG + image;
    }

    public String getStudy_num() {
        return study_num;
    }
}
