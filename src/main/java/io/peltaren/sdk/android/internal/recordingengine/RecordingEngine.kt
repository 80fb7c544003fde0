/*
 * Buffers every recorded event in one shared text buffer and writes it to Realm as a bracketed
 * packet. A timer thread, a sensor-consumer thread, EventBus handlers and public callers all
 * append to that buffer under a single lock. Sensor batches reach a blocking queue through
 * enqueue; the consumer thread averages each batch into a motion sample and derives heading
 * events. Once per period the timer flushes the buffer to the trip or high-frequency store and
 * checks how many trip locations arrived. Construction starts the thread, the timer and the screen
 * receiver and registers with EventBus, and only shutdown undoes these and stores the remainder.
 */
package io.peltaren.sdk.android.internal.recordingengine

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.location.Location
import android.view.Display
import io.peltaren.sdk.android.internal.events.ActivityEvent
import io.peltaren.sdk.android.internal.events.ConnectionEvent
import io.peltaren.sdk.android.internal.events.EventResponse
import io.peltaren.sdk.android.internal.events.HeadingEvent
import io.peltaren.sdk.android.internal.events.LocationEvent
import io.peltaren.sdk.android.internal.events.MotionEvent2
import io.peltaren.sdk.android.internal.events.ScreenEvent
import io.peltaren.sdk.android.internal.network.SensorReading
import io.peltaren.sdk.android.internal.parser.VehicleLookup
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import io.peltaren.sdk.android.internal.realm.HighFrequencyDataStore
import io.peltaren.sdk.android.internal.realm.TripManager
import io.peltaren.sdk.android.internal.request.SensorType
import io.peltaren.sdk.android.model.O7ConnectedVehicle
import io.peltaren.sdk.android.trip.BluetoothDetectedEvent
import io.peltaren.sdk.android.trip.CarBluetoothEvent
import io.peltaren.sdk.android.trip.CrashStateChangedEvent
import io.peltaren.sdk.android.trip.TimedLocation
import io.peltaren.sdk.android.util.DateUtil
import io.peltaren.sdk.android.util.GenUtil
import io.peltaren.sdk.android.util.SDKHelper
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.LoggerFactory
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Buffers recorded events as JSON objects and periodically stores the buffer in the Realm database
 */
