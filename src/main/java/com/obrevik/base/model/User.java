/*
 * Holds a user's token, state, type, uid, openid and time, plus a nested UserInfor profile with
 * contact, account, social-login, location and verification fields. The class carries a TableName
 * annotation, and token is marked as its PrimaryKey column. Several getters replace values that
 * BaseActivity.isNull flags with fixed defaults. getImage turns a relative image path into one
 * under BaseConfig.ROOT_IMG.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.orm.PrimaryKey;
import com.obrevik.base.orm.TableName;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;

@TableName(table = "User")
public class User implements Serializable {
    /**
     * The only field marked as PrimaryKey; the other fields carry no column annotation.
     */
    @PrimaryKey(column = "token")
    String token;
    String state, type, uid, openid;
    String time;


    /**
     * Prints only token and user_info; user_info is rendered through UserInfor.toString, or as
     * "null" when unset.
     */
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", user_info=" + user_info +

                '}';
    }

    UserInfor user_info;

    public UserInfor getUser_info() {
        return user_info;
    }

    /**
     * getUser_info and getUserinfo read the same field, so either name returns the same profile.
     */
    public UserInfor getUserinfo() {
        return user_info;
    }

    public void setUser_info(UserInfor user_info) {
        this.user_info = user_info;
    }

    /**
     * Shows a toast through ToastUtils when BaseActivity.isNull(token) is true, yet still returns
     * token unchanged, so the caller receives the value that failed the check.
     */
    public String getToken() {
        if (BaseActivity.isNull(token)) {
            ToastUtils.show("token不见了");
        }
        return token;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getTime() {

        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Non-static inner class: each instance holds a reference to its enclosing User, so creating
     * one needs a User instance. Java serialization of a UserInfor also writes that User.
     */
    public class UserInfor implements Serializable {
        String id;
        String phone;
        String image;
        String is_one, state;
        String interest_id;
        String zx_follow, zx_collect_ids, tea_follow, zx_fabulous;
        String balance;
        String integral;
        String order_num;
        String name;
        String sex;
        String qq_id, wx_id, wb_id, province, area, county, major, age, one_inch_photo;
        String wx_image, wx_name, qq_name, qq_image;
        String is_attestation;
        String is_living_body;
        String study_attestation;

        /**
         * Lists only id, name, phone, image and the account and follow fields; the social-login,
         * location and verification fields are left out.
         */
        @Override
        public String toString() {
            return "UserInfor{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", phone='" + phone + '\'' +
                    ", image='" + image + '\'' +
                    ", is_one='" + is_one + '\'' +
                    ", state='" + state + '\'' +
                    ", interest_id='" + interest_id + '\'' +
                    ", zx_follow='" + zx_follow + '\'' +
                    ", zx_collect_ids='" + zx_collect_ids + '\'' +
                    ", tea_follow='" + tea_follow + '\'' +
                    ", zx_fabulous='" + zx_fabulous + '\'' +
                    ", balance='" + balance + '\'' +
                    ", integral='" + integral + '\'' +
                    ", order_num='" + order_num + '\'' +
                    '}';
        }

        public String getStudy_attestation() {
            return study_attestation;
        }

        public String getIs_living_body() {
            return is_living_body;
        }

        public void setStudy_attestation(String study_attestation) {
            this.study_attestation = study_attestation;
        }

        public String getQq_id() {
            return qq_id;
        }

        public String getWx_id() {
            return wx_id;
        }

        public String getWb_id() {
            return wb_id;
        }

        /**
         * Returns a fixed placeholder string in place of wx_name when BaseActivity.isNull(wx_name)
         * is true.
         */
        public String getWx_name() {
            if (BaseActivity.isNull(wx_name)) {
                return "空";
            }
            return wx_name;
        }

        /**
         * Falls back to "", while area, county and major are returned as stored.
         */
        public String getProvince() {
            if (BaseActivity.isNull(province)) {
                return "";
            }
            return province;
        }

        public String getArea() {
            return area;
        }

        public String getCounty() {
            return county;
        }

        public String getMajor() {
            return major;
        }

        public String getAge() {
            return age;
        }


        public String getOne_inch_photo() {
            return one_inch_photo;
        }

        public String getWx_image() {
            return wx_image;
        }

        /**
         * Same placeholder rule as getWx_name, applied to qq_name.
         */
        public String getQq_name() {
            if (BaseActivity.isNull(qq_name)) {
                return "空";
            }
            return qq_name;
        }

        public String getQq_image() {
            return qq_image;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_attestation() {
            return is_attestation;
        }

        public String getName() {
            return name;
        }

        public String getBalance() {
            return balance;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Falls back to "0" when BaseActivity.isNull(integral) is true.
         */
        public String getIntegral() {
            if (BaseActivity.isNull(integral)) {
                return "0";
            }
            return integral;
        }

        /**
         * Falls back to "1" when BaseActivity.isNull(sex) is true; setSex stores the raw value,
         * and the fallback applies only on reading.
         */
        public String getSex() {


            if (BaseActivity.isNull(sex)) {
                return "1";
            }
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * There are three branches. When isNull is true, the result is ROOT_IMG joined to image as
         * concatenation renders it, so a null image gives ROOT_IMG followed by "null". A value
         * beginning with "http" is returned as is. Anything else, such as "a.png", becomes
         * ROOT_IMG + "a.png". The prefix test is plain text, so any value starting with those four
         * letters counts.
         */
        public String getImage() {
            if (BaseActivity.isNull(image)) {
                return BaseConfig.ROOT_IMG + image;
            } else if (image.startsWith("http")) {
                return image;
            } else {
                return BaseConfig.ROOT_IMG + image;
            }


        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIs_one() {
            return is_one;
        }

        public void setIs_one(String is_one) {
            this.is_one = is_one;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getInterest_id() {
            return interest_id;
        }

        public String getZx_follow() {
            return zx_follow;
        }

        public String getZx_collect_ids() {
            return zx_collect_ids;
        }

        public String getTea_follow() {
            return tea_follow;
        }

        public String getZx_fabulous() {
            return zx_fabulous;
        }


    }


}
