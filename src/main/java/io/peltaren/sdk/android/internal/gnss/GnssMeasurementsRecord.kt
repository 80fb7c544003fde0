/*
 * Turns an Android GnssMeasurementsEvent into an EventResponse with source
 * "gnssMeasurementsEvent". Its values string is built by the companion toJson. toJson writes the
 * receiver clock fields as key:value pairs joined by commas. Then, if the event carries a
 * measurements collection, it adds one more pair holding a JSON array with one object per
 * measurement. The result has no enclosing braces of its own. The second constructor passes
 * already formatted strings straight to EventResponse without touching an event.
 */
package io.peltaren.sdk.android.internal.gnss

import android.content.Context
import android.location.GnssMeasurementsEvent
import android.os.Build
import androidx.annotation.RequiresApi
import io.peltaren.sdk.android.internal.events.EventResponse
import io.peltaren.sdk.android.util.DateUtil
import io.peltaren.sdk.android.util.GenUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class GnssMeasurementsRecord : EventResponse {

    private var context: Context? = null
    private var tripUuid: String = ""

    /**
     * Needs API 24 because it reads GnssMeasurementsEvent. The timestamp is the wall-clock time at
     * construction, formatted by DateUtil.formatISODate, not a time taken from the event, and the
     * message is always empty.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    constructor(context: Context, tripUUID: String, event: GnssMeasurementsEvent) : super(
        tripUUID,
        "gnssMeasurementsEvent",
        DateUtil.formatISODate(context, Date().time),
        toJson(event),
        ""
    ) {
        this.context = context
        this.tripUuid = tripUUID
    }

    /**
     * Leaves context null and tripUuid empty; only the five strings passed in reach EventResponse.
     */
    constructor(
        tripId: String,
        source: String,
        timestamp: String,
        values: String,
        message: String
    ) : super(tripId, source, timestamp, values, message)

    companion object formatter {

        // Missing and NaN values are written as "null"
        private fun formatDouble(d: Double?): String {
            if (d == null) {
                return "null"
            }
            if (d.isNaN()) {
                return "null"
            }
            return d.toString()
        }

        @RequiresApi(Build.VERSION_CODES.N)
        fun toJson(event: GnssMeasurementsEvent?): String {

            val sb = StringBuilder()

            // If event or its clock is null, clock is null, yet the apply block still runs. Every
            // clock key is then written with the text null, for example time_nanos:null.
            val clock = event?.clock
            clock.apply {
                sb.append(GenUtil.enclose("time_nanos"))
                sb.append(":")
                sb.append(clock?.timeNanos)
                sb.append(",")
                sb.append(GenUtil.enclose("leap_second"))
                sb.append(":")
                sb.append(clock?.leapSecond)
                sb.append(",")
                sb.append(GenUtil.enclose("has_leap_second"))
                sb.append(":")
                sb.append(clock?.hasLeapSecond())
                sb.append(",")
                sb.append(GenUtil.enclose("full_biased_nanos"))
                sb.append(":")
                sb.append(clock?.fullBiasNanos)
                sb.append(",")
                sb.append(GenUtil.enclose("bias_nanos"))
                sb.append(":")
                // Only the double-valued clock fields go through formatDouble; the long, int and
                // boolean ones are appended directly, since they cannot be NaN.
                sb.append(formatDouble(clock?.biasNanos))
                sb.append(",")
                sb.append(GenUtil.enclose("bias_uncertainty"))
                sb.append(":")
                sb.append(formatDouble(clock?.biasUncertaintyNanos))
                sb.append(",")
                sb.append(GenUtil.enclose("has_bias_uncertainty"))
                sb.append(":")
                sb.append(clock?.hasBiasUncertaintyNanos())
                sb.append(",")
                sb.append(GenUtil.enclose("drift_nanos_per_sec"))
                sb.append(":")
                sb.append(formatDouble(clock?.driftNanosPerSecond))
                sb.append(",")
                sb.append(GenUtil.enclose("drift_uncertainty_nanos_per_sec"))
                sb.append(":")
                sb.append(formatDouble(clock?.driftUncertaintyNanosPerSecond))
                sb.append(",")
                sb.append(GenUtil.enclose("hardware_clock_discontinuity"))
                sb.append(":")
                sb.append(clock?.hardwareClockDiscontinuityCount)
            }
            // Skipped entirely when event or its measurements is null, while an empty collection
            // still yields a measurements pair holding []. The leading comma joins this pair to
            // the last clock pair.
            event?.measurements?.apply {
                sb.append(",")
                val measurementArray = JSONArray()
                // Each measurement becomes its own JSONObject, so the array keeps the order in
                // which the collection iterates.
                this.forEach {
                    val jsonObject = JSONObject()
                    jsonObject.put("svid", it.svid)
                    jsonObject.put("constellation_type", it.constellationType)
                    jsonObject.put("time_offset", it.timeOffsetNanos)
                    jsonObject.put("state", it.state)
                    jsonObject.put("received_sv", it.receivedSvTimeNanos)
                    jsonObject.put("received_sv_uncertainty", it.receivedSvTimeUncertaintyNanos)
                    jsonObject.put("cn_db_hz", it.cn0DbHz)
                    jsonObject.put("pseudorange_meters_pre_sec", it.pseudorangeRateMetersPerSecond)
                    jsonObject.put(
                        "pseudorange_uncertainlty_meters_pre_sec",
                        it.pseudorangeRateUncertaintyMetersPerSecond
                    )
                    jsonObject.put("accumulated_delta_range_state", it.accumulatedDeltaRangeState)
                    jsonObject.put("accumulated_delta_range_meters", it.accumulatedDeltaRangeMeters)
                    jsonObject.put(
                        "accumulated_delta_range_uncertainty_meters",
                        it.accumulatedDeltaRangeUncertaintyMeters
                    )
                    jsonObject.put("multipath_indicator", it.multipathIndicator)
                    jsonObject.put("carrier_freq", it.carrierFrequencyHz)
                    jsonObject.put("has_carrier_freq", it.hasCarrierFrequencyHz())
                    measurementArray.put(jsonObject)
                }
                // Appended only after the loop, so the array text is complete; the pair is the
                // enclosed key, then ": ", then the array's JSON text.
                sb.append(GenUtil.enclose("measurements") + ": " + measurementArray.toString())
            }
            return sb.toString()
        }
    }
}
