/*
 * Declares the callbacks an SDK broadcast listener implements, covering sign-out, trips, messages,
 * location, campaigns, trip-recording state and SDK updates. Every method returns void, so an
 * implementation can only react and cannot report anything back to the caller.
 */
package io.peltaren.sdk.android.osevenreceiver;

import android.content.Context;
import android.location.Location;

import androidx.annotation.Nullable;

import io.peltaren.sdk.android.enumeration.O7NotificationType;
import io.peltaren.sdk.android.enumeration.O7SignOutReason;
import io.peltaren.sdk.android.enumeration.O7StopTripDetectionReason;
import io.peltaren.sdk.android.events.O7Event;
import io.peltaren.sdk.android.model.O7AppUpdatesPOJO;
import io.peltaren.sdk.android.model.O7MessageInfo;
import io.peltaren.sdk.android.model.O7Trip;

public interface PeltaRenBroadcastInterface {
    void forcedLogout(Context context, O7SignOutReason reason);

    void newTripsReceived(Context context, @Nullable O7Trip newTrip);

    /**
     * Arguments bind by position, and the receiver class names these same five slots differently,
     * so go by position when matching them.
     */
    void pendingTrip(Context context, String tripID, String from, String to, int number, int total);

    void messageReceived(Context context, O7MessageInfo message);

    void onLocationChanged(Context context, Location location);

    void competitionReceived(Context context, String name, String title);

    void challengeReceived(Context context, String challengeId, String challengeTitle, String challengeType);

    void uBICampaignReceived(Context context, String campaignID, String message, String title, String url,
                             O7NotificationType type);

    void onEventReceived(Context context, O7Event event);

    /**
     * From here through onTripStop no Context is passed, so an implementation that needs one must
     * keep its own.
     */
    void onTripRecordingDisabled(O7StopTripDetectionReason reason);

    void onTripRecordingResumed();

    void shortTripDetected();

    void onTripStart(String tripId);

    void onTripStop(String tripId);

    void sdkHasUpdates(Context context, O7AppUpdatesPOJO appUpdates);

    void sdkNeedsUpdate(Context context);
}
