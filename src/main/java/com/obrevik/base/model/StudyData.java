/*
 * Holds two parallel series, date labels and float values, plus the strings lx, lj and today, all
 * read-only.
 */
package com.obrevik.base.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StudyData implements Serializable {
	/**
	 * Both lists start empty and are returned by reference, so a caller's changes alter this
	 * object.
	 */
	ArrayList<String> date = new ArrayList<String>();
	ArrayList<Float> data = new ArrayList<Float>();
	String lx;
	String lj;
	String today;

	public String getToday() {
		return today;
	}

	public String getLx() {
		return lx;
	}

	public String getLj() {
		return lj;
	}

	public ArrayList<String> getDate() {
		return date;
	}
	public ArrayList<Float> getData() {
		return data;
	}

}
