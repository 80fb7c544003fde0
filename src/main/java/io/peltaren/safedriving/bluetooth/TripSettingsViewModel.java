/*
 * View model for trip-recording settings that turns UI actions into repository calls through
 * trigger LiveData and Transformations.switchMap. Each action method sets a trigger value. The
 * matching result LiveData then switches to the LiveData that the repository returns for that
 * value, so observers only see the newest request. switchMap runs its function only while the
 * result LiveData has an active observer, so a trigger set before observation is acted on once
 * observation begins.
 */
package io.peltaren.safedriving.bluetooth;

import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.result.ApiResult;

import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.peltaren.sdk.android.model.O7ConnectedVehicle;
import io.peltaren.sdk.android.model.O7UserPreference;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TripSettingsViewModel extends ViewModel {
    /**
     * For each mode passed to selectRecordingMode, this holds the repository LiveData returned for
     * that mode.
     */
    private final LiveData<ApiResult<O7UserPreference>> recordingModeResult;
    private final UserPreferenceRepository repository;
    /**
     * Any emitted value reloads preferences from the repository; the Boolean itself is ignored.
     */
    private MutableLiveData<Boolean> preferencesTrigger = new MutableLiveData<>();
    private MutableLiveData<List<O7ConnectedVehicle>> vehiclesTrigger = new MutableLiveData<>();
    /**
     * Each new vehicle list starts a registration, and the previous registration's LiveData stops
     * being followed.
     */
    private final LiveData<ApiResult<Boolean>> vehicleRegistrationResult = Transformations.switchMap(this.vehiclesTrigger, new Function<List<O7ConnectedVehicle>, LiveData<ApiResult<Boolean>>>() {
        @Override
        public LiveData<ApiResult<Boolean>> apply(List<O7ConnectedVehicle> list) {
            UserPreferenceRepository preferenceRepository = getRepository();
            Intrinsics.checkExpressionValueIsNotNull(list, "it");
            return preferenceRepository.registerConnectedVehicles(list);
        }
    });
    private MutableLiveData<String> identifierTrigger = new MutableLiveData<>();
    /**
     * Each identifier starts an unregister, whose result is the preference state after the
     * removal.
     */
    private final LiveData<ApiResult<O7UserPreference>> unregisterResult = Transformations.switchMap(this.identifierTrigger, new Function<String, LiveData<ApiResult<O7UserPreference>>>() {
        @Override
        public LiveData<ApiResult<O7UserPreference>> apply(String identifier) {
            UserPreferenceRepository preferenceRepository = getRepository();
            Intrinsics.checkExpressionValueIsNotNull(identifier, "it");
            return preferenceRepository.unregisterConnectedVehicle(identifier);
        }
    });
    private MutableLiveData<O7TripRecordingMode> recordingModeTrigger = new MutableLiveData<>();

    public TripSettingsViewModel(UserPreferenceRepository userPreferenceRepository) {
        Intrinsics.checkParameterIsNotNull(userPreferenceRepository, "repository");
        this.repository = userPreferenceRepository;
        LiveData liveData = Transformations.switchMap(this.preferencesTrigger, new Function<Boolean, LiveData<ApiResult<O7UserPreference>>>() {
            @Override
            public LiveData<ApiResult<O7UserPreference>> apply(Boolean trigger) {
                return getRepository().getPreferences();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(liveData, "Transformations.switchMa\u2026ry.getPreferences()\n    }");
        LiveData<ApiResult<O7UserPreference>> switchMap = Transformations.switchMap(this.recordingModeTrigger, new Function<O7TripRecordingMode, LiveData<ApiResult<O7UserPreference>>>() {
            @Override
            public LiveData<ApiResult<O7UserPreference>> apply(O7TripRecordingMode mode) {
                UserPreferenceRepository preferenceRepository = getRepository();
                Intrinsics.checkExpressionValueIsNotNull(mode, "it");
                return preferenceRepository.setTripRecordingMode(mode);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(switchMap, "Transformations.switchMa\u2026cleRecordSwitch(it)\n    }");
        this.recordingModeResult = switchMap;
    }

    /**
     * This calls the repository directly, without recordingModeTrigger, so its outcome is not
     * published through getRecordingModeResult.
     */
    public final void applyRecordingMode(O7TripRecordingMode o7TripRecordingMode) {
        Intrinsics.checkParameterIsNotNull(o7TripRecordingMode, "tripRecordingMode");
        this.repository.setTripRecordingMode(o7TripRecordingMode);
    }

    /**
     * Writes connectedVehicle mode only to the local O7Settings store, with no server call and no
     * sync flag.
     */
    public final void enableConnectedVehicleMode(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        O7Settings.Companion.setTripRecordingMode(context, O7TripRecordingMode.connectedVehicle);
    }

    public final UserPreferenceRepository getRepository() {
        return this.repository;
    }

    /**
     * LiveData.setValue must run on the main thread; registration starts only while
     * getVehicleRegistrationResult is observed.
     */
    public final void registerVehicles(List<O7ConnectedVehicle> list) {
        Intrinsics.checkParameterIsNotNull(list, "vehicles");
        this.vehiclesTrigger.setValue(list);
    }

    public final LiveData<ApiResult<O7UserPreference>> getUnregisterResult() {
        return this.unregisterResult;
    }

    public final LiveData<ApiResult<Boolean>> getVehicleRegistrationResult() {
        return this.vehicleRegistrationResult;
    }

    public final LiveData<ApiResult<O7UserPreference>> getRecordingModeResult() {
        return this.recordingModeResult;
    }

    /**
     * Same trigger pattern: the repository call happens when getRecordingModeResult is observed
     * and receives this mode.
     */
    public final void selectRecordingMode(O7TripRecordingMode o7TripRecordingMode) {
        Intrinsics.checkParameterIsNotNull(o7TripRecordingMode, "tripRecordingMode");
        this.recordingModeTrigger.setValue(o7TripRecordingMode);
    }

    /**
     * Same trigger pattern: the unregister runs through getUnregisterResult.
     */
    public final void unregisterVehicle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "identifier");
        this.identifierTrigger.setValue(str);
    }
}
