/*
 * Holds certificate data. Getters pad most text fields with spaces and pad user_name according to
 * its length. url and photo get the BaseConfig.ROOT_IMG prefix, while back_img and the plain year,
 * month and day come back as stored. A nested Zhengshu under data lets an outer object carry the
 * certificate.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;

import java.io.Serializable;

public class Zhengshu implements Serializable {

    String id_number;
    String number;
    String year;
    String month;
    String day;
    String sta_day, sta_month, sta_year, end_day, end_month, course_name, course_num, course_minute,complete_course_num, complete_course_time;
    String back_img;
    String url, photo, user_name;
    Zhengshu data;

    public String getUrl() {
        return BaseConfig.ROOT_IMG + url;
    }

    public String getBack_img() {
        return back_img;
    }

    public String getPhoto() {
        return BaseConfig.ROOT_IMG + photo;
    }

    /**
     * Pads by length. When isNull is true the result is four spaces. One character gets six spaces
     * on each side, two get four, and three or more get two; for example, "AB" gives "    AB    ".
     * The last two branches return the same thing.
     */
    public String getUser_name() {
        if (BaseActivity.isNull(user_name)) {
            return "    ";
        } else if (user_name.length() == 1) {
            return "      " + user_name + "      ";
        } else if (user_name.length() == 2) {
            return "    " + user_name + "    ";
        } else if (user_name.length() == 3) {
            return "  " + user_name + "  ";
        } else    return "  " + user_name + "  ";

    }

    /**
     * Two spaces on each side with no null check, so a null sta_year gives "  null  "; the padded
     * getters below follow the same rule.
     */
    public String getSta_year() {
        return "  " + sta_year + "  ";
    }

    public String getSta_month() {
        return "  " + sta_month + "  ";
    }

    public String getSta_day() {
        return "  " + sta_day + "  ";
    }

    public String getEnd_month() {
        return "  " + end_month + "  ";
    }

    public String getEnd_day() {
        return "  " + end_day + "  ";
    }

    public String getCourse_name() {
        return "  " + course_name + "  ";
    }

    public String getCourse_num() {
        return "  " + course_num + "  ";
    }

    public String getCourse_minute() {
        return "  " + course_minute + "  ";
    }

    public String getComplete_course_num() {
        return "  " + complete_course_num + "  ";
    }

    public String getComplete_course_time() {
        return "  " + complete_course_time + "  ";
    }

    public String getId_number() {
        return id_number;
    }

    public String getNumber() {
        return number;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public Zhengshu getData() {
        return data;
    }

}
