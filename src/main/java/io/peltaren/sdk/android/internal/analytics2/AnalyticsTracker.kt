/*
 * Keeps one lazily created tracker per process, created through double-checked locking in
 * getInstance, and shares one ISO-style date formatter through a Java-visible static field.
 */
package io.peltaren.sdk.android.internal.analytics2

import android.content.Context
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class AnalyticsTracker private constructor(){
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {
        private var instance: AnalyticsTracker? = null

        // The pattern gives millisecond precision and a numeric zone offset such as +0100.
        @JvmField
        val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)

        @JvmStatic
        fun getInstance(context: Context): AnalyticsTracker? {
            if (instance == null) {
                synchronized(TripRecordingEngine::class.java) {
                    // This check is repeated under the lock so that two threads passing the outer
                    // check together still create only one instance.
                    if (instance == null) {
                        instance = AnalyticsTracker()
                    }
                }
            }

            return instance
        }

        @JvmStatic
        fun trackEvent(context: Context, analyticsEvent: LogRecord) {
            // no-op
        }
    }
}
