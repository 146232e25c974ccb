/*
 * Holds a course's review summary: a count and an overall score as strings, a list of individual
 * reviews as Infor entries, and a Score breakdown whose five fields each have their own getter.
 * Both inner classes are non-static, so every instance of them references its enclosing
 * CourseReply.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseReply implements Serializable {
    String count;
    String score;

    public String getCount() {
        return count;
    }

    public String getScore() {
        return score;
    }


    /**
     * Neither list nor score_list has an initialiser, so both getters return null until the fields
     * are filled.
     */
    ArrayList<Infor> list;
    Score score_list;

    public ArrayList<Infor> getList() {
        return list;
    }

    public Score getScore_list() {
        return score_list;
    }

    public class Infor implements Serializable {
        String  id,user_name,user_image,user_id,content,score,create_time;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * Prefixes BaseConfig.ROOT_IMG to the stored reviewer image path on every call.
         */
        public String getUser_image() {
            return BaseConfig.ROOT_IMG+user_image;
        }
    }
    public class Score implements Serializable{
        String san,si,wu,yi,er ;

        public String getYi() {
            return yi;
        }

        public String getEr() {
            return er;
        }

        public String getSan() {
            return san;
        }

        public String getSi() {
            return si;
        }

        public String getWu() {
            return wu;
        }
    }
}
