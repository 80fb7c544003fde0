/*
 * Groups an analytics overview with lists of performance, comparison and usage records. The
 * constructor fills every field with an empty object or an empty list, so each getter returns a
 * non-null value until a setter stores null.
 */
package io.peltaren.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

public class O7Analytics {
	private O7AnalyticsOverview			o7AnalyticsOverview;
	private List<O7Performance> 		o7Performances;
	private List<O7Compare> 			o7CompareList;
	private List<O7Usage>				o7Usage;

	public O7Analytics() {
		this.o7AnalyticsOverview = new O7AnalyticsOverview();
		o7Performances = new ArrayList<>();
		o7CompareList = new ArrayList<>();
		o7Usage = new ArrayList<>();
	}

	public O7AnalyticsOverview getO7AnalyticsOverview() {
		return o7AnalyticsOverview;
	}

	/**
	 * Each list getter returns the stored list and not a copy, so changes a caller makes show up
	 * in this object.
	 */
	public List<O7Compare> getO7CompareList() {
		return o7CompareList;
	}

	public List<O7Performance> getO7Performances() {
		return o7Performances;
	}

	public List<O7Usage> getO7Usage() {
		return o7Usage;
	}

	public void setO7AnalyticsOverview(O7AnalyticsOverview o7AnalyticsOverview) {
		this.o7AnalyticsOverview = o7AnalyticsOverview;
	}

	public void setO7CompareList(List<O7Compare> o7CompareList) {
		this.o7CompareList = o7CompareList;
	}

	public void setO7Performances(List<O7Performance> o7Performances) {
		this.o7Performances = o7Performances;
	}

	public void setO7Usage(List<O7Usage> o7Usage) {
		this.o7Usage = o7Usage;
	}
}
