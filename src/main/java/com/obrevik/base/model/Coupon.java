/*
 * Describes a coupon whose getters substitute fallbacks when BaseActivity.isNull reports a field
 * as absent: a fixed Chinese label for the name, "0" for the full and reduce amounts, and "1" for
 * state. Every other getter passes its field through unchanged.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;

import java.io.Serializable;

public class Coupon extends BaseM implements Serializable {

	String id,name,type,type1,course_id,full,reduce,valid_time,lq_time,state,user_id;

	public String getUser_id() {
		return user_id;
	}

	public String getName() {
		if (BaseActivity.isNull(name)){
			return "新用户专享";
		}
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
		if (BaseActivity.isNull(full)){
			return "0";
		}
		return full;
	}

	public String getReduce() {
		if (BaseActivity.isNull(reduce)){
			return "0";
		}
		return reduce;
	}

	/**
	 * A nested Coupon of the same type, returned as-is by getList and null unless assigned.
	 */
	Coupon list;

	public Coupon getList() {
		return list;
	}

	public String getValid_time() {
		return valid_time;
	}

	public String getLq_time() {
		return lq_time;
	}

	public String getState() {
		if (BaseActivity.isNull(state)){
			return "1";
		}
		return state;
	}

	public String getId() {
		return id;
	}
}
