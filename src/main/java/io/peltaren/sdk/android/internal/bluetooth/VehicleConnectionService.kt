/*
 * Runs a sticky background service that listens for Bluetooth ACL link broadcasts and passes those
 * from a known vehicle to the trip recording engine. onCreate registers the receiver and
 * unregisterConnectionReceiver removes it, with receiverRegistered making removal happen at most
 * once per registration. The receiver also removes itself as soon as a broadcast arrives while no
 * user is signed in. Both onDestroy and onTaskRemoved schedule the restart alarm through
 * SDKHelper, so the service can come back after it is stopped or its task is swiped away.
 */
package io.peltaren.sdk.android.internal.bluetooth

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.internal.parser.VehicleLookup
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine
import io.peltaren.sdk.android.trip.BluetoothDetectedEvent
import io.peltaren.sdk.android.util.SDKHelper
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class VehicleConnectionService : Service() {

    private val logger: Logger = LoggerFactory.getLogger(VehicleConnectionService::class.java)

    private val connectionReceiver = AclReceiver()

    /**
     * Set only after registerReceiver succeeds and cleared on removal, so the signed-out path and
     * onDestroy can both call unregisterConnectionReceiver without unregistering the receiver
     * twice.
     */
    private var receiverRegistered = false

    override fun onBind(intent: Intent): IBinder {
        TODO("Return the communication channel to the service.")
    }

    override fun onCreate() {
        super.onCreate()
        logger.debug("CarConnectionService created!")
        registerConnectionReceiver()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The intent is never read, so the null intent delivered when the system recreates a
        // sticky service needs no handling.
        return START_STICKY
    }

    override fun onDestroy() {
        logger.debug("CarConnectionService destroyed!")
        unregisterConnectionReceiver()
        SDKHelper.startRestartServicesAlarmManager(applicationContext)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        SDKHelper.startRestartServicesAlarmManager(applicationContext)
    }

    private inner class AclReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checked on every broadcast; once signed out, the receiver stays unregistered until
            // onCreate runs again, as onCreate is the only place that registers it.
            if (O7SDK.getInstance(baseContext).isSignedIn) {
                val action = intent.action!!
                when (action) {
                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        // The extra may be missing, so the device and its address are nullable,
                        // and the lookup decides whether such a device counts as a vehicle.
                        val bluetoothDevice: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

                        // only devices whose address belongs to a known vehicle are handled
                        if (VehicleLookup.findVehicleByIdentifier(context, bluetoothDevice?.address) != null) {
                            // Subscribers get the event first, stamped in epoch milliseconds from
                            // Date().time, and only then is the engine told about the connection.
                            EventBus.getDefault().post(BluetoothDetectedEvent(bluetoothDevice, Date().time))
                            TripRecordingEngine.getInstance(context).onCarBluetoothConnected(baseContext, bluetoothDevice)
                        }
                    }
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        val bluetoothDevice: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

                        // only devices whose address belongs to a known vehicle are handled
                        if (VehicleLookup.findVehicleByIdentifier(context, bluetoothDevice?.address) != null) {
                            // Disconnects post no event; only the engine is notified, with the
                            // receiver's context rather than baseContext.
                            TripRecordingEngine.getInstance(context).onCarBluetoothDisconnected(context, bluetoothDevice)
                        }
                    }
                }
            } else {
                unregisterConnectionReceiver()
            }
        }
    }

    private fun registerConnectionReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        registerReceiver(connectionReceiver, filter)
        // The flag is set after registration, so a failed registerReceiver leaves it false and
        // nothing is later unregistered.
        receiverRegistered = true
    }

    private fun unregisterConnectionReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(connectionReceiver)
            receiverRegistered = false
        }
    }
}
