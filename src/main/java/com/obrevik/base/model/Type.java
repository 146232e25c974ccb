/*
 * Holds an id and name pair, both read-only with no setters.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class Type implements Serializable {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
