/*
 * Forwards an analytics event to Firebase Analytics only when the runtime parameters set the
 * analytics mode to full and the SDK reports the production site type. Otherwise the event is
 * dropped without any logging.
 */
package app.remoteconfig;

import android.content.Context;
import android.os.Bundle;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7SiteType;

public final class AnalyticsLogger {

    public static final void logEvent(Context context, String event, Bundle bundle) {

        AnalyticsMode firebaseConfig = PeltaRenApplication.getInstance()
            .getRuntimeParams()
            .getFirebaseConfig();

        // Both checks must pass, so non-production site types never send events.
        if (firebaseConfig == AnalyticsMode.full && O7Settings.Companion.getSiteType(context) == O7SiteType.production) {
            PeltaRenApplication.getInstance()
                .getFirebaseAnalytics()
                .logEvent(event, bundle);
        }
    }
}
