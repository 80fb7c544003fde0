/*
 * Mutable holder for the result of an API request: a status code, an optional header location URL,
 * a payload held as a raw Collection, an Object or an O7Data, and an O7Error. Every field is
 * protected and starts as null, or 0 for the status code, until a setter fills it, and subclasses
 * may read and write the fields directly.
 */
package io.peltaren.sdk.android.model;

import java.util.Collection;

/**
 * Base class for output of API requests.
 */

public class O7ServiceResponse
{
	protected String headerLocationURL;
	protected Collection collection;
	protected Object object;
	protected O7Data o7Data;
	protected O7Error o7Error;
	protected int statusCode;

	public Collection getCollection()
	{
		return collection;
	}


	public String getHeaderLocationURL()
	{
		return headerLocationURL;
	}


	public O7Data getO7Data()
	{
		return o7Data;
	}


	public O7Error getPeltaRenError()
	{
		return o7Error;
	}


	public Object getObject()
	{
		return object;
	}


	public int getStatusCode()
	{
		return statusCode;
	}


	public void setCollection(Collection mCollection)
	{
		this.collection = mCollection;
	}


	public void setHeaderLocationURL(String mHeaderLocationURL)
	{
		this.headerLocationURL = mHeaderLocationURL;
	}


	public void setO7Data(O7Data o7Data)
	{
		this.o7Data = o7Data;
	}


	public void setPeltaRenError(O7Error o7Error)
	{
		this.o7Error = o7Error;
	}


	public void setObject(Object mObject)
	{
		this.object = mObject;
	}


	public void setStatusCode(int mStatusCode)
	{
		this.statusCode = mStatusCode;
	}

}
