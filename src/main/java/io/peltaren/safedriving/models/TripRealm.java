/*
 * Holds one stored driving trip as a Realm database object: its identity, start and stop times,
 * places, distance and duration, driving-event counts, score, flags and linked highlight, weather
 * and FenviVio records. Callers use the public getters and setters. Those pass through the
 * realmGet$/realmSet$ accessors at the end of the class, which are the methods a Realm proxy
 * subclass replaces to reach the managed copy. Some getters turn a null into a default such as
 * zero or true, so callers don't have to check for null. createDates must run after tripStart and
 * tripStop are set, because it parses those strings into the Date and millisecond fields.
 */
package io.peltaren.safedriving.models;

import android.content.Context;

import app.config.AppHelpers;

import io.peltaren.sdk.android.enumeration.O7VehicleType;
import io.peltaren.sdk.android.util.DateUtil;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_TripRealmRealmProxyInterface;

import java.util.Calendar;
import java.util.Date;

/**
 * The class implements the proxy interface through the realmGet$/realmSet$ methods below. Every
 * public accessor except the tripSequenceForUI pair calls them instead of touching fields, so a
 * managed proxy instance sends all reads and writes to Realm.
 */
public class TripRealm extends RealmObject implements io_peltaren_safedriving_models_TripRealmRealmProxyInterface {

    /**
     * The primary key, so at most one stored trip per id value; setId writes it through
     * realmSet$id like any other property.
     */
    @PrimaryKey
    private String id;
    private String userId;
    private String action;
    /**
     * tripStart and tripStop keep the raw start and stop strings; tripStartDate, tripStopDate and
     * tripStartInMillis are derived from them only when createDates is called.
     */
    private String tripStart;
    private String tripStop;
    private Long lastCharacterizationDate;
    /**
     * Equals tripStartDate.getTime() once createDates has run with both strings present; it stays
     * null on a new object until then.
     */
    private Long tripStartInMillis;
    private String startLocality;
    private String stopLocality;
    /**
     * totalDuration and totalDistance start at zero in the constructor, and their getters also map
     * a later null back to zero.
     */
    private Long totalDuration;
    private Double totalDistance;
    private Integer harshAccelerations;
    private Integer harshBrakings;
    private Integer harshCornerings;
    private Double riskyHours;
    private Double highwayDistance;
    private Integer score;
    private Integer averageSpeed;
    private Integer maxSpeed;
    private Integer speeding;
    /**
     * Stores the integer value of an O7VehicleType rather than the enum itself; the constructor
     * defaults it to the Car value.
     */
    private Integer vehicleType;
    private Integer mobileUsage;
    private Long mobileUseDuration;
    private Long speedingDuration;
    private FenviVioTripInfoRealm fenviVioTripInfoRealm;
    /**
     * A Boolean so that it can be null; isDaylight reads null as true.
     */
    private Boolean daylight;
    /**
     * The ha/hb counts and aggressiveness values start as null, not zero, and their getters pass
     * null through, so callers must allow for it.
     */
    private Integer haCount;
    private Integer haAggressiveness;
    private Integer hbCount;
    private Integer hbAggressiveness;
    /**
     * The packet counters are primitive ints and default to 0; a null can never be stored in them.
     */
    private int numberOfPackets;
    private int numberOfPacketsUploaded;
    /**
     * Unlike the other fields, this one has no realmGet$/realmSet$ pair; its getter and setter
     * read and write the Java field directly.
     */
    private int tripSequenceForUI;
    private int tripSequenceDay;
    private int headerId;
    private Date tripStartDate;
    private Date tripStopDate;
    /**
     * isCharacterized treats a value of 1 or more as characterized, and the constructor starts it
     * at 0.
     */
    private Integer characterizationsNumber;
    private Double startLocationLat;
    private Double startLocationLng;
    private Double stopLocationLat;
    private Double stopLocationLng;
    private String notificationTitle;
    private String notificationMessage;
    private String notificationPrediction;
    /**
     * isDriver and isPersonal are Booleans left null by the constructor, so they carry three
     * states: null until a setter is called, then true or false.
     */
    private Boolean isDriver;
    private Boolean isPersonal;
    /**
     * serverHasResponded, rejected and isVisible are primitive booleans; the first two default to
     * false, and the constructor sets isVisible to true.
     */
    private boolean serverHasResponded;
    private String tripRejectionReason;
    private boolean rejected;
    private boolean isVisible;
    /**
     * Only its null state is read here: isRead is true for any non-null value, whatever the string
     * holds.
     */
    private String readAt;
    private TripHighLightRealm tripHighLight;
    private WeatherInfoRealm weatherInfo;

