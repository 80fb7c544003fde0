/*
 * Exposes the SDK's public entry points through one process-wide singleton. getInstance stores the
 * application context, creates the instance and runs internal setup. setupWith must then succeed
 * and store the API key before isInitialized reports true. Most instance methods read or write
 * settings through the preference helpers, or pass appContext to the trip recording engine, URL
 * builders and service starters. The companion also owns a lazily created broadcast receiver,
 * whose class setupWith names in preferences, and a lazily built pinned HTTP client. Foreground
 * mode changes stop the foreground service and post a delayed restart on the main looper through
 * the two runnable objects.
 */
package io.peltaren.sdk.android

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.google.firebase.messaging.RemoteMessage
import io.peltaren.sdk.android.internal.builder.O7Configuration
import io.peltaren.sdk.android.internal.builder.SiteUrlHelper
import io.peltaren.sdk.android.internal.geofence.LocationScanner
import io.peltaren.sdk.android.internal.parser.LocalisationTextsProvider
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import io.peltaren.sdk.android.internal.recordingengine.RecordingState
import io.peltaren.sdk.android.internal.recordingengine.StopReason
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine
import io.peltaren.sdk.android.internal.request2.SessionPreferences
import io.peltaren.sdk.android.model.O7LocalisationTexts
import io.peltaren.sdk.android.osevenreceiver.PeltaRenBroadcastReceiver
import io.peltaren.sdk.android.service.TripUploadingJobIntentService
import io.peltaren.sdk.android.util.LogBackHelper
import io.peltaren.sdk.android.util.PeltaRenHelper
import io.peltaren.sdk.android.util.PreferencesHelper
import io.peltaren.sdk.android.util.SDKHelper
import io.peltaren.sdk.android.util.URLHelper
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory

/**
 * Main class for integrating with the SDK
 */
class O7SDK private constructor() {

    /**
     * Set by sdkShouldRunInForeground; while it is null, getNotificationActivityClass falls back
     * to the class name stored in preferences.
     */
    private var notificationActivityClass: Class<*>? = null

    @Keep
    @Throws(SdkException::class)
    fun clearLogsData() {
        // An existing instance and a non-empty stored API key are both needed, so calling this
        // after getInstance but before a successful setupWith throws.
        if (!this.isInitialized) {
            throw SdkException("Telematics SDK is not initialized!")
        }
        LogBackHelper.clearLogEvent()
    }

    @Keep
    fun doAfterFCMTokenReceived(fcmToken: String) {
        SDKHelper.doAfterFCMTokenReceived(appContext, fcmToken)
    }

    /**
     * @return true if the SDK has been initialised, false otherwise
     */
    val isInitialized: Boolean
        get() {
            // True only when the singleton exists and setupWith has stored a non-empty API key;
            // the key is read from SessionPreferences on every access rather than cached.
            val isInitialized = sdkInstance != null && !PeltaRenHelper.isStringEmptyOrNull(SessionPreferences.getApiKey(appContext))
            // Each missing condition gets its own debug line, so a single call can log both.
            if (!isInitialized) {
                if (sdkInstance == null) {
                    logger.debug("Telematics SDK instance is null")
                }
                if (PeltaRenHelper.isStringEmptyOrNull(SessionPreferences.getApiKey(appContext))) {
                    logger.debug("API KEY is empty or null")
                }
            }
            return isInitialized
        }

    /**
     * Passes null colours, unlike the overload below. appContext is non-null in every instance
     * method because the only instance is created in getInstance after appContext is set.
     */
    @get:Keep
    val deviceBatterySettingsURL: String
        get() = URLHelper.getBatterySettingsUrl(appContext!!, null, null)

    @Keep
    fun getDeviceBatterySettingsURL(backgroundColor: Int, foregroundColor: Int): String {
        return URLHelper.getBatterySettingsUrl(appContext!!, backgroundColor, foregroundColor)
    }

    /**
     * @return foreground notification text elements
     */
    @Keep
    fun getForegroundNotificationTexts(): O7LocalisationTexts {
        return LocalisationTextsProvider.getLocalisedTexts(appContext!!)
    }

    @Keep
    fun getTroubleShootingUrl(): String {
        return URLHelper.getTroubleShootUrl(appContext!!, null, null)
    }

    @Keep
    fun getTroubleShootingUrl(backgroundColor: Int, foregroundColor: Int): String {
        return URLHelper.getTroubleShootUrl(appContext!!, backgroundColor, foregroundColor)
    }

