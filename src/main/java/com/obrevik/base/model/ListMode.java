/*
 * Generic wrapper for a paged response: list holds an item payload of any type T, count holds the
 * reported total, and several named counters sit alongside them. Every field except list is a
 * string. getPrice and getIntegral return "0" when BaseActivity.isNull reports the value absent,
 * while the other counters return null when unset.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseActivity;

import java.io.Serializable;

/*
 * 列表模型（带长度）
 */
public class ListMode<T> implements Serializable {

	/**
	 * 条目列表
	 */
	private T list;

	/**
	 * Prints only count and list, leaving out price and the other counters.
	 */
	@Override
	public String toString() {
		return "ListMode{" +
				"count='" + count + '\'' +
				", list=" + list +
				'}';
	}
	/**
	 * 返回的条目总数
	 */
	String count;
	String price;
	/**
	 * getTotalCount and getCount both read count, and setTotalCount is its only setter.
	 */
	public String getTotalCount() {
		return count;
	}

	public String getPrice() {
		if (BaseActivity.isNull(price)){
			return "0";
		}
		return price;
	}

	public void setTotalCount(String count) {
		this.count = count;
	}

	String expirenum,leavecount,havencount,buttonclass,notclass;

	public String getExpirenum() {
		return expirenum;
	}

	public String getLeavecount() {
		return leavecount;
	}

	public String getHavencount() {
		return havencount;
	}

	public String getButtonclass() {
		return buttonclass;
	}

	public String getNotclass() {
		return notclass;
	}

	public void setExpirenum(String expirenum) {
		this.expirenum = expirenum;
	}

	String unexpirednum;

	public String getUnexpirednum() {
		return unexpirednum;
	}

	public void setUnexpirednum(String unexpirednum) {
		this.unexpirednum = unexpirednum;
	}

	public T getListItems() {
		return list;
	}


	public String getCount() {
		return count;
	}


	public String getNewcount() {
		return newcount;
	}

	public String getNotcount() {
		return notcount;
	}

	public String getThiscount() {
		return thiscount;
	}

	public void setListItems(T list) {
		this.list = list;
	}

	String newcount, notcount, thiscount;



	// 积分用------------------------------------------------------------
	String integral;

	public String getIntegral() {
		if (BaseActivity.isNull(integral)){
			return "0";
		}
		return integral;
	}
}
