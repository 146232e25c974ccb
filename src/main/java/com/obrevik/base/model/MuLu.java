/*
 * Models a directory entry with an id, a name and a list of Infor chapters. chapter has no
 * initialiser, so getChapter returns null until it is filled.
 */
package com.obrevik.base.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MuLu implements Serializable {

    String id,name;

    ArrayList<Infor> chapter ;

    public String getName() {
        return name;
    }

    public ArrayList<Infor> getChapter() {
        return chapter;
    }

    public String getId() {
        return id;
    }

    public class Infor implements Serializable {
        String id,name,video,is_buy,is_state,is_see,up_time;

        public String getId() {
            return id;
        }
        boolean isSelect = false;


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getIs_see() {
            return is_see;
        }



        public String getIs_buy() {
            return is_buy;
        }

        long see_time;

        /**
         * A stored see_time of 0, which is also the default for an unset long, is reported as 60.
         * Any other value, negatives included, passes through unchanged.
         */
        public long getSee_time() {
            if (see_time==0){
                return 60;
            }
            return see_time;
        }

        public String getName() {
            return name;
        }

        public String getVideo() {
            return video;
        }

        /**
         * Returns the text after the last slash: "a/b/c.mp4" gives "c.mp4", and a path with no
         * slash comes back whole. "a/b/" gives "b" because split drops trailing empty pieces.
         */
        public String getVideoName() {
            String[] arr = video.split("/");
            return arr[arr.length-1];
        }




        public String getIs_state() {
            return is_state;
        }

        public void setIs_state(String is_state) {
            this.is_state = is_state;
        }
        public String getUp_time() {
            return up_time;
        }
    }
}