    /**
     * Returns the notification activity class that was set, otherwise loads it by its stored name
     */
    fun getNotificationActivityClass(): Class<*>? {
        // When no class was set on this instance, the stored name is loaded again on every call;
        // the loaded class is returned but not kept in the field.
        if (notificationActivityClass == null) {
            val classLoader = appContext?.classLoader
            if (classLoader != null) {
                try {
                    return classLoader.loadClass(PreferenceStore.getForegroundClassName(appContext!!))
                } catch (e: ClassNotFoundException) {
                    logger.error(e.toString())
                    // The field is null on this path, so a class that cannot be found yields null
                    // after the error is logged.
                    return notificationActivityClass
                }

            }
            // Reached only when appContext or its class loader is null.
            return null
        } else {
            return notificationActivityClass
        }
    }

    @Keep
    /**
     * This method allows you to handle a remote message from Firebase when it is received.
     * @param remoteMessage RemoteMessage object
     */
    fun handlePushNotification(remoteMessage: RemoteMessage) {
        SDKHelper.handlePushNotification(appContext, remoteMessage)
    }

    @get:Keep
    val isRecordingEngineInPausedState: Boolean
        get() = TripRecordingEngine.getState() === RecordingState.paused

    @get:Keep
    /**
     * @return true if user is authenticated, false otherwise
     */
    val isSignedIn: Boolean
        get() = PreferencesHelper.isUserLoggedIn(appContext)

    @get:Keep
    /**
     * @return true if trips characterization is allowed
     */
    val isTripCharacterizationAllowed: Boolean
        get() = PreferencesHelper.isTripsCharacterizationAllowed(appContext)

    @Keep
    fun pauseRecording(interval: Int) {
        // The interval is forwarded unchanged, with userActivity as the stop reason.
        TripRecordingEngine.getInstance(appContext)
            .pauseDriving(appContext, StopReason.userActivity, interval)
    }

    @Keep
    fun registerGeoFences() {
        // A new scanner is created on each call.
        val locationScan = LocationScanner(appContext)
        locationScan.startLocationScan()
    }

    /**
     * Resumes Driving
     */
    @Keep
    fun resumeRecording() {
        TripRecordingEngine.getInstance(appContext).onSdkResumed(appContext)
    }

    /**
     *
     * @return true if SDK runs as foreground service, false otherwise
     */
    @Keep
    fun runsOnForeground(): Boolean {
        return PreferencesHelper.shouldSDKRunAsForegroundService(appContext)
    }

    @Keep
    fun sdkShouldRunInForeground(runsInForeground: Boolean, theClass: Class<*>?) {
        // The flag is stored before any service is stopped or started.
        PreferencesHelper.setShouldSDKRunAsForegroundService(appContext!!, runsInForeground)
        if (runsInForeground) {
            // A null class keeps whatever class and stored name were set before.
            if (theClass != null) {
                notificationActivityClass = theClass
                // The stored name lets getNotificationActivityClass load the class again when the
                // field is null, for example in an instance that never received it.
                PreferenceStore.setForegroundClassName(appContext!!, theClass.name)
            }
            // The foreground service is stopped in both branches. Here the full service start via
            // ServicesStartRunnable is posted to the main looper and runs no sooner than 500 ms
            // later, not immediately.
            SDKHelper.stopPeltaRenForegroundService(appContext)
            android.os.Handler(android.os.Looper.getMainLooper())
                .postDelayed(ServicesStartRunnable, 500)
        } else {
            SDKHelper.stopPeltaRenForegroundService(appContext)
            // With foreground mode off, services and workers start right away.
            SDKHelper.startServicesAndWorkers(appContext)
        }
    }

    /**
     * @param hashMap to be set as foreground notification text elements
     * @see O7LocalisationTexts
     */
    @Keep
    fun setForegroundNotificationTexts(hashMap: HashMap<String, O7LocalisationTexts>) {
        // The texts are stored before any restart is posted.
        PreferenceStore.setForegroundTexts(appContext!!, hashMap)
        // Outside foreground mode the texts are only stored and nothing is restarted.
        if (PreferencesHelper.shouldSDKRunAsForegroundService(appContext)) {
            SDKHelper.stopPeltaRenForegroundService(appContext)
            // Only the foreground service is restarted, 50 ms later on the main thread, unlike the
            // 500 ms full service start in sdkShouldRunInForeground.
            android.os.Handler(android.os.Looper.getMainLooper())
                .postDelayed(ForegroundServiceStartRunnable, 50)

        }
    }

