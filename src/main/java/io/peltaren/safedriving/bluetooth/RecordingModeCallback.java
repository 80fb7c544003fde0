/*
 * Handles the server's answer to an online recording-mode change started by
 * UserPreferenceRepository.setTripRecordingMode, and publishes into the LiveData that method
 * returned. On success it passes the server's preference on. On failure it applies the requested
 * mode locally, flags a later sync, and reports a Success built from local settings, so the user's
 * choice still takes effect on the device.
 */
package io.peltaren.safedriving.bluetooth;

import androidx.lifecycle.MutableLiveData;

import app.config.UserPrefs;
import app.data.result.ApiResult;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7UserPreference;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingModeCallback implements OnServerResponded<O7UserPreference, O7Error> {
    /**
     * The LiveData returned by setTripRecordingMode, which holds Loading until this callback runs.
     */
    final MutableLiveData $data;
    /**
     * The mode the user asked for, kept so it can be stored locally if the request fails.
     */
    final O7TripRecordingMode $recordingMode;

    RecordingModeCallback(MutableLiveData mutableLiveData, O7TripRecordingMode o7TripRecordingMode) {
        this.$data = mutableLiveData;
        this.$recordingMode = o7TripRecordingMode;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        // The sync flag marks the locally stored mode as still needing to reach the server.
        UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.TRUE);
        O7Settings.Companion companion = O7Settings.Companion;
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        companion.setTripRecordingMode(instance, this.$recordingMode);
        MutableLiveData mutableLiveData = this.$data;
        O7Settings.Companion companion2 = O7Settings.Companion;
        PeltaRenApplication instance2 = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance2, "getInstance()");
        // The mode is read back from O7Settings rather than taken from $recordingMode, so the
        // result shows what the store now holds, together with the stored vehicles.
        O7TripRecordingMode tripRecordingMode = companion2.getTripRecordingMode(instance2);
        O7Settings.Companion companion3 = O7Settings.Companion;
        PeltaRenApplication instance3 = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance3, "getInstance()");
        mutableLiveData.setValue(new ApiResult.Success(new O7UserPreference(tripRecordingMode, companion3.getConnectedVehicles(instance3))));
    }

    @Override
    public void onSuccess(O7UserPreference o7UserPreference) {
        this.$data.setValue(new ApiResult.Success(o7UserPreference));
    }
}
