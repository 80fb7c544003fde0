/*
 * Opens a recording-assistance screen when run and picks it by OS version. API 26 (Android 8.0)
 * and newer get RecordingAssistanceActivity; older versions get DeviceSetUpActivity.
 */
package io.peltaren.safedriving.menu.bottomnavigation.viewmodel

import android.content.Intent
import android.os.Build
import io.peltaren.safedriving.activities.PortraitBaseActivity
import io.peltaren.safedriving.activities.RecordingAssistanceActivity
import io.peltaren.safedriving.recordingobstacles.DeviceSetUpActivity

internal class RecordingAssistanceRunnable(
        private val activity: PortraitBaseActivity
    )
    : Runnable
{

    override fun run() {
        val myIntent = if (Build.VERSION.SDK_INT >= 26) {
            Intent(activity, RecordingAssistanceActivity::class.java)
        } else {
            Intent(activity, DeviceSetUpActivity::class.java)
        }

        activity.startActivity(myIntent)
    }
}
