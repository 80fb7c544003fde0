/*
 * Decides which campaign and which screen to show for the stored user profile, and republishes
 * that profile when its preference entry changes. The constructor registers a preference listener
 * that pushes a fresh profile into profileLiveData, and clear unregisters it when the ViewModel is
 * cleared. getCampaignType and getTargetActivity read the profile field, which only loadProfile
 * assigns. loadProfile must therefore run before them, or they return the no-profile defaults.
 */
package app.dashboard.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.UserPrefs;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.enums.CampaignType;
import io.peltaren.safedriving.menu.profile.activity.ProfileActivity;
import io.peltaren.safedriving.menu.scorecard.activity.ShowSpecializedDiscountActivity;
import io.peltaren.sdk.android.model.O7Profile;
import io.peltaren.sdk.android.model.O7UserInfo;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileCampaignViewModel extends ViewModel {
    /**
     * Kept in a field because SharedPreferences holds its listeners weakly, and so that clear can
     * unregister the same instance.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private MutableLiveData<O7Profile> profileLiveData = new MutableLiveData<>();
    private O7Profile profile;

    public ProfileCampaignViewModel() {
        this.preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
            public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
                // Only the profile key causes a reload; the LiveData is refreshed, but the profile
                // field that getCampaignType and getTargetActivity read keeps its old value.
                if (Intrinsics.areEqual("profile", str)) {
                    ProfileCampaignViewModel.this.getProfileLiveData().setValue(UserPrefs.getProfile(PeltaRenApplication.getInstance()));
                }
            }
        };
        UserPrefs.getUserInfoPreferences(PeltaRenApplication.getInstance()).registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    public final MutableLiveData<O7Profile> getProfileLiveData() {
        return this.profileLiveData;
    }

    /** Profiles with at least one policy are retention targets, all others acquisition targets. */
    public final CampaignType getCampaignType() {
        if (this.profile == null) {
            return CampaignType.ACQUISITION;
        }
        O7Profile o7Profile = this.profile;
        Collection<?> collection = null;
        if (o7Profile != null) {
            collection = o7Profile.getPolicies();
        }
        // A non-empty policy list maps to 0 and selects RETENTION, while a null or empty list maps
        // to 1 and selects ACQUISITION.
        return (!(collection == null || collection.isEmpty()) ? (char) 0 : (char) 1) != 0 ? CampaignType.ACQUISITION : CampaignType.RETENTION;
    }

    public final Class<?> getTargetActivity() {
        if (this.profile == null) {
            return ProfileActivity.class;
        }
        PeltaRenApplication instance = PeltaRenApplication.getInstance();
        String string = instance.getString(R.string.discount_infoLink_prod);
        boolean z = true;
        // An empty discount link resource sends every user to ProfileActivity and skips the trial
        // check.
        if (string.length() <= 0) {
            z = false;
        }
        if (z) {
            O7Profile o7Profile = this.profile;
            O7UserInfo userInfo = o7Profile != null ? o7Profile.getUserInfo() : null;
            Boolean trial = userInfo != null ? userInfo.isTrial() : null;
            // Users on a trial go to their profile; an unknown trial state counts as no trial
            if (trial != null && !Intrinsics.areEqual(trial, Boolean.FALSE)) {
                return ProfileActivity.class;
            }
            return ShowSpecializedDiscountActivity.class;
        }
        return ProfileActivity.class;
    }

    @Override
    protected void onCleared() {
        clear();
    }

    public final void clear() {
        UserPrefs.getUserInfoPreferences(PeltaRenApplication.getInstance()).unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        // Set to null after unregistering so the cleared ViewModel no longer holds the listener.
        this.preferenceListener = null;
    }

    public final O7Profile loadProfile(Context context) {
        // Reads through the given context, while the preference listener reads through the
        // application instance.
        O7Profile profile = UserPrefs.getProfile(context);
        this.profile = profile;
        return profile;
    }
}
