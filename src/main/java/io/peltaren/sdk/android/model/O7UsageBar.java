/*
 * One bar of a usage chart: business and personal values for a date range given as strings, plus a
 * start time in milliseconds.
 */
package io.peltaren.sdk.android.model;

public class O7UsageBar
{

	private Double business;
	private Double personal;
	private String dateFrom;
	private String dateTo;
	/**
	 * Kept apart from dateFrom with no conversion between them, so setting one leaves the other as
	 * it was; every field starts null.
	 */
	private Long dateFromMillis;


	public Double getBusiness()
	{
		return business;
	}


	public String getDateFrom()
	{
		return dateFrom;
	}


	public Long getDateFromMillis()
	{
		return dateFromMillis;
	}


	public String getDateTo()
	{
		return dateTo;
	}


	public Double getPersonal()
	{
		return personal;
	}


	public void setBusiness(Double business)
	{
		this.business = business;
	}


	public void setDateFrom(String dateFrom)
	{
		this.dateFrom = dateFrom;
	}


	public void setDateFromMillis(Long dateFromMillis)
	{
		this.dateFromMillis = dateFromMillis;
	}


	public void setDateTo(String dateTo)
	{
		this.dateTo = dateTo;
	}


	public void setPersonal(Double personal)
	{
		this.personal = personal;
	}
}
