/*
 * Runs setup steps after the app is upgraded. When preferences are flagged for migration, it first
 * clears stored profile data. It then configures the SDK. A signed-out user gets a notification;
 * for a signed-in user, the timeline timestamp is reset when no scorecard overview is stored, and
 * the profile is refreshed.
 */
package io.peltaren.safedriving.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.ConfigProvider;
import app.config.NotificationHelper;
import app.config.ServiceLocator;
import app.config.UserPrefs;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.realm.ScorecardOverviewRealmDao;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.util.PreferencesHelper;
import io.realm.Realm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnUpgradeAppReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger(OnUpgradeAppReceiver.class);

    @Override
    public void onReceive(final Context context, final Intent intent) {

        try{
            if (UserPrefs.getShouldMigratePreferences(context.getApplicationContext())) {

                UserPrefs.clearProfileData(context.getApplicationContext());
            }

            // The SDK is configured here, before the sign-in check below queries it.
            O7SDK.Companion.getInstance(PeltaRenApplication.getInstance().getApplicationContext()).setupWith(ConfigProvider.Companion.createConfiguration(context));

            if(!O7SDK.Companion.getInstance(context).isSignedIn()){
                NotificationHelper.showSimpleNotification(context, context.getString(R.string.app_name),
                        context.getString(R.string.force_sign_out_message), 0);
            }else{
                // The realm is closed by try-with-resources before refreshProfile runs.
                try (final Realm realm = Realm.getDefaultInstance()) {
                    // Setting the timeline's last-updated time to zero marks it as never updated
                    // when no overview is stored.
                    if(null == ScorecardOverviewRealmDao.findOverview(realm)){
                        PreferencesHelper.setTimeLineLastUpdated(context, 0L);
                    }
                }
                ServiceLocator.Companion.refreshProfile();
            }

        }catch (Exception e){
            logger.debug(e.toString());
        }

    }
}
