/*
 * Holds one tagged analytics entry whose Date is turned into text when the entry is constructed.
 */
package io.peltaren.sdk.android.internal.analytics2;

import java.util.Date;

public class LogRecord {

    private String timestamp;
    private String tag;
    private Object data;

    public LogRecord(Date timestamp, String tag, Object data) {
        // A null date leaves the timestamp null.
        if (timestamp != null) {
            this.timestamp = AnalyticsTracker.isoDateFormat.format(timestamp);
        }
        this.tag = tag;
        this.data = data;
    }
}
