/*
 * Carries a score record of six strings (id, user_id, type, num, msg and create_time), each read
 * through a getter with no default.
 */
package com.obrevik.base.model;

import java.io.Serializable;

public class Score implements Serializable{

    String id,user_id,type,num,msg,create_time;

    public String getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }
}
