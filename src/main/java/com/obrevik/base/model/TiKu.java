/*
 * Holds a question-bank summary: the all_num and bf strings, the lists contain, num, count and
 * topic (of Ti questions), and a nested TiKu under list. No field is initialized here and none has
 * a setter, so each getter returns null until its field is assigned.
 */
package com.obrevik.base.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TiKu implements Serializable {

    String all_num;

    public String getAll_num() {
        return all_num;
    }

    String bf;

    public String getBf() {
        return bf;
    }

    ArrayList<String> contain;

    public ArrayList<String> getContain() {
        return contain;
    }

    ArrayList<String> num;

    public ArrayList<String> getNum() {
        return num;
    }

    ArrayList<Integer> count;

    public ArrayList<Integer> getCount() {
        return count;
    }

    ArrayList<Ti> topic;

    public ArrayList<Ti> getTopic() {
        return topic;
    }

    TiKu list;

    public TiKu getList() {
        return list;
    }

}
