/*
 * Holds the analytics strings: event names, parameter keys and parameter values. They are static
 * constants, some public and some private. The nested Companion singleton exposes most of them
 * through getters, which are the only way other classes reach the private ones. Logging runs
 * through Companion.logEvent, which packs one key/value pair into a Bundle and passes it with the
 * event name to AnalyticsLogger. The static logEvent on the outer class only forwards to that same
 * Companion instance.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import app.remoteconfig.AnalyticsLogger;

/**
 * Analytics event names, parameter keys and parameter values
 */
public final class AnalyticsEvents {
    //region Static fields
    public static final String physicalActivityStart = "physical activity start";
    /**
     * Private, so other classes read this and the other private names only through the matching
     * Companion getter, such as getPhysicalActivityPermission1.
     */
    private static final String physicalActivityPermission1 = "physical activity permission 1";
    private static final String physicalActivityPermission2 = "physical activity permission 2";
    private static final String physicalActivityChangePermission1 = "physical activity change permission 1";

    public static final String pairNow = "pair now";
    public static final String pairRemindLater = "pair remind later";

    /**
     * pairedVehicle is private while driverType and vehicleType are public, so code outside the
     * class must use getPairedVehicle for this one.
     */
    private static final String pairedVehicle = "paired vehicle";
    public static final String driverType = "driver type";
    public static final String vehicleType = "vehicle type";

    public static final String support = "support";

    public static final String pairingSupport = "pairing support";

    private static final String consentsAccepted = "consents accepted";
    private static final String mandatoryConsentOpened = "mandatory consent opened";

    public static final String deviceSetupStart = "device setup start";
    public static final String gpsDisabled = "gps disabled";
    public static final String gpsEnabledStart = "gps enabled start";
    private static final String backgroundAlert = "background alert";
    private static final String gpsPermission1 = "gps permission 1";
    private static final String gpsPermission2 = "gps permission 2";
    private static final String gpsPermission3 = "gps permission 3";
    private static final String gpsChangePermission1 = "gps change permission 1";
    private static final String gpsChangePermission2 = "gps change permission 2";

    /**
     * The strings from here on serve as the paramKey and paramValue arguments of logEvent. Nothing
     * in the code separates keys from values, so any of them can be passed in either position.
     */
    private static final String status = "status";
    public static final String type = "type";
    public static final String individual = "individual";
    /**
     * fleet has no Companion getter and is reached only as this public constant.
     */
    public static final String fleet = "fleet";
    public static final String car = "car";
    public static final String motorcycle = "motorcycle";
    public static final String yes = "yes";
    public static final String no = "no";
    private static final String index = "index";
    public static final String os = "os";

    /**
     * Of the answer strings, allow, reject and allowAllTheTime are private, while rejected and
     * whileInUse are public and also have getters.
     */
    private static final String allow = "allow";
    private static final String reject = "reject";
    public static final String rejected = "rejected";
    private static final String allowAllTheTime = "allow all the time";
    public static final String whileInUse = "while in use";
    //endregion


    //region Static properties
    public static final AnalyticsEvents.Companion Companion = new Companion();

    /**
     * Forwards to the single Companion instance, so calls through the outer class and through
     * Companion behave the same.
     */
    public static void logEvent(Context context, String event, String paramKey, String paramValue) {
        Companion.logEvent(context, event, paramKey, paramValue);
    }
    //endregion


    //region Companion object
    public static final class Companion {
        /**
         * Each getter returns its compile-time constant unchanged, so repeated calls always yield
         * the same string.
         */
        public final String getPhysicalActivityStart() {
            return physicalActivityStart;
        }

        public final String getPhysicalActivityChangePermission1() {
            return physicalActivityChangePermission1;
        }

        public final String getPhysicalActivityPermission1() {
            return physicalActivityPermission1;
        }

        public final String getPhysicalActivityPermission2() {
            return physicalActivityPermission2;
        }

        public final String getPairNow() {
            return pairNow;
        }

        public final String getPairRemindLater() {
            return pairRemindLater;
        }

        public final String getPairedVehicle() {
            return pairedVehicle;
        }

        public final String getSupport() {
            return support;
        }

        public final String getPairingSupport() {
            return pairingSupport;
        }

        public final String getConsentsAccepted() {
            return consentsAccepted;
        }

        public final String getMandatoryConsentOpened() {
            return mandatoryConsentOpened;
        }

        public final String getDeviceSetupStart() {
            return deviceSetupStart;
        }

        public final String getGpsDisabled() {
            return gpsDisabled;
        }

        public final String getGpsEnabledStart() {
            return gpsEnabledStart;
        }

        public final String getBackgroundAlert() {
            return backgroundAlert;
        }

        public final String getGpsChangePermission1() {
            return gpsChangePermission1;
        }

        public final String getGpsChangePermission2() {
            return gpsChangePermission2;
        }

        public final String getGpsPermission1() {
            return gpsPermission1;
        }

        public final String getGpsPermission2() {
            return gpsPermission2;
        }

        public final String getGpsPermission3() {
            return gpsPermission3;
        }

        public final String getStatus() {
            return status;
        }

        public final String getType() {
            return type;
        }

        public final String getDriverType() {
            return driverType;
        }

        public final String getVehicleType() {
            return vehicleType;
        }

        public final String getIndividual() {
            return individual;
        }

        public final String getCar() {
            return car;
        }

        public final String getMotorcycle() {
            return motorcycle;
        }

        public final String getYes() {
            return yes;
        }

        public final String getNo() {
            return no;
        }

        public final String getAllow() {
            return allow;
        }

        public final String getReject() {
            return reject;
        }

        public final String getRejected() {
            return rejected;
        }

        public final String getAllowAllTheTime() {
            return allowAllTheTime;
        }

        public final String getWhileInUse() {
            return whileInUse;
        }

        public final String getIndex() {
            return index;
        }

        public final String getOs() {
            return os;
        }

        //region Public functions
        public final void logEvent(Context context, String event, String paramKey, String paramValue) {
            // A fresh Bundle is built per call and holds exactly one entry, so each logged event
            // carries a single parameter. For example, logEvent(context, driverType, type,
            // individual) sends event "driver type" with "type" set to "individual".
            Bundle bundle = new Bundle();
            bundle.putString(paramKey, paramValue);

            // Delivery is left to AnalyticsLogger, and this method adds no checks on the event
            // name or the bundle contents.
            AnalyticsLogger.logEvent(context, event, bundle);
        }
        //endregion

        //region Constructors
        private Companion() {
        }
        //endregion
    }

    //endregion
}
