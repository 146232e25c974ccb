/*
 * Immutable pair of a key and an untyped value; the value keeps its own type until the request is
 * built.
 */
package com.obrevik.base.okhttp;

/**
 * One request parameter; OKHttpUtils writes it into the query, the form or the JSON body.
 */
public class RequestParam {

    private String key;

    private Object value;

    public RequestParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
