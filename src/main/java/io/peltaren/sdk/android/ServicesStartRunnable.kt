/*
 * Runnable that starts the SDK services and workers using the shared application context.
 */
package io.peltaren.sdk.android

import io.peltaren.sdk.android.util.SDKHelper

internal object ServicesStartRunnable : Runnable {
    override fun run() {
            SDKHelper.startServicesAndWorkers(O7SDK.appContext)
        }
    }