    /**
     * The constructor sets defaults through the realmSet$ accessors instead of field initializers,
     * so that on a proxy instance the defaults reach the managed object.
     */
    public TripRealm() {
        // A proxy needs its object context before the realmSet$ calls below run, so the injection
        // must come first.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Numeric totals, event counts, score and speeds start at zero. For example, getScore on a
        // fresh trip returns 0, not null.
        realmSet$totalDuration(0L);
        realmSet$totalDistance(0d);
        realmSet$harshAccelerations(0);
        realmSet$harshBrakings(0);
        realmSet$harshCornerings(0);
        realmSet$riskyHours(0.0d);
        realmSet$highwayDistance(0.0d);
        realmSet$score(0);
        realmSet$averageSpeed(0);
        realmSet$maxSpeed(0);
        realmSet$speeding(0);
        realmSet$mobileUsage(0);
        // These six start explicitly as null. Their getters do no null mapping, so on a new trip
        // getHaCount and getMobileUseDuration return null.
        realmSet$haCount(null);
        realmSet$haAggressiveness(null);
        realmSet$hbCount(null);
        realmSet$hbAggressiveness(null);
        realmSet$mobileUseDuration(null);
        realmSet$speedingDuration(null);
        // O7VehicleType.Car.getValue() gives the stored integer; getVehicleType returns that
        // integer unless a caller changes it.
        realmSet$vehicleType(O7VehicleType.Car.getValue());
        realmSet$isDriver(null);
        realmSet$isPersonal(null);
        // Starting at 0 means a new trip is not characterized; starting isVisible at true means it
        // is shown until setVisible(false).
        realmSet$characterizationsNumber(0);
        realmSet$isVisible(true);
    }

    public void setNumberOfPackets(int numberOfPackets) {
        realmSet$numberOfPackets(numberOfPackets);
    }

    /**
     * The parameter is an Integer, but the field and realmSet$ take an int, so passing null throws
     * NullPointerException on unboxing.
     */
    public void setNumberOfPacketsUploaded(Integer numberOfPacketsUploaded) {
        realmSet$numberOfPacketsUploaded(numberOfPacketsUploaded);
    }

    public int getNumberOfPackets() {
        return realmGet$numberOfPackets();
    }

