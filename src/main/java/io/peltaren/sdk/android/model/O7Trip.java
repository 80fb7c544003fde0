/*
 * Mutable record of one driving trip: its times, places and coordinates, distance, duration and
 * speed figures, harsh-event counts, score, mobile-usage and speeding figures, notification texts
 * and rejection state, plus nested highlight, FenviVio and weather objects. Setters store what
 * they are given with no checks. Several boxed numbers start at zero, and some of their getters
 * also turn null into zero, so callers can unbox those results even after a null was set. Other
 * numbers, the three Boolean fields and the nested objects stay null until set.
 */
package io.peltaren.sdk.android.model;

import io.peltaren.sdk.android.util.PeltaRenHelper;

public class O7Trip
{

	private String action;
	/**
	 * Starts at zero, but getAverageSpeed passes null through if setAverageSpeed(null) is called;
	 * the same holds for each zero-initialised field whose getter has no null check.
	 */
	private Integer averageSpeed = Integer.valueOf(0);
	private Integer characterizationsNumber = Integer.valueOf(0);
	/**
	 * Has no initial value, unlike harshAccelerations: it is null until set and
	 * getHaAggressiveness returns it unchanged, so unboxing an unset value throws
	 * NullPointerException. haCount, hbAggressiveness and hbCount behave the same way.
	 */
	private Integer haAggressiveness;
	private Integer haCount;
	private Integer harshAccelerations = Integer.valueOf(0);
	private Integer harshBrakings = Integer.valueOf(0);
	private Integer harshCornerings = Integer.valueOf(0);
	private Integer hbAggressiveness;
	private Integer hbCount;
	private Double highwayDistance = Double.valueOf(0);
	private String id;
	private Integer maxSpeed = Integer.valueOf(0);
	private Integer mobileUsage = Integer.valueOf(0);
	/**
	 * Separate from mobileUsage: this Long has no default and no null fallback, while
	 * getMobileUsage never returns null.
	 */
	private Long mobile_use_duration;
	private String notificationMessage;
	private String notificationPrediction;
	private String notificationTitle;
	private String readAt;
	private String rejectionReason;
	private Double riskyHours = Double.valueOf(0);
	private Integer score = Integer.valueOf(0);
	private Integer speeding = Integer.valueOf(0);
	/**
	 * Like mobile_use_duration, null until set and returned as stored by getSpeedingDuration.
	 */
	private Long speeding_duration;
	private String startLocality;
	/**
	 * Stored and returned by reference with no length check, so changes the caller makes to the
	 * array after setStartLocation, or to the one getStartLocation returns, show up in this trip.
	 * stopLocation behaves the same.
	 */
	private Double[] startLocation;
	private String stopLocality;
	private Double[] stopLocation;
	private Double totalDistance = Double.valueOf(0);
	private Long totalDuration = Long.valueOf(0);
	private String tripStart;
	private String tripStop;
	private String userId;
	/**
	 * vehicleType, isDriver and isPersonal are boxed and start null, so each has a third state
	 * meaning not set. isDriver() and isPersonal() return Boolean, and using either directly in an
	 * if throws NullPointerException while it is null.
	 */
	private Integer vehicleType = null;
	private Boolean isDriver = null;
	private Boolean isPersonal = null;
	/**
	 * The nested highlight, FenviVio info and weather objects have no defaults and are shared by
	 * reference with whoever set them.
	 */
	private O7TripHighLight o7TripHighLight;
	private O7FenviVioTripInfo fenviVio;
	private O7WeatherInfo weatherInfo;
	/**
	 * Primitive, so false until setRejected(true); rejectionReason is a separate field that is
	 * neither cleared by this flag nor checked against it.
	 */
	private boolean rejected;
	/**
	 * Starts true, so a trip for which setDaylight is never called reports daylight.
	 */
	private boolean daylight = true;


	public O7Trip()
	{
	}


	/**
	 * Falls back to an empty string whenever PeltaRenHelper.isStringEmptyOrNull accepts action, so
	 * an empty action and a missing one look the same to callers.
	 */
	public String getAction()
	{
		if (PeltaRenHelper.isStringEmptyOrNull(action))
		{
			return "";
		}
		return action;
	}