    @Keep
    /**
     * Initialize the SDK with the provided configuration
     * @param o7Configuration object to initialise SDK with
     * @see O7Configuration
     */
    fun setupWith(o7Configuration: O7Configuration) {
        // An empty or null API key or a missing receiver aborts before anything is stored.
        if (PeltaRenHelper.isStringEmptyOrNull(o7Configuration.apiKey) || o7Configuration.broadCastReceiver == null) {
            logger.info("SDK not initialized correctly!!!")
            throw SdkException("SDK could not be initialized. Please add an api key and a broadcast receiver.")
        }
        val receiverName = o7Configuration.broadCastReceiver.name
        // The name must be stored before initBroadCastReceiver, which loads the class by the
        // stored name. If a receiver already exists, a different name is still stored but no new
        // receiver is created.
        PreferenceStore.setReceiverName(appContext!!, receiverName)
        initBroadCastReceiver(appContext!!)
        // When this returns true the method throws before the API key or any option is written.
        val signedOut = SiteUrlHelper.signOutIfRooted(appContext!!)
        if (signedOut) {
            throw SdkException("SDK could not be initialized. Problem with the device.")
        } else {
            SessionPreferences.setApiKey(appContext, o7Configuration.apiKey)
            val notificationIcon = o7Configuration.notificationIcon
            // Each option below is written only when non-null; a null option leaves the previously
            // stored value in place.
            if (notificationIcon != null) {
                PreferencesHelper.setNotificationIcon(appContext, notificationIcon)
            }
            val notificationBgColor = o7Configuration.notificationBackgroundColor
            if (notificationBgColor != null) {
                PreferencesHelper.setNotificationBackgroundColorInHex(appContext, notificationBgColor)
            }
            val siteType = o7Configuration.siteType
            if (siteType != null) {
                SiteUrlHelper.applySiteUrl(appContext!!, siteType)
            }
            val drivingInactivity = o7Configuration.drivingInactivity
            if (drivingInactivity != null) {
                // Stored multiplied by 1000, so a configured 120 is saved as 120000.
                PreferencesHelper.setDrivingInactivity(appContext, drivingInactivity * 1000)
            }
            val isAllowConnectedCars = o7Configuration.isConnectedVehiclesSupported
            if (isAllowConnectedCars != null) {
                PreferenceStore.setAllowConnectedCars(appContext!!, isAllowConnectedCars)
            }
            val appType = o7Configuration.appType
            if (appType != null) {
                PreferencesHelper.setAppType(appContext, appType)
            }

            val recordingMode = o7Configuration.recordingMode
            if (recordingMode != null) {
                PreferenceStore.setRecordingMode(appContext!!, recordingMode)
            }

            //starts services
            SDKHelper.startServicesAndWorkers(appContext)

            // Services are started only after every supplied option is written. This summary reads
            // the stored values back rather than the configuration object, so it also shows values
            // kept from earlier calls.
            logger.info("==================================O7SDK Setup==================================")
            logger.info("Version: " + PeltaRenHelper.getSDKVersion(appContext))
            logger.info("Environment: " + SiteUrlHelper.getSiteType(appContext!!).toString())
            logger.info("Driving inactivity (seconds): " + PreferencesHelper.getDrivingInactivity(appContext))
            logger.info("Connected vehicles supported: " + PreferenceStore.isAllowConnectedCars(appContext!!))
            logger.info("App type: " + PreferencesHelper.getAppType(appContext).toString())
            logger.info("Recording mode: " + PreferenceStore.getRecordingMode(appContext!!).name)
            logger.info("map enabled: " + O7Settings.isMapsEnabled(appContext!!))
            logger.info("===============================================================================")


        }
    }

    /**
     * Starts Driving
     */
    @Keep
    fun startRecording() {
        // startRecording and stopRecording drive the engine directly, without the isInitialized
        // check that uploadPendingTrips makes.
        TripRecordingEngine.getInstance(appContext).forceStartDriving(appContext)
    }

    /**
     * Stops recording
     */
    @Keep
    fun stopRecording() {
        TripRecordingEngine.getInstance(appContext).forceStopDriving(appContext)
    }

    /**
     * Uploads the pending trips to the server
     */
    @Keep
    fun uploadPendingTrips() {
        // Requires the same initialization as clearLogsData.
        if (!this.isInitialized) {
            throw SdkException("call initInternal first")
        }
        try {
            // An empty Intent is enqueued; a failure to enqueue is logged at debug level and not
            // rethrown.
            TripUploadingJobIntentService.enqueueUpload(appContext, Intent())
        } catch (e: Exception) {
            logger.debug("Cannot start TripUploadingJobIntentService with exception: $e")
        }

    }

