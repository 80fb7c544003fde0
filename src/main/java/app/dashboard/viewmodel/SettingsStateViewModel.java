/*
 * Holds three Boolean LiveData values for settings state and works out whether a preference
 * migration alert should show.
 */
package app.dashboard.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.AppHelpers;
import app.config.UserPrefs;

import io.peltaren.safedriving.application.PeltaRenApplication;

public final class SettingsStateViewModel extends ViewModel {
    private final MutableLiveData<Boolean> alertVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> pendingFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dismissed = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getPendingFlag() {
        return this.pendingFlag;
    }

    public final MutableLiveData<Boolean> getAlertVisible() {
        return this.alertVisible;
    }

    public final MutableLiveData<Boolean> getDismissed() {
        return this.dismissed;
    }

    /**
     * The flag is read before it may be cleared, so the call that clears it still shows the alert.
     * With forceVisible false, a pending migration and a network connection, alertVisible becomes
     * true and the flag becomes false, so the next call gives false unless forced.
     */
    public final void refreshAlert(boolean forceVisible, Context context) {
        boolean shouldMigratePreferences = UserPrefs.getShouldMigratePreferences(context);
        this.alertVisible.setValue(Boolean.valueOf(forceVisible || shouldMigratePreferences));
        // The migration flag is only cleared once the app is connected
        if (shouldMigratePreferences && AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
            UserPrefs.setShouldMigratePreferences(context, false);
        }
    }
}
