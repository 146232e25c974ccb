/*
 * One class plays two roles: a course row that SqliteUtility stores in table HuanCun, and, inside
 * that row's datas list, the per-video entries of the course. SqliteUtility makes a column of
 * every declared non-static field, so datas goes into a TEXT column as Gson JSON, and the flags
 * done, count and select are stored too. Video entries come from the four-argument constructor and
 * leave the course fields unset. Course rows are read back through the no-argument constructor.
 */
package com.obrevik.base.model;

import com.obrevik.base.orm.PrimaryKey;
import com.obrevik.base.orm.TableName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cached course, stored as one row keyed by course_id; its cached videos are HuanCun entries in
 * datas (id, name, url, videoName, keytype), kept in the row as JSON. course_image is stored as
 * given (already a full address). done, count and select are worked out by the cache list.
 */
@TableName(table = "HuanCun")
public class HuanCun implements Serializable {

    @PrimaryKey(column = "course_id")
    String course_id;
    String course_name, course_image;
    /**
     * Starts empty rather than null, so addData works on a fresh course. A row read back with a
     * NULL datas column sets this to null.
     */
    ArrayList<HuanCun> datas = new ArrayList<HuanCun>();

    String id, name, url, videoName, keytype;

    /**
     * These are stored as INTEGER columns like any other field, even though they are not server
     * data.
     */
    boolean done = false;
    int count;
    boolean select = false;

    /**
     * SqliteUtility.read builds each row through this constructor and then sets the fields one by
     * one.
     */
    public HuanCun() {
    }

    /**
     * One cached video of a course: lesson id and name, the video address and its file name.
     */
    public HuanCun(String id, String name, String url, String videoName) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.videoName = videoName;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_image() {
        return course_image;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    /**
     * The stored list itself, so removing from it changes this course.
     */
    public ArrayList<HuanCun> getDatas() {
        return datas;
    }

    /**
     * Appends without checking for an entry already present, so adding the same video twice lists
     * it twice.
     */
    public void addData(HuanCun data) {
        datas.add(data);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
