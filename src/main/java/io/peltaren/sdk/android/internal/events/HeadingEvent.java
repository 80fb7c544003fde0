/*
 * Reports a heading as an event with source "heading" and no message.
 */
package io.peltaren.sdk.android.internal.events;

import androidx.annotation.NonNull;

import io.peltaren.sdk.android.util.GenUtil;
import io.peltaren.sdk.android.util.MathHelper;

public class HeadingEvent extends EventResponse {

    public HeadingEvent(String trip, String timestamp, float heading) {
        super(trip,
                "heading",
                timestamp,
                buildHeadingValues(heading),
                null);
    }

    @NonNull
    private static String buildHeadingValues(float heading) {
        return GenUtil.enclose("x") + ":0.0," + GenUtil.enclose("y") + ":0.0," + GenUtil.enclose("z") + ":0.0," + GenUtil.enclose("th") + ":" + MathHelper.scaleToString(heading, 1);
    }
}
