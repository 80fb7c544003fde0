/*
 * Turns an Android GnssNavigationMessage into an EventResponse with source
 * "gnssNavigationMessageEvent". Its values string is a single pair: the enclosed key navigation
 * followed by a JSON object of the message fields. The second constructor passes already formatted
 * strings through unchanged.
 */
package io.peltaren.sdk.android.internal.gnss

import android.content.Context
import android.location.GnssNavigationMessage
import android.os.Build
import android.util.Base64
import androidx.annotation.RequiresApi
import io.peltaren.sdk.android.internal.events.EventResponse
import io.peltaren.sdk.android.util.DateUtil
import io.peltaren.sdk.android.util.GenUtil
import org.json.JSONObject
import java.util.Date

class GnssNavigationRecord : EventResponse {

    private var context: Context? = null
    private var tripUuid: String = ""

    /**
     * The timestamp comes from the wall clock at construction rather than from the message, and
     * the message text is empty.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    constructor(context: Context, tripUUID: String, event: GnssNavigationMessage) : super(
        tripUUID,
        "gnssNavigationMessageEvent",
        DateUtil.formatISODate(context, Date().time),
        toJson(event),
        ""
    ) {
        this.context = context
        this.tripUuid = tripUUID
    }

    constructor(
        tripId: String,
        source: String,
        timestamp: String,
        values: String,
        message: String
    ) : super(tripId, source, timestamp, values, message)

    companion object formatter {

        @RequiresApi(Build.VERSION_CODES.N)
        fun toJson(message: GnssNavigationMessage?): String {
            // With a null message every put receives null, which JSONObject treats as removing
            // that key, so the object prints as {}. The same holds for data alone when the message
            // has no bytes.
            val jsonObject = JSONObject()
            jsonObject.put("svid", message?.svid)
            jsonObject.put("type", message?.type)
            jsonObject.put("status", message?.status)
            jsonObject.put("message_id", message?.messageId)
            jsonObject.put("sub_message_id", message?.submessageId)
            // The raw bits are no text, so they are kept as Base64.
            jsonObject.put("data", message?.data?.let { Base64.encodeToString(it, Base64.NO_WRAP) })
            return GenUtil.enclose("navigation") + ": " + jsonObject.toString()
        }
    }

}
