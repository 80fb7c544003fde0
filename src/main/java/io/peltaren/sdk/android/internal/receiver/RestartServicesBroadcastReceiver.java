/*
 * Restarts driving detection each time its alarm fires. It first reschedules the same alarm, so
 * the chain continues whatever happens next. If the user is signed in and the recording engine is
 * not paused, it starts the detection and triggering services. A failure to start them is reported
 * to the host app's broadcast receiver as a BackgroundProblem event. In every other case control
 * falls through to a debug log of the sign-in and engine state.
 */
package io.peltaren.sdk.android.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.events.O7Event;
import io.peltaren.sdk.android.internal.recordingengine.RecordingState;
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine;
import io.peltaren.sdk.android.util.SDKHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receiver used to restart sdk services
 */
public class RestartServicesBroadcastReceiver extends BroadcastReceiver {

    private final Logger logger = LoggerFactory.getLogger(RestartServicesBroadcastReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        //reschedule the restart alarm
        SDKHelper.startRestartServicesAlarmManager(context);
        
        //restart services
        //CONDITIONS:   1. user is logged in
        //              2. recording engine is not paused
        if (O7SDK.Companion.getInstance(context).isSignedIn()) {
            // getInstance is called only for its effect before the static getState is read; its
            // return value is unused.
            TripRecordingEngine.getInstance(context);
            if (TripRecordingEngine.getState() != RecordingState.paused) {
                try {
                    SDKHelper.startDrivingDetectionServices(context);
                    SDKHelper.startDrivingDetectionTriggeringServices(context);
                }
                catch (Exception e) {
                    logger.info("Background problem event");
                    try {
                        // The host receiver is checked for null first; when it is null the problem
                        // is only logged as above.
                        if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null)
                            O7SDK.Companion.getPeltaRenBroadcastReceiver(context).onEventReceived(context, new O7Event.BackgroundProblem(e));
                    } catch (Exception exception) {
                        logger.error(exception.toString(),exception);
                    }
                }
                // Returning here limits the debug log below to the cases where sign-in or the
                // engine state prevented a restart.
                return;
            }
        }
        boolean signedIn = O7SDK.Companion.getInstance(context).isSignedIn();
        TripRecordingEngine.getInstance(context);
        logger.debug("Could not restart services, user logged in state: " + signedIn + " and O7RecordingEngine state: " + TripRecordingEngine.getState());
    }

}
