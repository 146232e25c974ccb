/*
 * Holds a teacher's profile as read-only strings and can nest another Teacher under list.
 */
package com.obrevik.base.model;

import com.obrevik.base.BaseConfig;

import java.io.Serializable;

public class Teacher implements Serializable {
	String id;
	String real_name;
	String position;
	String content;
	String image;
	String age;
	String fans;
	String tea_follow_sta;
	Teacher list;

	public String getId() {
		return id;
	}

	public Teacher getList() {
		return list;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getPosition() {
		return position;
	}

	public String getContent() {
		return content;
	}

	public String getAge() {
		return age;
	}

	public String getFans() {
		return fans;
	}

	public String getTea_follow_sta() {
		return tea_follow_sta;
	}

	/**
	 * Prefixes BaseConfig.ROOT_IMG on every call; a null image gives ROOT_IMG followed by "null",
	 * as Java string concatenation renders it.
	 */
	public String getImage() {
		return BaseConfig.ROOT_IMG + image;
	}
}
