/*
 * Runs a crash-detection state machine over locations and sensor readings passed to handleEvent. A
 * hard acceleration while recent fixes show high speed moves from detection to low-speed
 * evaluation and starts a 30-second timer. Three low-speed fixes then move to verification with a
 * fresh 30-second timer, after which at least ten fixes with no moving speed confirm a crash. A
 * timeout without progress, or a moving fix during verification, calls reset back to detection.
 * Every state change is posted on the default EventBus, and the timer callbacks take the same lock
 * as handleEvent.
 */
package io.peltaren.sdk.android.internal.crash

import android.content.Context
import android.location.Location
import io.peltaren.sdk.android.internal.events.StateEvent
import io.peltaren.sdk.android.internal.network.SensorReading
import io.peltaren.sdk.android.trip.CrashStateChangedEvent
import io.peltaren.sdk.android.util.DateUtil
import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory
import java.util.Date
import java.util.Timer
import java.util.TimerTask

internal class CrashDetector {
    /**
     * Only updateState writes this, so every stage change is also broadcast.
     */
    var state: CrashState = CrashState.accelAndHighSpeedsDetection
        private set
    /**
     * Fixes collected only while in detection; hasHighSpeed reads just its last five.
     */
    private var recentLocations: ArrayList<Location> = ArrayList<Location>()
    /**
     * Cap shared by both location windows, so each keeps at most 50 fixes.
     */
    private val windowSize = 50
    private var lowSpeedTimer: Timer? = null
    /**
     * Fixes collected in every stage other than detection. It is replaced with an empty list on
     * entering verification, so isStopped counts only fixes from that window.
     */
    private var lowSpeedLocations: ArrayList<Location> = ArrayList<Location>()
    private val logger = LoggerFactory.getLogger(CrashDetector::class.java)
    private var crashConfirmed: Boolean = false

    fun handleEvent(event: Any) {
        synchronized(lock) {
            onEvent(event)
        }
    }

    private val lock = Any()

    /**
     * Returns to detection and drops any pending timer and both windows, so a new detection starts
     * with no history.
     */
    fun reset() {
        crashConfirmed = false
        updateState(CrashState.accelAndHighSpeedsDetection)
        cancelTimer()
        recentLocations = ArrayList<Location>()
        lowSpeedLocations = ArrayList<Location>()
    }

    /**
     * Stores the fix in the window for the current stage, then runs the check for that stage on
     * the low-speed window. Detection and crashDetected only store the fix.
     */
    private fun evaluateLocation(location: Location) {
        if (state == CrashState.accelAndHighSpeedsDetection) {
            AccelerationCalculator.addLocation(location, recentLocations, windowSize)
        } else {
            AccelerationCalculator.addLocation(location, lowSpeedLocations, windowSize)
        }

        when (state) {
            CrashState.lowSpeedsEvaluation -> onLowSpeedLocations(lowSpeedLocations)
            CrashState.lowSpeedsVerification -> onVerificationLocations(lowSpeedLocations)
            else -> return
        }
    }

    @Synchronized
    private fun updateState(state: CrashState) {
        logger.debug("Crash state is: " + state.name)
        this.state = state
        // The timestamp is formatted with appContext, which init sets when getInstance first
        // builds the detector.
        EventBus.getDefault()
            .post(
                CrashStateChangedEvent(
                    StateEvent(
                        DateUtil.formatISODate(
                            appContext,
                            Date()
                        ), this.state
                    )
                )
            )
    }

    /**
     * Example: a reading of (3, 0, 3) has magnitude about 4.24, which counts as hard. If any of
     * the last five detection fixes reached 8.33 m/s, the stage advances.
     */
    private fun onAcceleration(event: SensorReading) {
        if (state != CrashState.accelAndHighSpeedsDetection) return
        if (SpeedChecks.isHardAcceleration(event) && SpeedChecks.hasHighSpeed(recentLocations)) {
            updateState(CrashState.lowSpeedsEvaluation)
            // A timer is created only if none is pending. Its expiry resets to detection unless
            // onLowSpeedLocations cancels it first.
            if (lowSpeedTimer == null) {
                lowSpeedTimer = Timer("LowSpeedTimer", false)
                lowSpeedTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(lock) {
                            reset()
                            cancelTimer()
                        }
                    }
                }, 30000L)
            }
        }
    }

    @Synchronized
    private fun onLowSpeedLocations(lowSpeedLocations: ArrayList<Location>) {
        if (SpeedChecks.isLowSpeedStable(lowSpeedLocations)) {
            // The evaluation timer must be cancelled and nulled first, otherwise the null check
            // below would skip scheduling the verification timer.
            cancelTimer()
            updateState(CrashState.lowSpeedsVerification)
            // Clears the window so verification judges only fixes that arrive after this point.
            this.lowSpeedLocations = ArrayList<Location>()
            if (lowSpeedTimer == null) {
                lowSpeedTimer = Timer("LowSpeedTimer", false)
                lowSpeedTimer?.schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(lock) {
                            // A crash needs at least ten fixes during the 30 seconds and none at
                            // 2.78 m/s or faster; otherwise detection restarts. On success the
                            // state stays crashDetected until something calls reset.
                            if (SpeedChecks.isStopped(this@CrashDetector.lowSpeedLocations)) {
                                updateState(CrashState.crashDetected)
                                crashConfirmed = true
                            } else {
                                cancelTimer()
                                reset()
                            }
                        }
                    }
                }, 30000L)
            }
        }
    }

    /**
     * Events of any other type are ignored.
     */
    private fun onEvent(event: Any?) {
        if (event is Location) {
            evaluateLocation(event)
        } else if (event is SensorReading) {
            onAcceleration(event)
        }
    }

    @Synchronized
    private fun onVerificationLocations(lowSpeedLocations: ArrayList<Location>) {
        // A single fix at or above 2.78 m/s aborts verification at once, without waiting for the
        // timer.
        if (SpeedChecks.hasMovingSpeed(lowSpeedLocations)) {
            cancelTimer()
            reset()
        }
    }

    /**
     * Cancels and forgets the pending timer; with no timer it just leaves the field null.
     */
    fun cancelTimer() {
        if (lowSpeedTimer != null) {
            lowSpeedTimer!!.cancel()
            lowSpeedTimer!!.purge()
        }
        lowSpeedTimer = null
    }

    companion object {
        /**
         * Read only when updateState formats its timestamp.
         */
        private var appContext: Context? = null

        @Volatile
        private var instance: CrashDetector? = null

        /**
         * The next getInstance call builds a new detector with fresh state.
         */
        fun clearInstance() {
            instance = null
        }

        fun init(context: Context?) {
            CrashDetector.appContext = context
        }

        @Synchronized
        fun getInstance(context: Context): CrashDetector {
            var detector = instance
            if (detector == null) {
                detector = CrashDetector()
                instance = detector
                init(context)
            }

            return detector
        }
    }
}
