/*
 * Turns a car Bluetooth connect or disconnect into an event with source "cv", an empty trip and no
 * message, timestamped via DateUtil.formatISODate.
 */
package io.peltaren.sdk.android.internal.events;

import android.content.Context;

import androidx.annotation.NonNull;

import io.peltaren.sdk.android.trip.CarBluetoothEvent;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.GenUtil;

public class ConnectionEvent extends EventResponse {

    public ConnectionEvent(Context context, CarBluetoothEvent event) {
        super("", "cv",
                DateUtil.formatISODate(context, event.getTimestamp()),
                buildConnectionValues(event),
                null);
    }

    @NonNull
    private static String buildConnectionValues(CarBluetoothEvent event) {
        StringBuilder values = new StringBuilder();

        // A missing device or address becomes an empty string, and conn is written unenclosed as 1
        // or 0. So a disconnect with no device gives
        // enclose("conn"):0,enclose("vehicle"):enclose("").
        String address = event.getDevice() != null && event.getDevice().getAddress() != null ? event.getDevice().getAddress() : "";

        values.append(GenUtil.enclose("conn")).append(":").append(event.isConnected() ? 1 : 0).append(",");
        values.append(GenUtil.enclose("vehicle")).append(":").append(GenUtil.enclose(address));

        return values.toString();
    }
}