	public Integer getAverageSpeed()
	{
		return averageSpeed;
	}


	public Integer getCharacterizationsNumber()
	{
		return characterizationsNumber;
	}


	public Integer getHaAggressiveness()
	{
		return haAggressiveness;
	}


	public Integer getHaCount()
	{
		return haCount;
	}


	public Integer getHarshAccelerations()
	{
		// Turns a null field into zero; for example, after setHarshAccelerations(null) this
		// returns 0 rather than null. getHarshBrakings, getHarshCornerings, getMobileUsage,
		// getTotalDistance and getTotalDuration use the same fallback.
		return harshAccelerations == null ? Integer.valueOf(0) : harshAccelerations;
	}


	public Integer getHarshBrakings()
	{
		return harshBrakings == null ? Integer.valueOf(0) : harshBrakings;
	}


	public Integer getHarshCornerings()
	{
		return harshCornerings == null ? Integer.valueOf(0) : harshCornerings;
	}


	public Integer getHbAggressiveness()
	{
		return hbAggressiveness;
	}


	public Integer getHbCount()
	{
		return hbCount;
	}


	public Double getHighwayDistance()
	{
		// Has no null fallback, unlike getTotalDistance: highwayDistance starts at 0.0, but after
		// setHighwayDistance(null) this returns null.
		return highwayDistance;
	}


	public String getId()
	{
		return id;
	}


	public Integer getMaxSpeed()
	{
		return maxSpeed;
	}


	public Integer getMobileUsage()
	{
		return mobileUsage == null ? Integer.valueOf(0) : mobileUsage;
	}


	public Long getMobileUseDuration()
	{
		return mobile_use_duration;
	}


	public String getNotificationMessage()
	{
		return notificationMessage;
	}


	public String getNotificationPrediction()
	{
		return notificationPrediction;
	}


	public String getNotificationTitle()
	{
		return notificationTitle;
	}


	public O7TripHighLight getO7TripHighLight()
	{
		return o7TripHighLight;
	}


	public String getReadAt()
	{
		return readAt;
	}


	public String getRejectionReason()
	{
		return rejectionReason;
	}


	public Double getRiskyHours()
	{
		// Returned as stored, so a null set through setRiskyHours is passed on to the caller.
		return riskyHours;
	}


	public O7FenviVioTripInfo getFenviVio()
	{
		return fenviVio;
	}


	public Integer getScore()
	{
		return score;
	}


	public Integer getSpeeding()
	{
		return speeding;
	}


	public Long getSpeedingDuration()
	{
		return speeding_duration;
	}


	public String getStartLocality()
	{
		return startLocality;
	}


	public Double[] getStartLocation()
	{
		return startLocation;
	}


	public String getStopLocality()
	{
		return stopLocality;
	}


	public Double[] getStopLocation()
	{
		return stopLocation;
	}


	public Double getTotalDistance()
	{
		return totalDistance == null ? Double.valueOf(0) : totalDistance;
	}


	public Long getTotalDuration()
	{
		// Returns Long 0 after a null was set; the field also starts at 0, so both cases read the
		// same.
		return totalDuration == null ? Long.valueOf(0) : totalDuration;
	}


	public String getTripStart()
	{
		return tripStart;
	}


	public String getTripStop()
	{
		return tripStop;
	}


	public String getUserId()
	{
		return userId;
	}


	public Integer getVehicleType()
	{
		return vehicleType;
	}


	public O7WeatherInfo getWeatherInfo()
	{
		return weatherInfo;
	}


	public boolean isDaylight()
	{
		return daylight;
	}


	public Boolean isDriver()
	{
		return isDriver;
	}


	public Boolean isPersonal()
	{
		return isPersonal;
	}


	public boolean isRejected()
	{
		return rejected;
	}


	public void setAction(String action)
	{
		this.action = action;
	}


	public void setAverageSpeed(Integer averageSpeed)
	{
		this.averageSpeed = averageSpeed;
	}


	public void setCharacterizationsNumber(Integer characterizationsNumber)
	{
		this.characterizationsNumber = characterizationsNumber;
	}


