/*
 * Holds driving usage figures with a timeUnit string: average, business, personal, driver and
 * total distance, duration, business, personal and duration percentages, trip count, and a chart
 * made of bars. Setters and getters store and return values unchanged, with no range or
 * consistency check, so nothing here makes the percentages add up or the distances match the
 * chart.
 */
package io.peltaren.sdk.android.model;

public class O7Usage
{

	/**
	 * avgDistance, businessPercentage, driverDistance, personalPercentage and totalDistance start
	 * at zero, and the other boxed fields start null. On a fresh instance, for example,
	 * getTotalTrips returns null while getTotalDistance returns 0.0.
	 */
	private Double avgDistance = Double.valueOf(0);
	private Double businessDistance;
	private Integer businessPercentage = Integer.valueOf(0);
	private Double driverDistance = Double.valueOf(0);
	/**
	 * duration and durationPercentage have no default, so unboxing either before its setter runs
	 * throws NullPointerException.
	 */
	private Long duration;
	private Integer durationPercentage;
	private Integer personalPercentage = Integer.valueOf(0);
	private Double personalDistance;
	private String timeUnit;
	private Double totalDistance = Double.valueOf(0);
	private Integer totalTrips;
	/**
	 * Null until setO7UsageChart is called.
	 */
	private O7UsageChart o7UsageChart;


	public Double getAvgDistance()
	{
		return avgDistance;
	}


	public Double getBusinessDistance()
	{
		return businessDistance;
	}


	public Integer getBusinessPercentage()
	{
		return businessPercentage;
	}


	public Double getDriverDistance()
	{
		return driverDistance;
	}


	public Long getDuration()
	{
		return duration;
	}


	public Integer getDurationPercentage()
	{
		return durationPercentage;
	}


	public O7UsageChart getO7UsageChart()
	{
		return o7UsageChart;
	}


	public Double getPersonalDistance()
	{
		return personalDistance;
	}


	public Integer getPersonalPercentage()
	{
		return personalPercentage;
	}


	public String getTimeUnit()
	{
		return timeUnit;
	}


	public Double getTotalDistance()
	{
		return totalDistance;
	}


	public Integer getTotalTrips()
	{
		return totalTrips;
	}


	public void setAvgDistance(Double avgDistance)
	{
		this.avgDistance = avgDistance;
	}


	public void setBusinessDistance(Double businessDistance)
	{
		this.businessDistance = businessDistance;
	}


	public void setBusinessPercentage(Integer businessPercentage)
	{
		this.businessPercentage = businessPercentage;
	}


	public void setDriverDistance(Double driverDistance)
	{
		this.driverDistance = driverDistance;
	}


	public void setDuration(Long duration)
	{
		this.duration = duration;
	}


	public void setDurationPercentage(Integer durationPercentage)
	{
		this.durationPercentage = durationPercentage;
	}


	public void setO7UsageChart(O7UsageChart o7UsageChart)
	{
		this.o7UsageChart = o7UsageChart;
	}


	public void setPersonalDistance(Double personalDistance)
	{
		this.personalDistance = personalDistance;
	}


	public void setPersonalPercentage(Integer personalPercentage)
	{
		this.personalPercentage = personalPercentage;
	}


	public void setTimeUnit(String timeUnit)
	{
		this.timeUnit = timeUnit;
	}


	public void setTotalDistance(Double totalDistance)
	{
		this.totalDistance = totalDistance;
	}


	public void setTotalTrips(Integer totalTrips)
	{
		this.totalTrips = totalTrips;
	}
}
