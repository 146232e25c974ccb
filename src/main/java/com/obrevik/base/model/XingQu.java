/*
 * Holds one interest category with name, pid and id, and its child items in pe_type, each carrying
 * its own check flag.
 */
package com.obrevik.base.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * pe_type starts empty. Its elements are the inner Type declared below, not
 * com.obrevik.base.model.Type.
 */
public class XingQu implements Serializable {

    String name;
    String pid;
    String id;
    ArrayList<Type> pe_type = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public ArrayList<Type> getPe_type() {
        return pe_type;
    }

    public String getId() {
        return id;
    }

    /**
     * Non-static inner class, so each item keeps a reference to its parent XingQu, and serializing
     * an item writes the parent as well. isCheck starts false and changes through setCheck.
     */
    public class Type implements Serializable {
        String name;
        String pid;
        String id;
        boolean isCheck = false;

        public String getId() {
            return id;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }
    }
}
