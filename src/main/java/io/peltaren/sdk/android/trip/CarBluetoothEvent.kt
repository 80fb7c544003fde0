package io.peltaren.sdk.android.trip

import android.bluetooth.BluetoothDevice

/**
 * A car's Bluetooth device connected (true) or disconnected (false) at timestamp (ms).
 */
data class CarBluetoothEvent(
        val device: BluetoothDevice?,
        val timestamp: Long,
        @get:JvmName("isConnected") val connected: Boolean
)
