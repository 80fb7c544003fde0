/*
 * Handles the first step of unregistering a vehicle online by answering the server's removal
 * request from UserPreferenceRepository.unregisterConnectedVehicle. On success it fetches fresh
 * preferences through PreferencesFetchCallback, which publishes the final result into $data. On
 * failure it removes the vehicle locally, flags a later sync and publishes preferences built from
 * local settings. Later steps of the chain read its repository and $data fields.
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

import kotlin.jvm.internal.Intrinsics;

public final class UnregisterVehicleCallback implements OnServerResponded<Boolean, O7Error> {
    final MutableLiveData $data;
    final String $identifier;
    final UserPreferenceRepository repository;

    UnregisterVehicleCallback(UserPreferenceRepository preferenceRepository, MutableLiveData mutableLiveData, String str) {
        this.repository = preferenceRepository;
        this.$data = mutableLiveData;
        this.$identifier = str;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        // These steps match the offline path: flag a sync, remove the first stored vehicle with
        // this identifier, and if none remain, set recording mode to always.
        UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.TRUE);
        UserPreferenceRepository.accessRemoveConnectedVehicle(this.repository, this.$identifier);
        O7Settings.Companion companion = O7Settings.Companion;
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        if (companion.getConnectedVehicles(instance).size() == 0) {
            O7Settings.Companion companion2 = O7Settings.Companion;
            PeltaRenApplication instance2 = PeltaRenApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance2, "getInstance()");
            companion2.setTripRecordingMode(instance2, O7TripRecordingMode.always);
        }
        // The result is reported as Success so the UI shows the locally updated state.
        this.$data.setValue(new ApiResult.Success(UserPreferenceRepository.accessLocalPreferences(this.repository)));
    }

    @Override
    public void onSuccess(Boolean bool) {
        // The Boolean reply is not examined, so any success moves on to the fetch.
        UserPreferenceRepository.accessUserApi(this.repository).getPreferences(PeltaRenApplication.getInstance(), new PreferencesFetchCallback(this));
    }
}
