/*
 * Records raw GNSS measurements and navigation messages for one trip. setUp clears stored GNSS
 * data for the trip, starts a repeating 15-minute flush timer and registers both callbacks on the
 * main looper. Each callback turns its event into a record and appends it as a JSON object to a
 * shared buffer. flushBuffer wraps the buffered objects in a JSON array and stores it as a Realm
 * packet, and tearDown unregisters the callbacks, flushes what remains and closes the trip. The
 * buffer is guarded by lock because the callbacks and the timer thread both touch it.
 */
package io.peltaren.sdk.android.internal.gnss

import android.Manifest
import android.content.pm.PackageManager
import android.location.GnssMeasurementsEvent
import android.location.GnssNavigationMessage
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import io.peltaren.sdk.android.internal.events.EventResponse
import io.peltaren.sdk.android.internal.recordingengine.DrivingService
import io.peltaren.sdk.android.internal.realm.GnssStore
import io.peltaren.sdk.android.util.GenUtil
import io.peltaren.sdk.android.util.SDKHelper
import io.realm.Realm
import org.slf4j.LoggerFactory
import java.util.Date
import java.util.Timer
import java.util.TimerTask

internal class GnssRecorder(val service: DrivingService, val tripId: String) {
    private val measurementsCallback = object : GnssMeasurementsEvent.Callback() {
        override fun onGnssMeasurementsReceived(event: GnssMeasurementsEvent) {
            val appendedEvent = GnssMeasurementsRecord(service, tripId, event)
            appendEvent(appendedEvent)
        }

        override fun onStatusChanged(status: Int) {
        }
    }

    private val navigationCallback = object : GnssNavigationMessage.Callback() {
        override fun onGnssNavigationMessageReceived(event: GnssNavigationMessage) {
            val appendedEvent = GnssNavigationRecord(service, tripId, event)
            appendEvent(appendedEvent)
        }

        override fun onStatusChanged(status: Int) {
        }
    }

    private var locationManager: LocationManager? = null
    private var timer: Timer? = null
    private val logger = LoggerFactory.getLogger(GnssRecorder::class.java)
    /**
     * Fifteen minutes in milliseconds, used as both the first delay and the period.
     */
    private val recordIntervalMillis = 15 * 60 * 1000L
    /**
     * Holds comma-separated JSON objects without brackets; flushBuffer adds the brackets.
     */
    private var buffer = StringBuilder()
    private val lock = Any()

    private fun setLocationManager(locationManager: LocationManager) {
        this.locationManager = locationManager
    }

    private fun startTimer() {
        // The first flush fires 15 minutes after setUp, then every 15 minutes on the timer's own
        // thread.
        timer = Timer().also {
            it.schedule(
                object : TimerTask() {
                    override fun run() {
                        flushBuffer()
                    }
                },
                recordIntervalMillis,
                recordIntervalMillis
            )
        }
    }

    private fun cancelTimer() {
        timer?.purge()
        timer?.cancel()
        timer = null
    }

    private fun flushBuffer() {
        synchronized(lock) {
            // Nothing is written when no events arrived since the last flush.
            if (buffer.isEmpty()) return
            val json = buffer.toString()
            // A fresh buffer is swapped in under the lock, so later appends go into the next
            // packet. For example, a buffer holding {a},{b} is stored as [{a},{b}].
            buffer = StringBuilder()
            // A Realm instance is opened for each flush and closed by use, since this can run on
            // the timer thread.
            Realm.getInstance(SDKHelper.getRealmConfiguration(service)).use { realm ->
                GnssStore.addPacket(service, realm, tripId, "[$json]")
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun registerMeasurements() {
        // Without fine location permission the callback is not registered, and only a debug log
        // records it.
        if (ContextCompat.checkSelfPermission(
                service,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            logger.debug("Cannot gather GNSS data, location permission not granted!!!")
            return
        }

        // The call does nothing while locationManager is null; setUp stores it just before this
        // runs.
        locationManager?.registerGnssMeasurementsCallback(
            measurementsCallback,
            Handler(Looper.getMainLooper())
        )
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun unregisterMeasurements() {
        locationManager?.unregisterGnssMeasurementsCallback(measurementsCallback)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun registerNavigation() {
        if (ContextCompat.checkSelfPermission(
                service,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            logger.debug("Cannot gather GNSS data, location permission not granted!!!")
            return
        }

        locationManager?.registerGnssNavigationMessageCallback(
            navigationCallback,
            Handler(Looper.getMainLooper())
        )
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun unregisterNavigation() {
        locationManager?.unregisterGnssNavigationMessageCallback(navigationCallback)
    }

    @Synchronized
    fun tearDown() {
        // Work happens only when setUp has started a timer. This first branch only adds a log line
        // for unsupported devices.
        if (timer == null && !GnssSupport.isGnssSupported(service)) {
            logger.debug("Tear down GNSS: Not allowed")
            return
        }
        if (timer != null) {
            unregisterMeasurements()
            unregisterNavigation()
            // Stopping the timer first means no further periodic flush is scheduled once the trip
            // is closed.
            cancelTimer()
            // Writes whatever arrived since the last periodic flush before the trip is closed.
            flushBuffer()
            Realm.getInstance(SDKHelper.getRealmConfiguration(service)).use { realm ->
                GnssStore.closeTrip(realm, tripId, Date())
            }
        }
    }

    fun setUp(locationManager: LocationManager) {
        if (!GnssSupport.isGnssSupported(service)) {
            logger.debug("Set up GNSS: Not allowed")
            return
        }
        // Deletes any GNSS data already stored under this trip id, so a repeated setUp starts
        // empty.
        Realm.getInstance(SDKHelper.getRealmConfiguration(service)).use { realm ->
            GnssStore.deleteGnss(realm, tripId)
        }
        startTimer()
        setLocationManager(locationManager)
        registerMeasurements()
        registerNavigation()
    }

    /**
     * Each non-null event becomes one object: type and ts keys, each passed through
     * GenUtil.enclose, followed by event.values inserted unchanged. A comma goes only between
     * objects, never before the first.
     */
    fun appendEvent(event: EventResponse?) {
        synchronized(lock) {
            if (event == null) return
            if (buffer.isNotEmpty()) buffer.append(",")
            buffer.append("{${GenUtil.enclose("type")}:${GenUtil.enclose(event.source)},${GenUtil.enclose("ts")}:${GenUtil.enclose(event.timestamp)},${event.values}}")
        }
    }
}
