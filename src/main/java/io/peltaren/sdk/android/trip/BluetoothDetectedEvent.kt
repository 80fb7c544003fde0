package io.peltaren.sdk.android.trip

import android.bluetooth.BluetoothDevice

/**
 * Pairs a detected Bluetooth device, which may be null, with a timestamp.
 */
data class BluetoothDetectedEvent(
        val device: BluetoothDevice?,
        val timestamp: Long
)
