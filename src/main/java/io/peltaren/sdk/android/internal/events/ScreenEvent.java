/*
 * Reports the screen on or off state as an event with source "screen" and no message.
 */
package io.peltaren.sdk.android.internal.events;

import androidx.annotation.NonNull;

import io.peltaren.sdk.android.util.GenUtil;

public class ScreenEvent extends EventResponse {

    public ScreenEvent(String trip, String timestamp, Boolean screenOn) {
        super(trip, "screen",
                timestamp,
                buildScreenValues(screenOn),
                null);
    }

    @NonNull
    private static String buildScreenValues(Boolean screenOn) {
        // String.valueOf gives "true", "false", or "null" for a null Boolean.
        return GenUtil.enclose("screen") +
                ":" +
                GenUtil.enclose(String.valueOf(screenOn));
    }
}
