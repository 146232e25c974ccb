/*
 * Holds a file's src and title, both read-only with no setters.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class ShenFenFile implements Serializable {
    String src;
    String title;

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

}
