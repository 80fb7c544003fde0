/*
 * Decides whether O7SDK should run in the foreground and passes that choice to the SDK, with
 * NavigationActivity as the class. NavigationViewModel.scheduleForegroundCheck posts it with a
 * delay, so it runs later on the main thread.
 */
package io.peltaren.safedriving.menu.bottomnavigation.viewmodel

import android.util.Log
import app.config.AppHelpers
import app.config.UserPrefs
import io.peltaren.safedriving.activities.PortraitBaseActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity
import io.peltaren.sdk.android.O7SDK

internal class ForegroundCheckRunnable(
    private val activity: PortraitBaseActivity
    )
    : Runnable
{

    override fun run() {
        try {
            // Evaluates as (recently installed and first-install check not yet done) or Oreo or
            // newer. Whenever it is true, the flag is set, so on Oreo and newer it is set on every
            // run and the result is always true.
            val onForeground = if (AppHelpers.isRecentlyInstalled() && !UserPrefs.getFirstInstallIsAlreadyChecked(activity) || AppHelpers.isAndroidOreoOrNewer()) {
                UserPrefs.setFirstInstallIsAlreadyChecked(activity, true)
                true
            } else {
                O7SDK.getInstance(PeltaRenApplication.getInstance()).runsOnForeground()
            }

            val context = PeltaRenApplication.getInstance().applicationContext
            O7SDK.getInstance(context).sdkShouldRunInForeground(
                onForeground,
                NavigationActivity::class.java
            )
        } catch (e: Exception) {
            // Any failure in the check or in either SDK call is only logged, and the run ends.
            Log.e("", e.toString())
        }
    }
}
