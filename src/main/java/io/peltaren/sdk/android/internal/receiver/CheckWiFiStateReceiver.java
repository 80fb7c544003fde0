/*
 * Records whether Wi-Fi is connected when a connectivity broadcast arrives, as a "wifi" analytics
 * event with value 1 when connected and 0 otherwise. When connected, it also resends pending
 * offline messages and dispatches queued analytics. Any exception is logged rather than thrown out
 * of onReceive.
 */
package io.peltaren.sdk.android.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.peltaren.sdk.android.internal.analytics.AnalyticsHelper;
import io.peltaren.sdk.android.internal.network.AnalyticsEvent;
import io.peltaren.sdk.android.internal.realm.OfflineMessageSender;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.GenUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.SDKHelper;
import io.realm.Realm;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckWiFiStateReceiver extends BroadcastReceiver {

    private final static Logger logger = LoggerFactory.getLogger(CheckWiFiStateReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        
        try {
            if (GenUtil.hasWifiConnection(context)) {
    
                //log analytics event
                AnalyticsHelper.recordEvent(context,
                        new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "wifi", 1, false));
        
                //resend offline messages
                if (PeltaRenHelper.isNetworkAvailable(context)) {
                    // Resending runs only when a network is also reported available. The Realm
                    // instance opened here belongs to this call and is closed in finally, so it is
                    // released even when resending throws.
                    OfflineMessageSender offlineMessageSender = new OfflineMessageSender();
                    Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context));
                    try {
                        offlineMessageSender.resendPending(context, realm);
                    }
                    finally {
                        realm.close();
                    }
                }
        
                //dispatch any pending analytics
                AnalyticsHelper.dispatchAnalyticsToSQS(context);
        
            }
            else {
                //log analytics event
                AnalyticsHelper.recordEvent(context,
                        new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "wifi", 0, false));
            }
        }
        catch (Exception e) {
            // Catching everything here means a failure in analytics or resending is logged and the
            // broadcast handling simply ends.
            logger.error(e.toString(),e);
        }
    }

}