class RecordingEngine(contextThis: Context, private val tripId: String, private val type:
RecordingType) {
    private val log = LoggerFactory.getLogger(RecordingEngine::class.java)
    private var context: Context? = null
    var lastLocation: Location? = null
        private set
    /**
     * Five minutes, or 300000 ms; BluetoothDetectedEvent instances older than this are ignored.
     */
    private val detectionWindowMs = 5 * 60 * 1000
    private var vehicle: O7ConnectedVehicle? = null
    /**
     * Counts locations since the last GPS check; it is incremented only for trips and reset by
     * checkGpsQuality.
     */
    private var locationCount = 0
    private var screenReceiver: BroadcastReceiver? = null
    /**
     * Holds comma-separated event objects awaiting storage; it is replaced by a new builder on
     * each flush and is touched only while lock is held.
     */
    private var pendingData = StringBuilder()
    /**
     * Guards pendingData and locationCount, which the timer thread, the consumer thread and
     * callers of the public methods reach concurrently.
     */
    private val lock = Any()
    /**
     * Used as the id on every appended event and every stored packet.
     */
    private var recordingId = tripId
    private var sampleQueue: BlockingQueue<List<SensorReading>>? = null
    private var consumerThread: Thread? = null
    private var timer: Timer? = null
    /**
     * 15 minutes, or 900000 ms, used as both the initial delay and the repeat interval of the
     * flush timer.
     */
    private val periodMs = 15*60*1000L

    init {
        this.context = contextThis
        pendingData = StringBuilder()
        // EventBus delivers sticky events during registration, so a recent Bluetooth detection can
        // set the vehicle before loadVehicle runs; loadVehicle then keeps that vehicle.
        EventBus.getDefault().register(this)
        loadVehicle()
        sampleQueue = LinkedBlockingQueue()
        consumerThread=Thread(SampleConsumer(),)
        consumerThread?.start()
        timer = Timer()
        // Runs on the Timer's own thread, first one period after construction and then once per
        // period, so unless shutdown flushes early, buffered data waits up to 15 minutes.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                flushPending()
                checkGpsQuality()
            }
        }, periodMs, periodMs)
        // For trips, this registers the receiver and at once appends the current state of each
        // display.
        startScreenMonitoring()
    }

    fun recordLocation(location: Location) {
        lastLocation = location
        if (type == RecordingType.Trip) {
            // The count is changed under lock because the timer thread reads it and resets it.
            synchronized(lock) { locationCount++ }
        }
        appendSample(LocationEvent(context, recordingId, location))
    }

    /**
     * Called only from flushPending with lock held, so appends from other threads wait until the
     * write returns. The surrounding brackets turn the comma-joined objects into a list.
     */
    private fun storeData(pendingData: String) {
        log.debug("Dumping " + pendingData.length + " bytes of o7Data")
        when (type) {
            RecordingType.HighFrequencyData -> {
                // An exception here is logged so later flushes still run.
                try {
                    Realm.getInstance(SDKHelper.getRealmConfiguration(context)).use { realm ->
                        HighFrequencyDataStore.addPacket(context!!, realm, recordingId,
                            "[$pendingData]")
                    }
                }
                catch (e: Exception) {
                    log.error("Storing high frequency data failed", e)
                }
            }
            RecordingType.Trip -> {
                try {
                    Realm.getInstance(SDKHelper.getRealmConfiguration(context)).use { realm ->
                        TripManager.insertPacket(context!!, recordingId, "[$pendingData]",
                            realm, vehicle)
                    }
                    // Runs only after a successful insert, and retries the connected-vehicle
                    // lookup if none is set so that later packets can carry one.
                    ensureVehicle()
                }
                catch (e: Exception) {
                    log.error("Stopping recording due to crash", e)
                    // For trips, a failed insert ends the whole recording with
                    // StopReason.unexpected instead of waiting for the next flush.
                    TripRecordingEngine.getInstance(context).stopDriving(context, 0L, StopReason.unexpected)
                }
            }
        }
    }

    /**
     * Unregistering first stops EventBus handlers from adding events. The consumer is interrupted
     * and the timer cancelled before the last flush, which writes whatever is still buffered.
     */
    fun shutdown() {
        EventBus.getDefault().unregister(this)
        stopScreenMonitoring()
        stopConsumerThread()
        cancelTimer()
        flushPending()
    }

    private fun startScreenMonitoring() {
        if (type != RecordingType.Trip) return
        val intentFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val event = ScreenEvent(recordingId!!,
                    DateUtil.formatISODate(context, Date()),
                    Intent.ACTION_SCREEN_ON == intent.action)
                appendSample(event)
            }
        }
        context?.registerReceiver(screenReceiver, intentFilter)

        // check screen state immediately
        val displayManager =
            context?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
                ?: throw NullPointerException()
        // The broadcast receiver reports only later changes, so one sample per display records the
        // starting state, on when it is STATE_ON.
        for (display in displayManager.displays) {
            val ts = DateUtil.formatISODate(context, Date())
            appendSample(ScreenEvent(recordingId!!, ts, display.state == Display.STATE_ON))
        }
    }

    private fun stopScreenMonitoring() {
        if (type != RecordingType.Trip) return
        if (screenReceiver != null) {
            context?.unregisterReceiver(screenReceiver)
            screenReceiver = null
        }
    }

    private fun loadVehicle() {
        // The lookup runs only when connected cars are allowed and no vehicle has been set
        // already, for example by a BluetoothDetectedEvent delivered during registration.
        if (PreferenceStore.isAllowConnectedCars(context!!) && vehicle == null) {
            vehicle = VehicleLookup.findConnectedVehicle(context!!)
        }
    }

    private fun stopConsumerThread() {
        if (consumerThread != null) {
            if (consumerThread!!.isAlive) {
                consumerThread!!.interrupt()
            }
        }
    }

    private fun cancelTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
    }

    /**
     * The buffer is swapped before storing so that the stored text is a snapshot. An empty buffer
     * stores nothing, so no empty packet is ever written.
     */
    private fun flushPending() {
        synchronized(lock) {
            if (pendingData.isNotEmpty()) {
                val toSend: String = pendingData.toString()
                pendingData = StringBuilder()
                storeData(toSend)
            }
        }
    }

    private fun ensureVehicle() {
        if (PreferenceStore.isAllowConnectedCars(context!!) && vehicle == null) {
            vehicle = VehicleLookup.findConnectedVehicle(context!!)
        }
    }

    private fun checkGpsQuality() {
        if (type != RecordingType.Trip) return
        synchronized(lock) {
            // periodMs / 10000 is 90, so 90 or fewer trip locations in a period logs poor GPS. For
            // example, one fix every 10 s gives exactly 90 over 900 s and still logs.
            if (locationCount <= periodMs / 10000) {
                log.info("Poor GPS during driving")
            }
            // The count is reset after every check, so each check covers only the locations since
            // the previous one.
            locationCount = 0
        }
    }

    /**
     * Null events are ignored. Each event becomes one object: a type entry from source, a ts entry
     * from timestamp, then event.values inserted as-is before the closing brace.
     */
    fun appendSample(event: EventResponse?) {
        synchronized(lock) {
            if (event != null) {
                if (event is LocationEvent) lastLocation = (event as LocationEvent?)!!.location
                // A comma goes before every object except the first in the buffer, so the
                // bracketed packet has no leading or trailing comma.
                if (pendingData.isNotEmpty()) pendingData.append(",")
                pendingData.append("{").append(
                    GenUtil.enclose("type")
                ).append(":").append(
                    GenUtil.enclose(
                        event.source
                    )
                ).append(",").append(
                    GenUtil.enclose("ts")
                ).append(":").append(GenUtil.enclose(event.timestamp)).append(",")
                    .append(event.values).append("}")
            }
        }
    }

    /**
     * Returns immediately; the unbounded queue holds each batch until the consumer thread takes
     * it.
     */
    fun enqueue(list: ArrayList<SensorReading>) {
        sampleQueue?.add(list)
    }

    /**
     * Runs on consumerThread and keeps the latest averaged accelerometer and compass samples
     * across batches, so that a heading can pair one of each.
     */
    inner class SampleConsumer : Runnable {
        private var lastAccelSample: SensorReading? = null
        private var lastCompassSample: SensorReading? = null
        private fun processBatch(samples: List<SensorReading>) {
            if (samples.isEmpty()) {
                return
            }
            // Each batch is reduced to one averaged sample. A null average adds no motion event,
            // but a heading is still attempted from the stored samples.
            val avgSample = SensorRecorder.averageEvents(samples)
            if (null != avgSample) {
                appendSample(
                    MotionEvent2(
                        context,
                        lastLocation,
                        recordingId!!,
                        avgSample!!
                    )
                )
                if (SensorType.ACCEL.sensorName == avgSample!!.source) {
                    lastAccelSample = avgSample
                }
                if (SensorType.COMPASS.sensorName == avgSample!!.source) {
                    lastCompassSample = avgSample
                }
            }
            // Needs both stored samples, with equal truncated timestamps; otherwise -1 comes back
            // and nothing is appended.
            val heading =
                OrientationHelper.Calculator.getHeadingDegrees(lastAccelSample, lastCompassSample)

            // The HeadingEvent takes the accelerometer timestamp, which equals the compass one up
            // to the truncation OrientationHelper applies.
            if (heading != null && heading != -1f) {
                appendSample(
                    HeadingEvent(
                        recordingId!!,
                        DateUtil.formatISODate(context, lastAccelSample!!.timestamp),
                        heading
                    )
                )
            }
        }

        override fun run() {
            try {
                while (true) {
                    val queue = sampleQueue
                    if (queue != null) {
                        // take blocks until a batch arrives. The interrupt from shutdown raises
                        // InterruptedException, which ends the loop and the thread.
                        val batch = queue.take()
                        if (batch != null) {
                            processBatch(batch)
                        }
                    }
                }
            } catch (e: InterruptedException) {
                log.debug("InterruptedException: $e", e)
            }
        }
    }

    @Subscribe
    fun onEvent(event: TimedLocation) {
        // TimedLocation events become activity samples only for trips, and a null location is
        // skipped.
        if (type != RecordingType.Trip) return
        val loc = event.location
        if (loc != null) {
            appendSample(
                ActivityEvent(
                    recordingId!!,
                    DateUtil.formatISODate(context, event.timestamp), loc, null)
            )
        }
    }

    @Subscribe
    fun onEvent(event: CarBluetoothEvent) {
        if (type != RecordingType.Trip) return
        appendSample(ConnectionEvent(context, event))
        log.debug("BluetoothConnectivityEvent received: " + event.connected)
    }

    @Subscribe(sticky = true)
    fun onEvent(event: BluetoothDetectedEvent) {
        if (type != RecordingType.Trip) return

        // remove the sticky event
        EventBus.getDefault().removeStickyEvent(event)
        val device: BluetoothDevice? = event.device
        if (device != null) {
            // ignore broadcasts older than 5 minutes.
            val elapsedMs = Date().time - event.timestamp
            // For example, an event from 4 minutes ago (240000 ms) is used and one from 6 minutes
            // ago (360000 ms) is ignored. The lookup result then overwrites vehicle, and a
            // connected event is recorded.
            if (elapsedMs < detectionWindowMs) {
                log.debug("BluetoothDetectedEvent received car: " + device.name + " " + device.address)
                vehicle = VehicleLookup.findVehicleByIdentifier(context, device.address)
                appendSample(ConnectionEvent(context, CarBluetoothEvent(event.device, event.timestamp,
                    true)))
            }
        }
    }

    @Subscribe
    fun onEvent(event: CrashStateChangedEvent) {
        // Crash-detection state is recorded only in high-frequency recordings, unlike the
        // trip-only handlers above.
        if (type != RecordingType.HighFrequencyData) return
        appendSample(event.crashDetectionStateEvent)
    }
}