    /**
     * The stored int is boxed on return, so this never returns null, even though the return type
     * is Integer.
     */
    public Integer getNumberOfPacketsUploaded() {
        return realmGet$numberOfPacketsUploaded();
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTripStart() {
        return realmGet$tripStart();
    }

    public void setTripStart(String tripStart) {
        realmSet$tripStart(tripStart);
    }

    public String getTripStop() {
        return realmGet$tripStop();
    }

    public void setTripStop(String tripStop) {
        realmSet$tripStop(tripStop);
    }

    /**
     * Parses tripStart and tripStop into Dates with DateUtil.convertToDate, then derives
     * tripStartInMillis. If a string is empty, the matching Date field keeps its previous value.
     */
    public void createDates(Context ctx) {
        // Only a start string that AppHelpers.isNullOrEmpty accepts is parsed; otherwise
        // tripStartDate is left as it was.
        if (!AppHelpers.isNullOrEmpty(realmGet$tripStart())) {
            Date date = DateUtil.convertToDate(ctx, realmGet$tripStart());
            setTripStartDate(date);
        }
        // The stop date is written twice, once through realmSet$ and once through the setter; both
        // end at the same field, so the result is the same as writing it once.
        if (!AppHelpers.isNullOrEmpty(realmGet$tripStop())) {
            Date stopDate = DateUtil.convertToDate(ctx, realmGet$tripStop());
            realmSet$tripStopDate(stopDate);
            setTripStopDate(stopDate);
        }
        // The milliseconds are set only when both strings are present. For example, with a start
        // string but an empty stop string, tripStartDate is updated and tripStartInMillis keeps
        // its old value.
        if (!AppHelpers.isNullOrEmpty(realmGet$tripStart()) && !AppHelpers.isNullOrEmpty(realmGet$tripStop())) {
            Calendar calendar = Calendar.getInstance();
            // Reads the tripStartDate set by the first branch, so that branch must run before this
            // one. Going through Calendar yields the same number as tripStartDate.getTime().
            calendar.setTime(realmGet$tripStartDate());
            realmSet$tripStartInMillis(calendar.getTimeInMillis());
        }
    }

    /**
     * When AppHelpers.isNullOrEmpty flags the stored action, an empty string is returned instead
     * of the stored value.
     */
    public String getAction() {
        if (AppHelpers.isNullOrEmpty(realmGet$action())) {
            return "";
        }
        return realmGet$action();
    }

    public void setAction(String action) {
        realmSet$action(action);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public String getStartLocality() {
        return realmGet$startLocality();
    }

    public void setStartLocality(String startLocality) {
        realmSet$startLocality(startLocality);
    }

    public String getStopLocality() {
        return realmGet$stopLocality();
    }

    public void setStopLocality(String stopLocality) {
        realmSet$stopLocality(stopLocality);
    }

    /**
     * True only when both the start and the stop locality pass the AppHelpers.isNullOrEmpty check;
     * one missing locality makes it false.
     */
    public boolean hasLocality() {
        return !AppHelpers.isNullOrEmpty(realmGet$startLocality()) && !AppHelpers.isNullOrEmpty(realmGet$stopLocality());
    }

    public Double getStartLocationLat() {
        return realmGet$startLocationLat();
    }

    public void setStartLocationLat(Double startLocationLat) {
        realmSet$startLocationLat(startLocationLat);
    }

    public Double getStartLocationLng() {
        return realmGet$startLocationLng();
    }

    public void setStartLocationLng(Double startLocationLng) {
        realmSet$startLocationLng(startLocationLng);
    }

    public Double getStopLocationLat() {
        return realmGet$stopLocationLat();
    }

    /**
     * This setter takes a primitive double, unlike the other three coordinate setters, so it
     * cannot store null; the value is boxed for realmSet$stopLocationLat.
     */
    public void setStopLocationLat(double stopLocationLat) {
        realmSet$stopLocationLat(stopLocationLat);
    }

    public Double getStopLocationLng() {
        return realmGet$stopLocationLng();
    }

    public void setStopLocationLng(Double stopLocationLng) {
        realmSet$stopLocationLng(stopLocationLng);
    }

    /**
     * Maps a stored null to 0L, so callers always get a number; a real stored 0 and a null look
     * the same from here.
     */
    public Long getTotalDuration() {
        if (realmGet$totalDuration() == null) {
            return 0L;
        } else {
            return realmGet$totalDuration();
        }
    }

    public void setTotalDuration(Long totalDuration) {
        realmSet$totalDuration(totalDuration);
    }

    /**
     * A null stored distance comes back as 0.0.
     */
    public Double getTotalDistance() {
        if (realmGet$totalDistance() == null) {
            return 0.0d;
        } else {
            return realmGet$totalDistance();
        }
    }

    public void setTotalDistance(Double totalDistance) {
        realmSet$totalDistance(totalDistance);
    }

    /**
     * The three harsh-event getters each return 0 for a stored null. For example, after
     * setHarshBrakings(null), getHarshBrakings() returns 0.
     */
    public Integer getHarshAccelerations() {
        if (realmGet$harshAccelerations() == null) {
            return 0;
        } else {
            return realmGet$harshAccelerations();
        }
    }

    public void setHarshAccelerations(Integer harshAccelerations) {
        realmSet$harshAccelerations(harshAccelerations);
    }

    public Integer getHarshBrakings() {
        if (realmGet$harshBrakings() == null) {
            return 0;
        } else {
            return realmGet$harshBrakings();
        }
    }

    public void setHarshBrakings(Integer harshBrakings) {
        realmSet$harshBrakings(harshBrakings);
    }

    public Integer getHarshCornerings() {
        if (realmGet$harshCornerings() == null) {
            return 0;
        } else {
            return realmGet$harshCornerings();
        }
    }

    public void setHarshCornerings(Integer harshCornerings) {
        realmSet$harshCornerings(harshCornerings);
    }

    /**
     * riskyHours and highwayDistance start at 0.0, but these getters pass through any null set
     * later.
     */
    public Double getRiskyHours() {
        return realmGet$riskyHours();
    }

    public void setRiskyHours(Double riskyHours) {
        realmSet$riskyHours(riskyHours);
    }

    public Double getHighwayDistance() {
        return realmGet$highwayDistance();
    }

    public void setHighwayDistance(Double highwayDistance) {
        realmSet$highwayDistance(highwayDistance);
    }

    /**
     * score, averageSpeed, maxSpeed and speeding have no null mapping; a null passed to their
     * setters comes back as null.
     */
    public Integer getScore() {
        return realmGet$score();
    }

    public void setScore(Integer score) {
        realmSet$score(score);
    }

    public Integer getAverageSpeed() {
        return realmGet$averageSpeed();
    }

    public void setAverageSpeed(Integer averageSpeed) {
        realmSet$averageSpeed(averageSpeed);
    }

    public Integer getMaxSpeed() {
        return realmGet$maxSpeed();
    }

    public void setMaxSpeed(Integer maxSpeed) {
        realmSet$maxSpeed(maxSpeed);
    }

    public Integer getSpeeding() {
        return realmGet$speeding();
    }

    public TripHighLightRealm getTripHighLight() {
        return realmGet$tripHighLight();
    }

    public void setTripHighLight(TripHighLightRealm tripHighLightRealm) {
        realmSet$tripHighLight(tripHighLightRealm);
    }

    public WeatherInfoRealm getWeatherInfo() {
        return realmGet$weatherInfo();
    }

    public void setWeatherInfo(WeatherInfoRealm weatherInfo) {
        realmSet$weatherInfo(weatherInfo);
    }

    /**
     * The value is an O7VehicleType integer, not the enum; callers convert it themselves.
     */
    public Integer getVehicleType() {
        // get value
        return realmGet$vehicleType();
    }

    public void setVehicleType(Integer vehicleType) {
        // set Realm value
        realmSet$vehicleType(vehicleType);
    }

    public void setSpeeding(Integer speeding) {
        realmSet$speeding(speeding);
    }

    /**
     * Returns 0 when the stored value is null, like the harsh-event getters.
     */
    public Integer getMobileUsage() {
        if (realmGet$mobileUsage() == null) {
            return 0;
        } else {
            return realmGet$mobileUsage();
        }
    }

    public void setMobileUsage(Integer mobileUsage) {
        realmSet$mobileUsage(mobileUsage);
    }

    /**
     * Starts null and is returned unchanged, so null can mean not yet set; the same holds for
     * getSpeedingDuration.
     */
    public Long getMobileUseDuration() {
        return realmGet$mobileUseDuration();
    }

    public void setMobileUseDuration(Long mobileUseDuration) {
        realmSet$mobileUseDuration(mobileUseDuration);
    }

    public Long getSpeedingDuration() {
        return realmGet$speedingDuration();
    }

    public void setSpeedingDuration(Long speedingDuration) {
        realmSet$speedingDuration(speedingDuration);
    }

    /**
     * A null stored value reads as true, so a trip whose daylight flag was never set counts as a
     * daylight trip.
     */
    public boolean isDaylight() {
        if (realmGet$daylight() == null) {
            return true;
        } else {
            return realmGet$daylight();
        }
    }

    /**
     * Takes a primitive boolean, so this setter can never put back the null that isDaylight reads
     * as true; realmSet$daylight can.
     */
    public void setDaylight(boolean daylight) {
        realmSet$daylight(daylight);
    }

    /**
     * The ha/hb setters and getters do no null mapping, unlike getHarshAccelerations and
     * getHarshBrakings.
     */
    public void setHaCount(Integer haCount) {
        realmSet$haCount(haCount);
    }

    public Integer getHaCount() {
        return realmGet$haCount();
    }

    public void setHaAggressiveness(Integer haAggressiveness) {
        realmSet$haAggressiveness(haAggressiveness);
    }

    public Integer getHaAggressiveness() {
        return realmGet$haAggressiveness();
    }

    public void setHbCount(Integer hbCount) {
        realmSet$hbCount(hbCount);
    }

    public Integer getHbCount() {
        return realmGet$hbCount();
    }

    public void setHbAggressiveness(Integer hbAggressiveness) {
        realmSet$hbAggressiveness(hbAggressiveness);
    }

    public Integer getHbAggressiveness() {
        return realmGet$hbAggressiveness();
    }

    /**
     * Null until createDates parses a start string or setTripStartDate is called.
     */
    public Date getTripStartDate() {
        return realmGet$tripStartDate();
    }

    public void setTripStartDate(Date tripStartDate) {
        realmSet$tripStartDate(tripStartDate);
    }

    public Date getTripStopDate() {
        return realmGet$tripStopDate();
    }

    public void setTripStopDate(Date tripStopDate) {
        realmSet$tripStopDate(tripStopDate);
    }

    /**
     * May be null if createDates never saw both start and stop strings.
     */
    public Long getTripStartInMillis() {
        return realmGet$tripStartInMillis();
    }

    public void setTripStartInMillis(Long tripStartInMillis) {
        realmSet$tripStartInMillis(tripStartInMillis);
    }

    public int getHeaderId() {
        return realmGet$headerId();
    }

    public void setHeaderId(int headerId) {
        realmSet$headerId(headerId);
    }

    /**
     * Returned as stored; isCharacterized is the null-safe check on this value.
     */
    public Integer getCharacterizationsNumber() {
        return realmGet$characterizationsNumber();
    }

    public void setCharacterizationsNumber(Integer characterizationsNumber) {
        realmSet$characterizationsNumber(characterizationsNumber);
    }

    public Long getLastCharacterizationDate() {
        return realmGet$lastCharacterizationDate();
    }

    public void setLastCharacterizationDate(Long lastCharacterizationDate) {
        realmSet$lastCharacterizationDate(lastCharacterizationDate);
    }

    public String getNotificationTitle() {
        return realmGet$notificationTitle();
    }

    public void setNotificationTitle(String notificationTitle) {
        realmSet$notificationTitle(notificationTitle);
    }

    public String getNotificationMessage() {
        return realmGet$notificationMessage();
    }

    public void setNotificationMessage(String notificationMessage) {
        realmSet$notificationMessage(notificationMessage);
    }

    public String getNotificationPrediction() {
        return realmGet$notificationPrediction();
    }

    public void setNotificationPrediction(String notificationPrediction) {
        realmSet$notificationPrediction(notificationPrediction);
    }

    /**
     * Returns a Boolean that can be null, so unboxing it straight into a boolean condition throws
     * NullPointerException while it is unset.
     */
    public Boolean isDriver() {
        return realmGet$isDriver();
    }

    public void setDriver(Boolean driver) {
        realmSet$isDriver(driver);
    }

    public Boolean isPersonal() {
        return realmGet$isPersonal();
    }

    public void setPersonal(Boolean personal) {
        realmSet$isPersonal(personal);
    }

    /**
     * Primitive-backed, so false both by default and after an explicit false.
     */
    public boolean serverHasResponded() {
        return realmGet$serverHasResponded();
    }

    public void setServerHasResponded(boolean serverHasResponded) {
        realmSet$serverHasResponded(serverHasResponded);
    }

    public String getTripRejectionReason() {
        return realmGet$tripRejectionReason();
    }

    public void setTripRejectionReason(String tripRejectionReason) {
        realmSet$tripRejectionReason(tripRejectionReason);
    }

    public boolean isRejected() {
        return realmGet$rejected();
    }

    public void setRejected(boolean rejected) {
        realmSet$rejected(rejected);
    }

    /**
     * True by default from the constructor until setVisible(false) is called.
     */
    public boolean isVisible() {
        return realmGet$isVisible();
    }

    public void setVisible(boolean visible) {
        realmSet$isVisible(visible);
    }

    /**
     * A trip counts as characterized once it has at least one characterization; a null
     * characterizationsNumber counts as none.
     */
    public boolean isCharacterized() {
        return realmGet$characterizationsNumber() != null && realmGet$characterizationsNumber() >= 1;
    }

    /**
     * Reads the field directly instead of through a realmGet$ accessor, unlike every other public
     * getter here.
     */
    public int getTripSequenceForUI() {
        return tripSequenceForUI;
    }

    public void setTripSequenceForUI(int tripSequence) {
        this.tripSequenceForUI = tripSequence;
    }

    public int getTripSequenceDay() {
        return realmGet$tripSequenceDay();
    }

    public void setTripSequenceDay(int tripSequenceDay) {
        realmSet$tripSequenceDay(tripSequenceDay);
    }

    /**
     * Depends only on readAt being non-null; setReadAt(null) makes the trip unread again.
     */
    public boolean isRead() {
        return realmGet$readAt() != null;
    }

    public FenviVioTripInfoRealm getFenviVioTripInfoRealm() {
        return realmGet$fenviVioTripInfoRealm();
    }

    public void setFenviVioTripInfoRealm(FenviVioTripInfoRealm fenviVioTripInfoRealm) {
        realmSet$fenviVioTripInfoRealm(fenviVioTripInfoRealm);
    }

    public void setReadAt(String readAt) {
        realmSet$readAt(readAt);
    }

    // region Getter/setters

    @Override
    public String realmGet$id() {
        return id;
    }

    /**
     * From here on, each realmGet$/realmSet$ pair only reads or writes its backing field. A Realm
     * proxy subclass replaces these methods, so the public accessors above reach the managed
     * object only because they call these instead of the fields.
     */
    public void realmSet$id(String id) {
        this.id = id;
    }

    /**
     * The userId value is written by setUserId; this class has no public getter for it, so other
     * code reads it only through this accessor.
     */
    @Override
    public String realmGet$userId() {
        return userId;
    }

    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public Long realmGet$lastCharacterizationDate() {
        return lastCharacterizationDate;
    }

    public void realmSet$lastCharacterizationDate(Long lastCharacterizationDate) {
        this.lastCharacterizationDate = lastCharacterizationDate;
    }

    @Override
    public String realmGet$startLocality() {
        return startLocality;
    }

    public void realmSet$startLocality(String startLocality) {
        this.startLocality = startLocality;
    }

    @Override
    public String realmGet$stopLocality() {
        return stopLocality;
    }

    public void realmSet$stopLocality(String stopLocality) {
        this.stopLocality = stopLocality;
    }

    @Override
    public int realmGet$numberOfPackets() {
        return numberOfPackets;
    }

    public void realmSet$numberOfPackets(int numberOfPackets) {
        this.numberOfPackets = numberOfPackets;
    }

    @Override
    public int realmGet$numberOfPacketsUploaded() {
        return numberOfPacketsUploaded;
    }

    /**
     * Takes an int, which is where the Integer from setNumberOfPacketsUploaded is unboxed.
     */
    public void realmSet$numberOfPacketsUploaded(int numberOfPacketsUploaded) {
        this.numberOfPacketsUploaded = numberOfPacketsUploaded;
    }

    @Override
    public int realmGet$tripSequenceDay() {
        return tripSequenceDay;
    }

    public void realmSet$tripSequenceDay(int tripSequenceDay) {
        this.tripSequenceDay = tripSequenceDay;
    }

    @Override
    public int realmGet$headerId() {
        return headerId;
    }

    public void realmSet$headerId(int headerId) {
        this.headerId = headerId;
    }

    @Override
    public Boolean realmGet$daylight() {
        return daylight;
    }

    /**
     * Accepts a Boolean, so unlike setDaylight it can store null, which isDaylight then reports as
     * true.
     */
    public void realmSet$daylight(Boolean daylight) {
        this.daylight = daylight;
    }

    @Override
    public Integer realmGet$characterizationsNumber() {
        return characterizationsNumber;
    }

    public void realmSet$characterizationsNumber(Integer characterizationsNumber) {
        this.characterizationsNumber = characterizationsNumber;
    }

    @Override
    public Date realmGet$tripStartDate() {
        return tripStartDate;
    }

    /**
     * Both this accessor and setTripStartDate reach this field, so createDates and outside callers
     * overwrite the same value.
     */
    public void realmSet$tripStartDate(Date tripStartDate) {
        this.tripStartDate = tripStartDate;
    }

    @Override
    public Date realmGet$tripStopDate() {
        return tripStopDate;
    }

    public void realmSet$tripStopDate(Date tripStopDate) {
        this.tripStopDate = tripStopDate;
    }

    @Override
    public Long realmGet$tripStartInMillis() {
        return tripStartInMillis;
    }

    /**
     * Written only by createDates or setTripStartInMillis; no other method here keeps it in step
     * with tripStartDate.
     */
    public void realmSet$tripStartInMillis(Long tripStartInMillis) {
        this.tripStartInMillis = tripStartInMillis;
    }

    @Override
    public Long realmGet$totalDuration() {
        return totalDuration;
    }

    public void realmSet$totalDuration(Long totalDuration) {
        this.totalDuration = totalDuration;
    }

    @Override
    public Double realmGet$totalDistance() {
        return totalDistance;
    }

    public void realmSet$totalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public Integer realmGet$score() {
        return score;
    }

    public void realmSet$score(Integer score) {
        this.score = score;
    }

    @Override
    public Integer realmGet$averageSpeed() {
        return averageSpeed;
    }

    public void realmSet$averageSpeed(Integer averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    @Override
    public Integer realmGet$maxSpeed() {
        return maxSpeed;
    }

    public void realmSet$maxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    @Override
    public Integer realmGet$speeding() {
        return speeding;
    }

    public void realmSet$speeding(Integer speeding) {
        this.speeding = speeding;
    }

    @Override
    public Integer realmGet$mobileUsage() {
        return mobileUsage;
    }

    public void realmSet$mobileUsage(Integer mobileUsage) {
        this.mobileUsage = mobileUsage;
    }

    @Override
    public Integer realmGet$harshAccelerations() {
        return harshAccelerations;
    }

    public void realmSet$harshAccelerations(Integer harshAccelerations) {
        this.harshAccelerations = harshAccelerations;
    }

    @Override
    public Integer realmGet$harshBrakings() {
        return harshBrakings;
    }

    public void realmSet$harshBrakings(Integer harshBrakings) {
        this.harshBrakings = harshBrakings;
    }

    @Override
    public Integer realmGet$harshCornerings() {
        return harshCornerings;
    }

    public void realmSet$harshCornerings(Integer harshCornerings) {
        this.harshCornerings = harshCornerings;
    }

    @Override
    public Integer realmGet$vehicleType() {
        return vehicleType;
    }

    public void realmSet$vehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    @Override
    public Long realmGet$mobileUseDuration() {
        return mobileUseDuration;
    }

    public void realmSet$mobileUseDuration(Long mobileUseDuration) {
        this.mobileUseDuration = mobileUseDuration;
    }

    @Override
    public Long realmGet$speedingDuration() {
        return speedingDuration;
    }

    public void realmSet$speedingDuration(Long speedingDuration) {
        this.speedingDuration = speedingDuration;
    }

    @Override
    public Double realmGet$riskyHours() {
        return riskyHours;
    }

    public void realmSet$riskyHours(Double riskyHours) {
        this.riskyHours = riskyHours;
    }

    @Override
    public Double realmGet$highwayDistance() {
        return highwayDistance;
    }

    public void realmSet$highwayDistance(Double highwayDistance) {
        this.highwayDistance = highwayDistance;
    }

    @Override
    public Integer realmGet$haCount() {
        return haCount;
    }

    public void realmSet$haCount(Integer haCount) {
        this.haCount = haCount;
    }

    @Override
    public Integer realmGet$haAggressiveness() {
        return haAggressiveness;
    }

    public void realmSet$haAggressiveness(Integer haAggressiveness) {
        this.haAggressiveness = haAggressiveness;
    }

    @Override
    public Integer realmGet$hbCount() {
        return hbCount;
    }

    public void realmSet$hbCount(Integer hbCount) {
        this.hbCount = hbCount;
    }

    @Override
    public Integer realmGet$hbAggressiveness() {
        return hbAggressiveness;
    }

    public void realmSet$hbAggressiveness(Integer hbAggressiveness) {
        this.hbAggressiveness = hbAggressiveness;
    }

    @Override
    public String realmGet$tripStart() {
        return tripStart;
    }

    public void realmSet$tripStart(String tripStart) {
        this.tripStart = tripStart;
    }

    @Override
    public String realmGet$tripStop() {
        return tripStop;
    }

    public void realmSet$tripStop(String tripStop) {
        this.tripStop = tripStop;
    }

    @Override
    public String realmGet$action() {
        return action;
    }

    public void realmSet$action(String action) {
        this.action = action;
    }

    @Override
    public Double realmGet$startLocationLat() {
        return startLocationLat;
    }

    public void realmSet$startLocationLat(Double startLocationLat) {
        this.startLocationLat = startLocationLat;
    }

    @Override
    public Double realmGet$startLocationLng() {
        return startLocationLng;
    }

    public void realmSet$startLocationLng(Double startLocationLng) {
        this.startLocationLng = startLocationLng;
    }

    @Override
    public Double realmGet$stopLocationLat() {
        return stopLocationLat;
    }

    /**
     * Accepts a Double and so can store null, which the public setStopLocationLat cannot.
     */
    public void realmSet$stopLocationLat(Double stopLocationLat) {
        this.stopLocationLat = stopLocationLat;
    }

    @Override
    public Double realmGet$stopLocationLng() {
        return stopLocationLng;
    }

    public void realmSet$stopLocationLng(Double stopLocationLng) {
        this.stopLocationLng = stopLocationLng;
    }

    @Override
    public String realmGet$notificationTitle() {
        return notificationTitle;
    }

    public void realmSet$notificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    @Override
    public String realmGet$notificationMessage() {
        return notificationMessage;
    }

    public void realmSet$notificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    @Override
    public String realmGet$notificationPrediction() {
        return notificationPrediction;
    }

    public void realmSet$notificationPrediction(String notificationPrediction) {
        this.notificationPrediction = notificationPrediction;
    }

    @Override
    public Boolean realmGet$isDriver() {
        return isDriver;
    }

    /**
     * The constructor calls this with null, which is what gives isDriver its unset state.
     */
    public void realmSet$isDriver(Boolean isDriver) {
        this.isDriver = isDriver;
    }

    @Override
    public boolean realmGet$serverHasResponded() {
        return serverHasResponded;
    }

    public void realmSet$serverHasResponded(boolean serverHasResponded) {
        this.serverHasResponded = serverHasResponded;
    }

    @Override
    public String realmGet$tripRejectionReason() {
        return tripRejectionReason;
    }

    public void realmSet$tripRejectionReason(String tripRejectionReason) {
        this.tripRejectionReason = tripRejectionReason;
    }

    @Override
    public boolean realmGet$rejected() {
        return rejected;
    }

    public void realmSet$rejected(boolean rejected) {
        this.rejected = rejected;
    }

    @Override
    public boolean realmGet$isVisible() {
        return isVisible;
    }

    public void realmSet$isVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public Boolean realmGet$isPersonal() {
        return isPersonal;
    }

    public void realmSet$isPersonal(Boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    @Override
    public String realmGet$readAt() {
        return readAt;
    }

    /**
     * Any non-null string stored here, even an empty one, makes isRead return true.
     */
    public void realmSet$readAt(String readAt) {
        this.readAt = readAt;
    }

    @Override
    public TripHighLightRealm realmGet$tripHighLight() {
        return tripHighLight;
    }

    /**
     * Holds a reference to a linked TripHighLightRealm object; weatherInfo and
     * fenviVioTripInfoRealm below are handled the same way.
     */
    public void realmSet$tripHighLight(TripHighLightRealm tripHighLight) {
        this.tripHighLight = tripHighLight;
    }

    @Override
    public WeatherInfoRealm realmGet$weatherInfo() {
        return weatherInfo;
    }

    public void realmSet$weatherInfo(WeatherInfoRealm weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public FenviVioTripInfoRealm realmGet$fenviVioTripInfoRealm() {
        return fenviVioTripInfoRealm;
    }

    /**
     * Like every realmSet$ here, this only replaces the stored reference and leaves the previously
     * linked object itself unchanged.
     */
    public void realmSet$fenviVioTripInfoRealm(FenviVioTripInfoRealm fenviVioTripInfoRealm) {
        this.fenviVioTripInfoRealm = fenviVioTripInfoRealm;
    }

}
