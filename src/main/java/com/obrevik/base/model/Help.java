/*
 * Read-only record of one feedback entry. All three values are strings, create_time included, so
 * the time is kept exactly as received.
 */
package com.obrevik.base.model;

import java.io.Serializable;

/**
 * One help-and-feedback entry the user wrote: its text and when it was sent.
 */
public class Help implements Serializable {

    String id, content, create_time;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