	public void setDaylight(boolean daylight)
	{
		this.daylight = daylight;
	}


	/**
	 * Accepts null, which puts the field back into its not-set state.
	 */
	public void setDriver(Boolean driver)
	{
		isDriver = driver;
	}


	public void setHaAggressiveness(Integer haAggressiveness)
	{
		this.haAggressiveness = haAggressiveness;
	}


	public void setHaCount(Integer haCount)
	{
		this.haCount = haCount;
	}


	public void setHarshAccelerations(Integer harshAccelerations)
	{
		this.harshAccelerations = harshAccelerations;
	}


	public void setHarshBrakings(Integer harshBrakings)
	{
		this.harshBrakings = harshBrakings;
	}


	public void setHarshCornerings(Integer harshCornerings)
	{
		this.harshCornerings = harshCornerings;
	}


	public void setHbAggressiveness(Integer hbAggressiveness)
	{
		this.hbAggressiveness = hbAggressiveness;
	}


	public void setHbCount(Integer hbCount)
	{
		this.hbCount = hbCount;
	}


	public void setHighwayDistance(Double highwayDistance)
	{
		this.highwayDistance = highwayDistance;
	}


	public void setId(String id)
	{
		this.id = id;
	}


	public void setMaxSpeed(Integer maxSpeed)
	{
		this.maxSpeed = maxSpeed;
	}


	public void setMobileUsage(Integer mobileUsage)
	{
		this.mobileUsage = mobileUsage;
	}


	public void setMobileUseDuration(Long mobile_use_duration)
	{
		this.mobile_use_duration = mobile_use_duration;
	}


	public void setNotificationMessage(String notificationMessage)
	{
		this.notificationMessage = notificationMessage;
	}


	public void setNotificationPrediction(String notificationPrediction)
	{
		this.notificationPrediction = notificationPrediction;
	}


	public void setNotificationTitle(String notificationTitle)
	{
		this.notificationTitle = notificationTitle;
	}


	public void setO7TripHighLight(O7TripHighLight o7TripHighLight)
	{
		this.o7TripHighLight = o7TripHighLight;
	}


	public void setPersonal(Boolean personal)
	{
		isPersonal = personal;
	}


	public void setReadAt(String readAt)
	{
		this.readAt = readAt;
	}


	public void setRejected(boolean rejected)
	{
		this.rejected = rejected;
	}


	public void setRejectionReason(String rejectionReason)
	{
		this.rejectionReason = rejectionReason;
	}


	public void setRiskyHours(Double riskyHours)
	{
		this.riskyHours = riskyHours;
	}


	public void setFenviVio(O7FenviVioTripInfo fenviVio)
	{
		this.fenviVio = fenviVio;
	}


	public void setScore(Integer score)
	{
		this.score = score;
	}


	public void setSpeeding(Integer speeding)
	{
		this.speeding = speeding;
	}


	public void setSpeedingDuration(Long speeding_duration)
	{
		this.speeding_duration = speeding_duration;
	}


	public void setStartLocality(String startLocality)
	{
		this.startLocality = startLocality;
	}


	public void setStartLocation(Double[] startLocation)
	{
		this.startLocation = startLocation;
	}


	public void setStopLocality(String stopLocality)
	{
		this.stopLocality = stopLocality;
	}


	public void setStopLocation(Double[] stopLocation)
	{
		this.stopLocation = stopLocation;
	}


	public void setTotalDistance(Double totalDistance)
	{
		this.totalDistance = totalDistance;
	}


	public void setTotalDuration(Long totalDuration)
	{
		this.totalDuration = totalDuration;
	}


	public void setTripStart(String tripStart)
	{
		this.tripStart = tripStart;
	}


	public void setTripStop(String tripStop)
	{
		this.tripStop = tripStop;
	}


	public void setUserId(String userId)
	{
		this.userId = userId;
	}


	public void setVehicleType(Integer vehicleType)
	{
		this.vehicleType = vehicleType;
	}


	public void setWeatherInfo(O7WeatherInfo weatherInfo)
	{
		this.weatherInfo = weatherInfo;
	}

}
