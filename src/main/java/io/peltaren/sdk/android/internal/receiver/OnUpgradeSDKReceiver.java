/*
 * Handles the broadcast sent after the host app is upgraded by starting the SDK's services and
 * background workers, but only on Android versions before Oreo. On Oreo and later the receiver
 * does nothing. A failure while starting is logged instead of propagating out of onReceive.
 */
package io.peltaren.sdk.android.internal.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.peltaren.sdk.android.util.SDKHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Received when the app with the SDK is upgraded
 */

public class OnUpgradeSDKReceiver extends BroadcastReceiver {

    private final static Logger logger = LoggerFactory.getLogger(OnUpgradeSDKReceiver.class);

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
    
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // start essential services and background workers
                SDKHelper.startServicesAndWorkers(context);
            }
    
        } catch (Exception e) {
            logger.error(e.toString(),e);
        }
        
    }
}
