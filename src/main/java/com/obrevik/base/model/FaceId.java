/*
 * Extends BaseModel with a Result object that holds three string identifiers, including a bizSeqNo
 * of its own. It also has a top-level bizSeqNo that starts as an empty string rather than null.
 * Result is a non-static inner class and does not declare Serializable.
 */
package com.obrevik.base.model;

public class FaceId extends BaseModel {
    private static final long serialVersionUID = 1L;
    Result result;

    private String bizSeqNo = "";

    public String getBizSeqNo() {
        return bizSeqNo;
    }

    public Result getResult() {
        return result;
    }


    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public class Result {
        String bizSeqNo, faceId, orderNo;

        public String getFaceId() {
            return faceId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getBizSeqNo() {
            return bizSeqNo;
        }
    }

}
