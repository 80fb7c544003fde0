/*
 * Records a "ds" analytics event with value 0 and flag true, stamped with the current time as an
 * ISO date, each time the shutdown broadcast is received.
 */
package io.peltaren.sdk.android.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.peltaren.sdk.android.internal.analytics.AnalyticsHelper;
import io.peltaren.sdk.android.internal.network.AnalyticsEvent;
import io.peltaren.sdk.android.util.DateUtil;

import java.util.Date;

/**
 * Logs phone shut down activity in analytics
 */
public class ShutdownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //log analytics event
        AnalyticsHelper.recordEvent(context,
                new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "ds", 0, true));

    }

}
