package io.peltaren.safedriving.receivers

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.peltaren.sdk.android.O7SDK

/**
 * Hands every push message and every new FCM token on to the SDK, which calls back
 * PeltaRenUIBroadcastReceiver per category.
 */
class PeltaRenMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        O7SDK.getInstance(applicationContext).handlePushNotification(remoteMessage)
    }

    override fun onNewToken(token: String) {
        O7SDK.getInstance(applicationContext).doAfterFCMTokenReceived(token)
    }
}
