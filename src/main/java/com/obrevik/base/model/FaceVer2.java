/*
 * Holds a single float confidence, starting at 0, alongside a static accessor for the class's
 * serialVersionUID.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class FaceVer2 implements Serializable {
    private static final long serialVersionUID = 1L;

    float confidence;


    public float getConfidence() {
        return confidence;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
