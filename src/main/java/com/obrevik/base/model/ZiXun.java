/*
 * Holds an item with title, text, image, label, counts and per-user status flags, a list of Reply
 * comments and a list of Relevant related items; it can nest another ZiXun under list. Image
 * getters, on the item and on its inner classes, prefix BaseConfig.ROOT_IMG on each call. The
 * three status getters fall back to "1", and both list getters create an empty list on first use,
 * so those two never return null.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class ZiXun implements Serializable {

    String id, num, create_time;
    String comment_arr_count;
    String zx_collect_sta;
    String zx_follow_sta;
    String zx_fabulous_sta;
    ZiXun list;

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getComment_arr_count() {
        return comment_arr_count;
    }

    ArrayList<Relevant> relevant;

    /**
     * Creates and stores an empty list the first time relevant is null, so items a caller adds to
     * the returned list stay on this object.
     */
    public ArrayList<Relevant> getRelevant() {
        if (relevant == null) {
            relevant = new ArrayList<>();
        }
        return relevant;
    }

    String msg;

    public String getMsg() {
        return msg;
    }

    ArrayList<Reply> comment_arr;

    /**
     * Same lazy rule as getRelevant, applied to the comment list.
     */
    public ArrayList<Reply> getComment_arr() {
        if (comment_arr == null) {
            comment_arr = new ArrayList<>();
        }
        return comment_arr;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Of these, only title, text, fb_name, label, fabulous and collect have plain getters; image
     * and tea_image are read through prefixed getters.
     */
    String label, tea_image, fb_name, title, text, image, fabulous, collect;

    /**
     * Non-static inner class: each reply keeps a reference to its enclosing ZiXun, and serializing
     * a reply writes that ZiXun too; Relevant below works the same way.
     */
    public class Reply implements Serializable {
        String num, id, user_id, user_image, user_name, content, create_time, pl_user_id, pl_user_name, pl_user_image, zx_comment_sta;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNum() {
            return num;
        }

        public String getZx_comment_sta() {
            return zx_comment_sta;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPl_user_id() {
            return pl_user_id;
        }

        public String getPl_user_name() {
            return pl_user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * Both user images get the ROOT_IMG prefix; a null field gives ROOT_IMG plus "null".
         */
        public String getUser_image() {
            return BaseConfig.ROOT_IMG + user_image;
        }

        public String getPl_user_image() {
            return BaseConfig.ROOT_IMG + pl_user_image;
        }
    }

    public class Relevant implements Serializable {
        String id, num, title, text, image, fb_name;

        public String getId() {
            return id;
        }

        public String getFb_name() {
            return fb_name;
        }

        public String getImage() {
            return BaseConfig.ROOT_IMG + image;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getText() {
            return text;
        }

    }


    public String getLabel() {
        return label;
    }

    public String getTea_image() {
        return BaseConfig.ROOT_IMG + tea_image;
    }


    public String getCollect() {
        return collect;
    }

    public String getFabulous() {
        return fabulous;
    }

    /**
     * Falls back to "1" when BaseActivity.isNull(zx_collect_sta) is true; the follow and fabulous
     * getters below apply the same default.
     */
    public String getZx_collect_sta() {
        if (BaseActivity.isNull(zx_collect_sta)) {
            return "1";
        } else {
            return zx_collect_sta;
        }

    }

    public String getZx_follow_sta() {
        if (BaseActivity.isNull(zx_follow_sta)) {
            return "1";
        } else {
            return zx_follow_sta;
        }

    }

    public String getZx_fabulous_sta() {
        if (BaseActivity.isNull(zx_fabulous_sta)) {
            return "1";
        } else {
            return zx_fabulous_sta;
        }

    }

    public ZiXun getList() {
        return list;
    }

    public String getText() {
        return text;
    }

    public String getFb_name() {
        return fb_name;
    }

    /**
     * Prefixed on every call; getTea_image does the same for tea_image.
     */
    public String getImage() {
        return BaseConfig.ROOT_IMG +
                image;
    }

    public String getTitle() {
        return title;
    }

}
