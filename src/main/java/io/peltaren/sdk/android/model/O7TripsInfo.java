/*
 * One batch of trips plus a flag that tells whether more exist.
 */
package io.peltaren.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

public class O7TripsInfo
{

	/**
	 * Starts as an empty list, so getO7TripList returns null only after setO7TripList(null).
	 */
	private List<O7Trip> o7TripList = new ArrayList<>();

	private boolean hasMore;

	public List<O7Trip> getO7TripList()
	{
		return o7TripList;
	}


	public boolean hasMore()
	{
		return hasMore;
	}


	public void setHasMore(boolean hasMore)
	{
		this.hasMore = hasMore;
	}


	public void setO7TripList(List<O7Trip> o7TripList)
	{
		this.o7TripList = o7TripList;
	}
}
