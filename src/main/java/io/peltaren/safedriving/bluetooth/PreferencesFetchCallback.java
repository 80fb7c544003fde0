/*
 * Handles the second step of unregistering a vehicle online. After the server accepts the removal,
 * UnregisterVehicleCallback requests fresh preferences, and this callback handles the reply and
 * writes the final result into that callback's $data. If the server reports no connected vehicles,
 * it sends a third request through RecordingModeResetCallback to set recording mode to always. If
 * the fetch fails, it reports preferences built from local settings instead.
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

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesFetchCallback implements OnServerResponded<O7UserPreference, O7Error> {
    /**
     * The first step of the chain, which supplies both the LiveData to publish into and the
     * repository.
     */
    final UnregisterVehicleCallback $unregisterCallback;

    PreferencesFetchCallback(UnregisterVehicleCallback unregisterVehicleCallback) {
        this.$unregisterCallback = unregisterVehicleCallback;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        O7Settings.Companion companion = O7Settings.Companion;
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        // This checks the locally stored vehicles, which this step does not change. When none are
        // stored, recording mode falls back to always and a later sync is flagged, matching the
        // offline unregister path.
        if (companion.getConnectedVehicles(instance).size() == 0) {
            UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.TRUE);
            O7Settings.Companion companion2 = O7Settings.Companion;
            PeltaRenApplication instance2 = PeltaRenApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance2, "getInstance()");
            companion2.setTripRecordingMode(instance2, O7TripRecordingMode.always);
        }
        MutableLiveData data = this.$unregisterCallback.$data;
        UserPreferenceRepository repository = this.$unregisterCallback.repository;
        // The result is reported as Success and not Failure, so the screen still receives usable
        // preferences built from local settings.
        data.setValue(new ApiResult.Success(UserPreferenceRepository.accessLocalPreferences(repository)));
    }

    @Override
    public void onSuccess(O7UserPreference o7UserPreference) {
        List arrayList;
        if (o7UserPreference != null) {
            arrayList = o7UserPreference.getConnectedVehicles();
        } else {
            arrayList = null;
        }
        // A null preference, a null vehicle list and an empty list all count as no vehicles left.
        // For example, a reply listing one vehicle is published directly and no reset request is
        // sent.
        if (arrayList != null && arrayList.size() != 0) {
            this.$unregisterCallback.$data.setValue(new ApiResult.Success(o7UserPreference));
            return;
        }
        // Passing this callback gives the reset step the same LiveData, and passing the fetched
        // preference lets it report that preference if the reset request fails.
        UserPreferenceRepository.accessUserApi(this.$unregisterCallback.repository).setTripRecordingMode(PeltaRenApplication.getInstance(), O7TripRecordingMode.always, new RecordingModeResetCallback(this, o7UserPreference));
    }
}
