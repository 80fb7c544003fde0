/*
 * Each check asks UserPrefs for the feature configuration on every call and returns one of its
 * flags. The view model keeps no state of its own, so each answer reflects whatever configuration
 * is stored at that moment.
 */
package app.fenvivio.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.config.UserPrefs;

/**
 * Which Play tab widgets the account's feature configuration allows.
 */
public final class FeatureAvailabilityViewModel extends ViewModel {

    public final boolean hasFenviVio3(Context context) {
        return UserPrefs.getFeaturesConfiguration(context).hasFenviVio();
    }

    public final boolean hasCompetition3(Context context) {
        return UserPrefs.getFeaturesConfiguration(context).hasCompetition();
    }

    public final boolean hasChallenges3(Context context) {
        return UserPrefs.getFeaturesConfiguration(context).hasChallenges();
    }
}
