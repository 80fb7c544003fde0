/*
 * Reports a crash state as an event with source "crs", an empty trip and no message.
 */
package io.peltaren.sdk.android.internal.events;

import androidx.annotation.NonNull;

import io.peltaren.sdk.android.internal.crash.CrashState;
import io.peltaren.sdk.android.util.GenUtil;

public class StateEvent extends EventResponse {

    public StateEvent(String timestamp, CrashState state) {
        super("", "crs",
                timestamp,
                buildStateValues(state),
                null);
    }

    @NonNull
    private static String buildStateValues(CrashState state) {
        // The enum ordinal is sent, so reordering the CrashState constants changes the numbers.
        return GenUtil.enclose("st") + ":" + state.ordinal();
    }
}
