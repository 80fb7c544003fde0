/*
 * Decides whether a stored vehicle is currently reachable over Bluetooth, and whether recording
 * should pause because none is. Vehicles come from PreferenceStore, and each identifier is
 * compared with the addresses of bonded devices. For a matching device, its isConnected method is
 * invoked by reflection. shouldPauseRecording checks the recording mode first and falls back to
 * the connected-vehicle search.
 */
package io.peltaren.sdk.android.internal.parser;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.annotation.Nullable;

import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.model.O7ConnectedVehicle;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VehicleLookup {

    private static final Logger log = LoggerFactory.getLogger(VehicleLookup.class);

    @Nullable
    public static O7ConnectedVehicle findConnectedVehicle(Context context) {
        try {
            List<O7ConnectedVehicle> list = PreferenceStore.Companion.getConnectedVehicles(context);
            for (O7ConnectedVehicle car : list) {
                if (isDeviceConnected(car.getIdentifier())) {
                    return car;
                }
            }
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        return null;
    }


    @Nullable
    public static O7ConnectedVehicle findVehicleByIdentifier(Context context, String address) {
        List<O7ConnectedVehicle> list = PreferenceStore.Companion.getConnectedVehicles(context);
        if (list.size() == 0) {
            return null;
        }
        for (O7ConnectedVehicle car : list) {
            if (car.getIdentifier().equals(address)) {
                return car;
            }
        }
        return null;
    }

    /**
     * Returns false when Bluetooth is off or no bonded device has this address; a null default
     * adapter on hardware without Bluetooth, a SecurityException, or a reflection failure is
     * rethrown as IllegalStateException.
     */
    private static boolean isDeviceConnected(String address) {

        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter.isEnabled()) {
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                for (BluetoothDevice device : bondedDevices) {
                    // Only the first bonded device with a matching address is checked, and its
                    // isConnected result is returned directly.
                    if (device.getAddress().equals(address)) {
                        // Looks up isConnected on the device's runtime class; if the method is
                        // absent, NoSuchMethodException is wrapped by the catch below.
                        Method isConnectedMethod = device.getClass().getMethod("isConnected");
                        return (boolean) isConnectedMethod.invoke(device);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return false;
    }


    /**
     * This method will check if a recording should pause because the user is required to connect to a vehicle
     * to start a trip
     */
    public static boolean shouldPauseRecording(Context context) {
        // Mode always never pauses; any other mode pauses unless a stored vehicle is connected,
        // and because findConnectedVehicle returns null on errors, a Bluetooth failure also causes
        // a pause.
        if (O7Settings.Companion.getTripRecordingMode(context) == O7TripRecordingMode.always) {
            // We should start a trip in that case
            return false;
        }

        // We have to check if the user is connected to one of the supported vehicles
        return findConnectedVehicle(context) == null;
    }

}
