/*
 * Per-option state while a question is answered. isSelect records the user's pick and isRight
 * records the judged result; both change through their setters.
 */
package com.obrevik.base.model;

import java.io.Serializable;

/**
 * One answer option of a question: its text (name) and key (zimu), "a".."d" or "1"/"2" for
 * true/false. isRight is 1 while unjudged, 2 when the chosen option is right, 3 when wrong.
 */
public class TiOption implements Serializable {

    String name;

    String zimu;

    boolean isSelect = false;

    /**
     * Starts at 1, the unjudged state, so a freshly built option shows as neither right nor wrong.
     */
    int isRight = 1;

    public TiOption(String name, String zimu) {
        this.name = name;
        this.zimu = zimu;
    }

    public String getName() {
        return name;
    }

    public String getZimu() {
        return zimu;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }
}
