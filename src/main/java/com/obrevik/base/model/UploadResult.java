/*
 * Holds an uploaded file's src and title; getSrc prefixes BaseConfig.ROOT_IMG on each call, while
 * title is returned unchanged.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

public class UploadResult extends BaseM implements Serializable {
    String src;
    String title;

    public String getSrc() {
        return BaseConfig.ROOT_IMG+src;
    }

    public String getTitle() {
        return title;
    }

}
