/*
 * Usage chart made of a list of bars and an overflow distance.
 */
package io.peltaren.sdk.android.model;

import java.util.List;

public class O7UsageChart
{

	/**
	 * Primitive double, so 0.0 until set; the bar list stays null until setO7UsageBarList is
	 * called.
	 */
	private double overflowDistance;
	private List<O7UsageBar> o7UsageBarList;


	public List<O7UsageBar> getO7UsageBarList()
	{
		return o7UsageBarList;
	}


	public double getOverflowDistance()
	{
		return overflowDistance;
	}


	public void setO7UsageBarList(List<O7UsageBar> o7UsageBarList)
	{
		this.o7UsageBarList = o7UsageBarList;
	}


	public void setOverflowDistance(double overflowDistance)
	{
		this.overflowDistance = overflowDistance;
	}
}
