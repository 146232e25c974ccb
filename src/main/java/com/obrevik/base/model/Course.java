/*
 * Models a course with teacher details, pricing, purchase and progress flags, mostly as strings
 * that the UI reads through getters and writes through setters. A few getters derive their result:
 * the buy and collect states fall back to fixed codes when absent, the image getters prefix
 * BaseConfig.ROOT_IMG, and getPrice consults the application's current user to choose between the
 * student price and the regular price. The kc list starts empty rather than null, while list holds
 * an optional nested Course.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class Course implements Serializable {

    String id,name,image,type,stu_price,tea_image,tea_position,proposal_price;
    String is_buy,buy_sta;

    String collect_sta,ks_num,exam_sta;

    String tea_name,tea_fans,tea_id,price,study_num;

    String is_adopt;
    String score;
    String content;
    String is_bonus;
    String is_bonus_sta;
    String money;

    /**
     * Starts at 0, and in this class only setPercent writes it. Because it is an int, unlike the
     * string fields, it never needs a null check.
     */
    int percent =0;

    public String getIs_buy() {
       return is_buy;
    }


    /**
     * Returns "2" when BaseActivity.isNull(buy_sta) is true, so callers comparing against codes
     * never get null here. getIs_buy has no such fallback.
     */
    public String getBuy_sta() {
        if (BaseActivity.isNull(buy_sta)){
            return "2";
        }
        return buy_sta;
    }

    public String getStu_price() {
        return stu_price;
    }

    public String getId() {
        return id;
    }

    public String getIs_bonus() {
        return is_bonus;
    }

    public String getIs_bonus_sta() {
        return is_bonus_sta;
    }

    public String getMoney() {
        return money;
    }

    public int getPercent() {
        return percent;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    /**
     * Falls back to "1" for an absent collect state, a different default from the "2" that
     * getBuy_sta uses.
     */
    public String getCollect_sta() {
        if (BaseActivity.isNull(collect_sta)){
            return "1";
        }
        return collect_sta;
    }

    public String getExam_sta() {
        return exam_sta;
    }

    public String getKs_num() {
        return ks_num;
    }



    public String getIs_adopt() {
        return is_adopt;
    }

    public String getScore() {
        return score;
    }

    Course list;

    public Course getList() {
        return list;
    }

    public String getTea_id() {
        return tea_id;
    }

    /**
     * Builds the full address on each call by prefixing BaseConfig.ROOT_IMG, so setTea_image
     * expects the relative path. A null path yields the prefix plus the text null.
     */
    public String getTea_image() {
        return BaseConfig.ROOT_IMG+tea_image;
    }

    public String getTea_name() {
        return tea_name;
    }

    public String getTea_fans() {
        return tea_fans;
    }

    public String getTea_position() {
        return tea_position;
    }

    public String getStudy_num() {
        return study_num;
    }

    public String getProposal_price() {
        return proposal_price;
    }

    /**
     * Initialised to an empty list, so getKc returns a non-null list unless the field is
     * reassigned.
     */
    ArrayList<WeiCourse> kc =new ArrayList<>();

    public ArrayList<WeiCourse> getKc() {
        return kc;
    }

    /**
     * Picks the student price only when a current user exists, that user's study attestation
     * equals "2", and stu_price is present according to BaseActivity.isNull. The user check comes
     * first, so a null user short-circuits before getUser_info is called. Example: with
     * attestation "2", stu_price "80" and price "100", the result is "80"; with attestation "1"
     * and the same prices, it is "100".
     */
    public String getPrice() {
        User user=BaseApplication.getInstance().getUser_2();

        if (user!=null&&user.getUser_info().getStudy_attestation().equals("2")&&!BaseActivity.isNull(stu_price)){
            return stu_price;
        }
        return price;
    }

    public String getImage() {
        return BaseConfig.ROOT_IMG+image;
    }


    //---------------------------set-------------------------------------------
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStudy_num(String study_num) {
        this.study_num = study_num;
    }

    public void setProposal_price(String proposal_price) {
        this.proposal_price = proposal_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTea_id(String tea_id) {
        this.tea_id = tea_id;
    }

    public void setTea_image(String tea_image) {
        this.tea_image = tea_image;
    }

    public void setTea_name(String tea_name) {
        this.tea_name = tea_name;
    }

    public void setTea_fans(String tea_fans) {
        this.tea_fans = tea_fans;
    }

    public void setTea_position(String tea_position) {
        this.tea_position = tea_position;
    }

    public void setCollect_sta(String collect_sta) {
        this.collect_sta = collect_sta;
    }

    public void setExam_sta(String exam_sta) {
        this.exam_sta = exam_sta;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKs_num(String ks_num) {
        this.ks_num = ks_num;
    }

    public void setIs_adopt(String is_adopt) {
        this.is_adopt = is_adopt;
    }

    public void setIs_bonus(String is_bonus) {
        this.is_bonus = is_bonus;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setIs_bonus_sta(String is_bonus_sta) {
        this.is_bonus_sta = is_bonus_sta;
    }

    public void setList(Course list) {
        this.list = list;
    }

    public void setStu_price(String stu_price) {
        this.stu_price = stu_price;
    }
}
