/*
 * Sends the SDK its foreground notification titles for four language codes, guarded by a stored
 * preference flag so the update happens only once.
 */
package app.config;

import android.content.Context;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.model.O7LocalisationTexts;

import java.util.HashMap;

public final class NotificationTextsSetup {

    public static final NotificationTextsSetup instance = new NotificationTextsSetup();

    private NotificationTextsSetup() {}

    public final void initForegroundTexts(Context context) {
        // The flag is set before the texts are sent, so later calls skip this block even if the
        // SDK call throws.
        if (!UserPrefs.getBackgroundOperationNotificationUpdated(context)) {
            UserPrefs.setBackgroundOperationNotificationUpdated(context, Boolean.TRUE);
            HashMap<String, O7LocalisationTexts> texts = new HashMap<>();
            // Keys are language codes. Only the first text field is filled; the other three are
            // null.
            texts.put("en", new O7LocalisationTexts(
                    "Automatic trip recording", null, null, null
            ));
            texts.put("el", new O7LocalisationTexts(
                    "Αυτόματη καταγραφή διαδρομών", null, null, null
            ));
            texts.put("pt", new O7LocalisationTexts(
                    "Gravação automática de viagem", null, null, null
            ));
            texts.put("es", new O7LocalisationTexts(
                    "Registro automático de viajes", null, null, null
            ));
            O7SDK.Companion.getInstance(context).setForegroundNotificationTexts(texts);
        }
    }
}
