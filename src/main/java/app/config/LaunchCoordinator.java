/*
 * Opens launch-time screens for a signed-in user: after a one-second delay on the main thread it
 * opens one Realm, asks it first whether mandatory consents are still unaccepted and then whether
 * a valid challenge offer exists, and starts the matching activity for each. Both launchers follow
 * one pattern: a plain startActivity call, and on any exception a second attempt with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.sheet.challenge.ChallengeQueries;
import io.peltaren.safedriving.activities.ConsentsActivity;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.menu.challenge.activity.ChallengeContainerActivity;
import io.peltaren.safedriving.realm.ConsentRealmDao;
import io.peltaren.sdk.android.O7SDK;
import io.realm.Realm;

/**
 * Opens the launch-time screens (mandatory consents, pending challenge)
 * for a signed-in user.
 */
public class LaunchCoordinator {

    /**
     * Returns without scheduling anything when the SDK reports no signed-in user; the sign-in
     * check is made now, not when the delayed task runs.
     */
    public static void scheduleStartupChecks(Context context) {
        if (!O7SDK.Companion.getInstance(context).isSignedIn()) return;

        // Run the checks on the main thread after one second.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The Realm is opened inside the posted task, so it belongs to the main thread that
            // uses it, and try-with-resources closes it after both checks; consents are checked
            // first, so a challenge screen from the same pass is started after the consent screen.
            try (Realm realm = Realm.getDefaultInstance()) {
                launchConsentsIfNeeded(context, realm);
                launchChallengeIfNeeded(context, realm);
            }
        }, 1000);
    }

    public static void launchConsentsIfNeeded(Context context, Realm realm) {
        // The debug bypass skips only the consent screen; the challenge check in the same pass
        // still runs.
        if (PeltaRenApplication.isDebugBypass()) return;
        try {
            if (!ConsentRealmDao.areMandatoryConsentsAccepted(realm)) {
                Intent intent = new Intent(context, ConsentsActivity.class);
                intent.putExtra("fromNonAllMandatoryFieldsChecked", true);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Retry the start as a new task.
            if (!ConsentRealmDao.areMandatoryConsentsAccepted(realm)) {
                Intent intent = new Intent(context, ConsentsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromNonAllMandatoryFieldsChecked", true);
                context.startActivity(intent);
            }
        }
    }

    private static void launchChallengeIfNeeded(Context context, Realm realm) {
        // Open the container modally if there's a challenge offer to show.
        if (ChallengeQueries.findValidOffer(realm) != null) {
            try {
                Intent intent = new Intent(context, ChallengeContainerActivity.class);
                intent.putExtra("isModal", true);
                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(context, ChallengeContainerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isModal", true);
                context.startActivity(intent);
            }
        }
    }
}
