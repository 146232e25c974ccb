/*
 * Holds one student-verification record as read-only strings and can nest another record under
 * list. Each of the three images has two getters: the plain one prefixes BaseConfig.ROOT_IMG, and
 * the one ending in 2 returns the stored value unchanged.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

public class XueShengRZ implements Serializable {
    String id, user_id, school, stu_num, create_time, sta, sh_time, sh_msg, image, image_back, stu_image;
    XueShengRZ list;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSchool() {
        return school;
    }

    public String getStu_num() {
        return stu_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSta() {
        return sta;
    }

    public String getSh_time() {
        return sh_time;
    }

    public String getSh_msg() {
        return sh_msg;
    }

    public XueShengRZ getList() {
        return list;
    }

    /**
     * For a stored "b.png" this gives ROOT_IMG + "b.png", while getImage_back2 gives "b.png". A
     * null field gives ROOT_IMG plus "null" here, but null from the raw getter.
     */
    public String getImage_back() {
        return BaseConfig.ROOT_IMG + image_back;
    }



    public String getImage_back2() {
        return image_back;
    }
  public String getStu_image() {
        return BaseConfig.ROOT_IMG + stu_image;
    }

    public String getStu_image2() {
        return stu_image;
    }

    public String getImage() {
        return BaseConfig.ROOT_IMG + image;
    }

    public String getImage2() {
        return image;
    }
}
