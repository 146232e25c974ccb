/*
 * Stored by SqliteUtility in table VideoProgress, with url as the primary key. Writing through
 * insertOrReplace overwrites a video's one row, while insert keeps the older row.
 */
package com.obrevik.base.model;

import com.obrevik.base.orm.PrimaryKey;
import com.obrevik.base.orm.TableName;

import java.io.Serializable;

/**
 * The playing position (milliseconds) last kept for a video, one row per video url.
 */
@TableName(table = "VideoProgress")
public class VideoProgress implements Serializable {

    @PrimaryKey(column = "url")
    String url;
    long progress;

    /**
     * SqliteUtility uses this constructor when it reads rows back.
     */
    VideoProgress() {
    }

    public VideoProgress(String url, long progress) {
        this.url = url;
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public long getProgress() {
        return progress;
    }
}
