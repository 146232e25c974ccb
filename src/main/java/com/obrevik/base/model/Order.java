/*
 * Models an order with course details, prices, payment mode and state as strings, plus the
 * included sub-courses in bh_kc and an attached coupon. getPayType turns the mode code into a
 * display label, getYh_price defaults to "0", and getImage builds a full image address from
 * course_image.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {
    String id,course_name,course_id,order_num,real_price,state,create_time,mode,payment_time,total_price,type1,course_image;

    /**
     * Starts as an empty list, so getBh_kc returns a non-null list unless the field is reassigned.
     */
    ArrayList<WeiCourse> bh_kc =new ArrayList<>();
    /**
     * Inside Order, the name Coupon resolves to the nested Order.Coupon below, not the top-level
     * Coupon class. Its getFull and getReduce therefore return null rather than "0" when unset.
     */
    Coupon yhj;
    String yh_price,course_price;

    public String getCourse_image() {
        return course_image;
    }

    public String getType1() {
        return type1;
    }


    Order list;

    public Order getList() {
        return list;
    }

    public Coupon getYhj() {
        return yhj;
    }

    public String getTotal_price() {
        return total_price;
    }

    public ArrayList<WeiCourse> getBh_kc() {
        return bh_kc;
    }

    public String getYh_price() {
        if (BaseActivity.isNull(yh_price)){
            return "0";
        }
        return yh_price;
    }

    public String getMode() {
        return mode;
    }
    /**
     * Maps mode codes to fixed labels. An absent mode, as reported by BaseActivity.isNull, gives
     * the unpaid label, and "1", "2" and "3" each give a payment-method label. Any other code is
     * returned unchanged, so "4" yields "4".
     */
    public String getPayType() {
        if (BaseActivity.isNull(mode)){
            return "未支付";
        }else if (mode.equals("1")){
            return "余额";
        }else if (mode.equals("2")){
            return "支付宝";
        }else  if (mode.equals("3")){
                return "微信";
        } else {
            return mode;
        }

    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getOrder_num() {
        return order_num;
    }

    /**
     * getCourse_image returns the raw path, while getImage prefixes BaseConfig.ROOT_IMG to the
     * same field.
     */
    public String getImage() {
        return BaseConfig.ROOT_IMG+course_image;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getReal_price() {
        return real_price;
    }

    public String getState() {
        return state;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_price() {
        return course_price;
    }

    public String getId() {
        return id;
    }

    public class Coupon implements Serializable{
        String id,name,type,type1,course_id,full,reduce,valid_time,user_id;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getType1() {
            return type1;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getFull() {
            return full;
        }

        public String getReduce() {
            return reduce;
        }

        public String getValid_time() {
            return valid_time;
        }
    }
}
