/*
 * Handles the third step of the online unregister chain: the request that sets recording mode to
 * always once the fetched preferences show no connected vehicles. Both outcomes publish a Success
 * into the LiveData owned by the originating UnregisterVehicleCallback, which is reached through
 * $fetchCallback.
 */
package io.peltaren.safedriving.bluetooth;

import app.config.UserPrefs;
import app.data.result.ApiResult;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7UserPreference;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingModeResetCallback implements OnServerResponded<O7UserPreference, O7Error> {
    final PreferencesFetchCallback $fetchCallback;
    /**
     * The preference from the fetch step, which had no vehicles; it is reported unchanged if the
     * reset request fails.
     */
    final O7UserPreference $preference;

    RecordingModeResetCallback(PreferencesFetchCallback preferencesFetchCallback, O7UserPreference o7UserPreference) {
        this.$fetchCallback = preferencesFetchCallback;
        this.$preference = o7UserPreference;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        // On failure, always is stored locally and flagged for sync, so the device's mode matches
        // what the server was asked to hold.
        UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.TRUE);
        O7Settings.Companion companion = O7Settings.Companion;
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        companion.setTripRecordingMode(instance, O7TripRecordingMode.always);
        this.$fetchCallback.$unregisterCallback.$data.setValue(new ApiResult.Success(this.$preference));
    }

    @Override
    public void onSuccess(O7UserPreference o7UserPreference) {
        // On success, the server's reply replaces the earlier fetched preference as the result.
        this.$fetchCallback.$unregisterCallback.$data.setValue(new ApiResult.Success(o7UserPreference));
    }
}
