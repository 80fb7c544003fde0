/*
 * Keeps user recording preferences, meaning trip recording mode and connected vehicles, in step
 * between the server's O7UserApi and the local O7Settings store. Each public operation that
 * returns LiveData makes a new MutableLiveData per call. When the load strategy is noInternet,
 * these operations change local settings, set the should-sync flag and publish a result
 * immediately. Otherwise they post Loading and pass the LiveData to a server callback, which
 * publishes the final result and falls back to a local change on failure. The static access
 * methods give those callbacks the private logger, API and local helpers.
 */
package io.peltaren.safedriving.bluetooth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config.UserPrefs;
import app.data.result.ApiResult;
import app.data.source.LoadStrategies;
import app.data.source.LoadStrategy;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.peltaren.sdk.android.model.O7ConnectedVehicle;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7UserPreference;
import io.peltaren.sdk.android.restapi.O7UserApi;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserPreferenceRepository {
    private final Logger logger;
    /**
     * The server API used for every remote call; the local store is reached through O7Settings and
     * the application instance.
     */
    private final O7UserApi userApi;

    /* Static accessors to the private members, used by the server callbacks. */
    public static final Logger accessLogger(UserPreferenceRepository repository) {
        return repository.logger;
    }

    public static final O7UserApi accessUserApi(UserPreferenceRepository repository) {
        return repository.userApi;
    }

    public static final O7UserPreference accessLocalPreferences(UserPreferenceRepository repository) {
        return repository.buildLocalPreferences();
    }

    public static final void accessAddConnectedVehicles(UserPreferenceRepository repository, List list) {
        repository.addConnectedVehicles(list);
    }

    public static final void accessRemoveConnectedVehicle(UserPreferenceRepository repository, String str) {
        repository.removeConnectedVehicle(str);
    }

    /**
     * Works on a mutable copy of the stored list and writes the whole list back. There is no
     * duplicate check, so stored [A] plus [A, B] becomes [A, A, B].
     */
    private final void addConnectedVehicles(List<O7ConnectedVehicle> list) {
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        List<O7ConnectedVehicle> connectedVehicles = CollectionsKt.toMutableList(O7Settings.Companion.getConnectedVehicles(instance));
        connectedVehicles.addAll(list);
        O7Settings.Companion companion = O7Settings.Companion;
        PeltaRenApplication instance2 = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance2, "getInstance()");
        companion.setConnectedVehicles(instance2, connectedVehicles);
    }

    /**
     * A snapshot of the local store, used as the result whenever the server is not asked or a
     * request failed.
     */
    private final O7UserPreference buildLocalPreferences() {
        O7Settings.Companion companion = O7Settings.Companion;
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        O7TripRecordingMode tripRecordingMode = companion.getTripRecordingMode(instance);
        O7Settings.Companion companion2 = O7Settings.Companion;
        PeltaRenApplication instance2 = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance2, "getInstance()");
        return new O7UserPreference(tripRecordingMode, companion2.getConnectedVehicles(instance2));
    }

    private final void fetchPreferences(MutableLiveData<ApiResult<O7UserPreference>> mutableLiveData) {
        // Offline, this does not fall back to the local store as the other operations do; the
        // caller gets a Failure with the no-connection message.
        if (LoadStrategies.resolver.getStrategy() == LoadStrategy.noInternet) {
            String string = PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message);
            Intrinsics.checkExpressionValueIsNotNull(string, "getInstance().getString(\u2026ernet_connection_message)");
            mutableLiveData.setValue(new ApiResult.Failure(string, new O7Error()));
            return;
        }
        // Loading is posted before the request so observers can show progress; PreferencesCallback
        // replaces it with the reply.
        mutableLiveData.setValue(new ApiResult.Loading(null, 1, null));
        this.userApi.getPreferences(PeltaRenApplication.getInstance(), new PreferencesCallback(mutableLiveData));
    }

    /**
     * Removes only the first vehicle whose identifier equals str. If nothing matches, the store is
     * not rewritten. For example, [A, B, A] with A becomes [B, A].
     */
    private final void removeConnectedVehicle(String str) {
        Object obj;
        O7Settings.Companion companion = O7Settings.Companion;
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
        List<O7ConnectedVehicle> connectedVehicles = CollectionsKt.toMutableList(companion.getConnectedVehicles(instance));
        // First stored vehicle with the given identifier, or null.
        Iterator it = connectedVehicles.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                if (Intrinsics.areEqual(((O7ConnectedVehicle) obj).getIdentifier(), str)) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        O7ConnectedVehicle o7ConnectedVehicle = (O7ConnectedVehicle) obj;
        if (o7ConnectedVehicle != null) {
            // The store is written only when a match was found.
            connectedVehicles.remove(o7ConnectedVehicle);
            O7Settings.Companion companion2 = O7Settings.Companion;
            PeltaRenApplication instance2 = PeltaRenApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance2, "getInstance()");
            companion2.setConnectedVehicles(instance2, connectedVehicles);
        }
    }

    /**
     * A new LiveData per call gives each switchMap emission its own request.
     */
    public LiveData<ApiResult<O7UserPreference>> getPreferences() {
        MutableLiveData<ApiResult<O7UserPreference>> mutableLiveData = new MutableLiveData<>();
        fetchPreferences(mutableLiveData);
        return mutableLiveData;
    }

    public LiveData<ApiResult<Boolean>> registerConnectedVehicles(final List<O7ConnectedVehicle> list) {
        Intrinsics.checkParameterIsNotNull(list, "connectedVehicles");
        final MutableLiveData mutableLiveData = new MutableLiveData();
        // Offline, vehicles are added locally, the sync flag is set, and Success(true) is reported
        // without the server being reached.
        if (LoadStrategies.resolver.getStrategy() == LoadStrategy.noInternet) {
            UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.TRUE);
            addConnectedVehicles(list);
            mutableLiveData.setValue(new ApiResult.Success(Boolean.TRUE));
        } else {
            mutableLiveData.setValue(new ApiResult.Loading(null, 1, null));
            this.userApi.registerConnectedVehicles(PeltaRenApplication.getInstance(), list, new OnServerResponded<Boolean, O7Error>() {
                @Override
                public void onFailure(O7Error o7Error) {
                    // A server failure is handled like offline. This method only ever publishes
                    // Loading or Success, so observers never receive a registration Failure.
                    UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.TRUE);
                    accessAddConnectedVehicles(UserPreferenceRepository.this, list);
                    mutableLiveData.setValue(new ApiResult.Success(Boolean.TRUE));
                }

                @Override
                public void onSuccess(Boolean registered) {
                    // The server's Boolean is passed on unchanged, so Success(false) is possible
                    // here.
                    mutableLiveData.setValue(new ApiResult.Success(registered));
                }
            });
        }
        return mutableLiveData;
    }

    /**
     * Pushes a whole preference to the server in two chained requests: vehicles first, then the
     * recording mode only if the first succeeds. Outcomes are only logged; nothing is returned or
     * stored locally, the sync flag is untouched, and the load strategy is not checked.
     */
    public void registerPreferences(final O7UserPreference o7UserPreference) {
        Intrinsics.checkParameterIsNotNull(o7UserPreference, "prefs");
        List<O7ConnectedVehicle> connectedVehicles = o7UserPreference.getConnectedVehicles();
        O7UserApi o7UserApi = this.userApi;
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        if (connectedVehicles != null) {
            o7UserApi.registerConnectedVehicles(instance, connectedVehicles, new OnServerResponded<Boolean, O7Error>() {
                @Override
                public void onFailure(O7Error o7Error) {
                    accessLogger(UserPreferenceRepository.this).error("Failed to register vehicles!");
                }

                @Override
                public void onSuccess(Boolean registered) {
                    // The mode is taken from the preference passed in, not from the server's
                    // reply.
                    O7TripRecordingMode tripRecordingMode = o7UserPreference.getTripRecordingMode();
                    accessUserApi(UserPreferenceRepository.this).setTripRecordingMode(PeltaRenApplication.getInstance(), tripRecordingMode, new OnServerResponded<O7UserPreference, O7Error>() {
                        @Override
                        public void onFailure(O7Error o7Error) {
                            accessLogger(UserPreferenceRepository.this).error("Failed to register recording mode!");
                        }

                        @Override
                        public void onSuccess(O7UserPreference preference) {
                            accessLogger(UserPreferenceRepository.this).debug("Added user prefs!");
                        }
                    });
                }
            });
            return;
        }
        // A preference without a vehicle list raises a NullPointerException here, before anything
        // is sent.
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Offline, the mode is stored locally, the sync flag is set, and the local snapshot is
     * reported. Online, RecordingModeCallback publishes the outcome into the returned LiveData.
     */
    public LiveData<ApiResult<O7UserPreference>> setTripRecordingMode(O7TripRecordingMode o7TripRecordingMode) {
        Intrinsics.checkParameterIsNotNull(o7TripRecordingMode, "recordingMode");
        MutableLiveData mutableLiveData = new MutableLiveData();
        if (LoadStrategies.resolver.getStrategy() == LoadStrategy.noInternet) {
            UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.TRUE);
            O7Settings.Companion companion2 = O7Settings.Companion;
            PeltaRenApplication instance = PeltaRenApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
            companion2.setTripRecordingMode(instance, o7TripRecordingMode);
            // The snapshot is taken after the write, so it already contains the new mode.
            mutableLiveData.setValue(new ApiResult.Success(buildLocalPreferences()));
        } else {
            mutableLiveData.setValue(new ApiResult.Loading(null, 1, null));
            this.userApi.setTripRecordingMode(PeltaRenApplication.getInstance(), o7TripRecordingMode, new RecordingModeCallback(mutableLiveData, o7TripRecordingMode));
        }
        return mutableLiveData;
    }

    /**
     * Offline, this returns without action and leaves the sync flag as it was, so the pending push
     * can happen later. Online, only a successful reply clears the flag; a failure is just logged.
     */
    public void updatePreferences(O7UserPreference o7UserPreference) {
        Intrinsics.checkParameterIsNotNull(o7UserPreference, "prefs");
        if (LoadStrategies.resolver.getStrategy() == LoadStrategy.noInternet) {
            return;
        }
        this.userApi.updatePreferences(PeltaRenApplication.getInstance(), o7UserPreference, new OnServerResponded<O7UserPreference, O7Error>() {
            @Override
            public void onFailure(O7Error o7Error) {
                accessLogger(UserPreferenceRepository.this).error("syncPreferences Failed !!!");
            }

            @Override
            public void onSuccess(O7UserPreference preference) {
                accessLogger(UserPreferenceRepository.this).debug("syncPreferences Success !!!");
                // Clearing the flag marks local preferences as matching the server.
                UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.FALSE);
            }
        });
    }

    /**
     * Offline, the vehicle is removed locally, and if the store is empty afterwards, recording
     * mode is set to always. For example, unregistering A from [A] leaves [] with mode always,
     * while unregistering A from [A, B] leaves [B] with the mode unchanged.
     */
    public LiveData<ApiResult<O7UserPreference>> unregisterConnectedVehicle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "identifier");
        MutableLiveData mutableLiveData = new MutableLiveData();
        if (LoadStrategies.resolver.getStrategy() == LoadStrategy.noInternet) {
            UserPrefs.setShouldSyncUserPreferences(PeltaRenApplication.getInstance(), Boolean.TRUE);
            removeConnectedVehicle(str);
            O7Settings.Companion companion = O7Settings.Companion;
            PeltaRenApplication instance = PeltaRenApplication.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "getInstance()");
            if (companion.getConnectedVehicles(instance).isEmpty()) {
                O7Settings.Companion companion2 = O7Settings.Companion;
                PeltaRenApplication instance2 = PeltaRenApplication.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(instance2, "getInstance()");
                companion2.setTripRecordingMode(instance2, O7TripRecordingMode.always);
            }
            // The local snapshot is built after the removal and the possible mode reset.
            mutableLiveData.setValue(new ApiResult.Success(buildLocalPreferences()));
        } else {
            mutableLiveData.setValue(new ApiResult.Loading(null, 1, null));
            // Online, UnregisterVehicleCallback starts a chain through PreferencesFetchCallback
            // and possibly RecordingModeResetCallback, and each step publishes into this same
            // LiveData.
            this.userApi.unRegisterConnectedVehicle(PeltaRenApplication.getInstance(), str, new UnregisterVehicleCallback(this, mutableLiveData, str));
        }
        return mutableLiveData;
    }

    /**
     * The logger is named after this class; a null userApi fails the intrinsics check with an
     * exception.
     */
    public UserPreferenceRepository(O7UserApi o7UserApi) {
        Intrinsics.checkParameterIsNotNull(o7UserApi, "userApi");
        this.userApi = o7UserApi;
        this.logger = LoggerFactory.getLogger(UserPreferenceRepository.class);
    }
}
