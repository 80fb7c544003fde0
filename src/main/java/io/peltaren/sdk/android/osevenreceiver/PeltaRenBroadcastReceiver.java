/*
 * A BroadcastReceiver that also implements the SDK callback interface, with every method left
 * empty, onReceive included. As it stands, a delivered broadcast has no effect. The class and its
 * methods are neither final nor abstract, so a subclass can override only the callbacks it needs
 * and inherit no-ops for the rest.
 */
package io.peltaren.sdk.android.osevenreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.Nullable;

import io.peltaren.sdk.android.enumeration.O7NotificationType;
import io.peltaren.sdk.android.enumeration.O7SignOutReason;
import io.peltaren.sdk.android.enumeration.O7StopTripDetectionReason;
import io.peltaren.sdk.android.events.O7Event;
import io.peltaren.sdk.android.model.O7AppUpdatesPOJO;
import io.peltaren.sdk.android.model.O7MessageInfo;
import io.peltaren.sdk.android.model.O7Trip;

public class PeltaRenBroadcastReceiver extends BroadcastReceiver implements PeltaRenBroadcastInterface {

    /**
     * Nothing here turns the Intent into calls on the callbacks below, so any such dispatch has to
     * come from an override.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }

    @Override
    public void forcedLogout(Context context, O7SignOutReason reason) {

    }

    @Override
    public void newTripsReceived(Context context, @Nullable O7Trip bundle) {

    }

    @Override
    public void messageReceived(Context context, O7MessageInfo messageInfo) {

    }

    @Override
    public void onLocationChanged(Context context, Location location) {

    }

    /**
     * These parameter names differ from the interface's (from, to, number, total). Java binds by
     * position, so the fourth slot here is the interface's number and the fifth is its total.
     */
    @Override
    public void pendingTrip(Context context, String tripId, String endTime, String startTime, int total,
                            int packetsUploaded) {

    }

    @Override
    public void onEventReceived(final Context context, final O7Event event) {

    }

    @Override
    public void onTripRecordingDisabled(O7StopTripDetectionReason reason) {

    }

    @Override
    public void onTripRecordingResumed() {

    }

    @Override
    public void shortTripDetected() {

    }

    @Override
    public void onTripStart(String tripId) {

    }

    @Override
    public void onTripStop(String tripId) {

    }

    @Override
    public void sdkHasUpdates(Context context, O7AppUpdatesPOJO appUpdates) {

    }

    @Override
    public void sdkNeedsUpdate(Context context) {

    }


    /**
     * The two strings fill the interface's name and title slots, in that order.
     */
    @Override
    public void competitionReceived(final Context context, final String competitionId, final String competitionTitle) {

    }

    /**
     * The fourth argument, named message here, arrives in the interface's challengeType slot.
     */
    @Override
    public void challengeReceived(final Context context, final String challengeId, final String challengeTitle, final String message) {

    }

    /**
     * Empty, like every callback in this class.
     */
    @Override
    public void uBICampaignReceived(Context context, String campaignID, String message, String title, String url, O7NotificationType notificationType) {

    }
}
