/*
 * Server callback that writes the outcome of a preferences fetch into the LiveData it was built
 * with. A received O7UserPreference becomes Success, and any error becomes a Failure with the
 * retry-later text. UserPreferenceRepository.fetchPreferences creates it after posting Loading, so
 * this callback replaces that Loading value.
 */
package io.peltaren.safedriving.bluetooth;

import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7UserPreference;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesCallback implements OnServerResponded<O7UserPreference, O7Error> {
    /**
     * The LiveData returned by UserPreferenceRepository.getPreferences.
     */
    final MutableLiveData $data;

    PreferencesCallback(MutableLiveData mutableLiveData) {
        this.$data = mutableLiveData;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        MutableLiveData mutableLiveData = this.$data;
        // The server's error is discarded; the Failure carries the localized message and a new
        // empty O7Error.
        String string = PeltaRenApplication.getInstance().getString(R.string.try_again_later);
        Intrinsics.checkExpressionValueIsNotNull(string, "getInstance().getString(R.string.try_again_later)");
        mutableLiveData.setValue(new ApiResult.Failure(string, new O7Error()));
    }

    @Override
    public void onSuccess(O7UserPreference o7UserPreference) {
        // The server's preference is passed through as is, including when it is null.
        this.$data.setValue(new ApiResult.Success(o7UserPreference));
    }
}
