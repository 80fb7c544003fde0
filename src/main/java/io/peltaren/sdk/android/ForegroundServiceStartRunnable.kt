/*
 * Runnable that starts the SDK foreground service using the shared application context.
 */
package io.peltaren.sdk.android

import io.peltaren.sdk.android.util.SDKHelper

internal object ForegroundServiceStartRunnable : Runnable {
    override fun run() {
        SDKHelper.startPeltaRenForegroundService(O7SDK.appContext)
    }
}