    @Keep
    companion object {

        /**
         * Volatile so that a thread reading outside the lock in getInstance sees a fully published
         * instance.
         */
        @Volatile
        private var sdkInstance: O7SDK? = null
        /**
         * Created once by initBroadCastReceiver from the class name that setupWith stores.
         */
        private var broadcastReceiver: PeltaRenBroadcastReceiver? = null

        /**
         * Built once by getOkHttpClient and then returned to every later caller.
         */
        private var okHttpClient: OkHttpClient? = null

        /**
         * Application context from the first getInstance call; the two runnables read it when they
         * run.
         */
        internal var appContext: Context? = null

        private val logger = LoggerFactory.getLogger(O7SDK::class.java)

        /**
         * Creates the [PeltaRenBroadcastReceiver] instance if it has not been created yet
         * @throws ClassNotFoundException
         * @throws IllegalAccessException
         * @throws InstantiationException
         */
        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        private fun initBroadCastReceiver(context: Context) {
            // Double-checked under a class lock so concurrent callers create one receiver. The
            // class must have a no-arg constructor and extend PeltaRenBroadcastReceiver, or
            // newInstance or the cast throws.
            if (broadcastReceiver == null) {
                synchronized(PeltaRenBroadcastReceiver::class.java) {
                    if (broadcastReceiver == null) {
                        val peltaRenBroadcastReceiverClass = Class.forName(PreferenceStore.getReceiverName(context))
                        broadcastReceiver = peltaRenBroadcastReceiverClass.newInstance() as PeltaRenBroadcastReceiver
                    }
                }
            }
        }

        fun getFCMToken(context: Context?): String {
            return SDKHelper.getFCMTokenFromDefaults(context)

        }

        /**
         * Only the application context of the first context is kept as appContext, and later
         * contexts passed here are ignored.
         */
        fun getInstance(context: Context): O7SDK {
            if (sdkInstance == null) {
                synchronized(this) {
                    if (sdkInstance == null) {
                        // Set before the instance is created and before initInternal runs;
                        // initInternal itself receives the caller's context, not this one.
                        appContext = context.applicationContext
                        sdkInstance = O7SDK()
                        // Runs inside the lock, so only the first caller performs setup while
                        // concurrent callers wait.
                        initInternal(context)
                    }
                }
            }
            return sdkInstance!!
        }

        /**
         * This will return the [PeltaRenBroadcastReceiver] object that will be used across the application
         * @return an instance of broadcast receiver
         * @throws ClassNotFoundException
         * @throws IllegalAccessException
         * @throws InstantiationException
         */
        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        fun getPeltaRenBroadcastReceiver(context: Context): PeltaRenBroadcastReceiver? {
            // Creates the receiver on first use; later calls return the same object whatever
            // context is passed.
            initBroadCastReceiver(context)
            return broadcastReceiver
        }

        /**
         * @return OkHttpClient with certificate pinning
         */
        fun getOkHttpClient(context: Context): OkHttpClient? {
            // Double-checked under the OkHttpClient class lock; only the first caller's context
            // supplies the cache directory.
            if (okHttpClient == null) {
                synchronized(OkHttpClient::class.java) {
                    if (okHttpClient == null) {
                        // Each listed host gets one SHA-256 public-key pin; OkHttp fails a
                        // connection to a pinned host when no certificate in the chain matches.
                        val certificatePinner = CertificatePinner.Builder()
                            .apply {
                                add("mobile.sdk-vendor.example", "sha256/FqOjGV0rfxi0CGAQppDSiQ6TLx1TG8NyaZ6yLylwxYw=")
                                add("staging-mobile.sdk-vendor.example", "sha256/4a6cPehI7OG6cuDZka5NDZ7FR8a60d3auda+sKfg4Ng")
                                add("dev-mobile.sdk-vendor.example", "sha256/x4QzPSC810K5/cMjb05Qm4k3Bw5zBn4lTdO/nEW/Td4")
                            }
                            .build()
                        okHttpClient = OkHttpClient.Builder()
                            .apply {
                                // 1024 * 1024 gives a 1,048,576-byte response cache in the
                                // context's cache directory.
                                cache(Cache(context.cacheDir, (1024 * 1024).toLong()))
                                // Connecting and reading each time out after 30 seconds.
                                connectTimeout(30, TimeUnit.SECONDS)
                                readTimeout(30, TimeUnit.SECONDS)
                                certificatePinner(certificatePinner)
                            }
                            .build()
                    }
                }
            }
            return okHttpClient
        }


        private fun initInternal(context: Context) {
            // Called outside the try, so an exception from configureRealm propagates to the
            // getInstance caller.
            SDKHelper.configureRealm(context)
            try {
                // These three steps run in order and stop at the first exception, which is only
                // logged, so the remaining steps are skipped.
                SDKHelper.generateSecuredSharedPreferences(context)
                LogBackHelper.configureLogbackDirectly(context)
                SDKHelper.startServicesAndWorkers(context)
            } catch (exception: Exception) {
                logger.error(exception.toString())
            }

        }

    }
}
