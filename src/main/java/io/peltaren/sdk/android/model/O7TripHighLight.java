/*
 * Holds a trip highlight: a message, a default flag and a list of highlight metrics.
 */
package io.peltaren.sdk.android.model;

import java.util.ArrayList;

public class O7TripHighLight
{

	/**
	 * Primitive, so false until setDefault(true) is called.
	 */
	private boolean isDefault;
	private String message;
	/**
	 * Null until set; the setter keeps the caller's list itself, so later changes to that list
	 * show here.
	 */
	private ArrayList<O7TripHighlightMetric> o7TripHighlightMetrics;

	public String getMessage()
	{
		return message;
	}


	public ArrayList<O7TripHighlightMetric> getO7TripHighlightMetrics()
	{
		return o7TripHighlightMetrics;
	}


	public boolean isDefault()
	{
		return isDefault;
	}


	public void setDefault(boolean aDefault)
	{
		isDefault = aDefault;
	}


	public void setMessage(String message)
	{
		this.message = message;
	}


	public void setO7TripHighlightMetrics(ArrayList<O7TripHighlightMetric> o7TripHighlightMetrics)
	{
		this.o7TripHighlightMetrics = o7TripHighlightMetrics;
	}
}
