/*
 * Wraps a Data object that holds a long confidence value, plus a taskNo that defaults to an empty
 * string. data itself has no initialiser, so getData returns null until it is filled.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class FaceVer implements Serializable {
    private static final long serialVersionUID = 1L;


    Data data;
    private String taskNo = "";

    public Data getData() {
        return data;
    }

    public String getTaskNo() {
        return taskNo;
    }


    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public class Data implements Serializable {
        long confidence;

        public long getConfidence() {
            return confidence;
        }
    }

}
