/*
 * A home carousel slide read from the server: an id, a title and an image path. The full image
 * address is built on read from BaseConfig.ROOT_IMG.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

/**
 * A home carousel slide; tapping it opens the web page of id.
 */
public class Banner implements Serializable {

    String id, title, imgurl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Adds ROOT_IMG on every call, so the field keeps the bare path.
     */
    public String getImgurl() {
        return BaseConfig.ROOT_IMG + imgurl;
    }
}
