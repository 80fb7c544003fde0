package app.core.validation

import android.content.Intent
import app.jalleno.result.ActivityResultCallback
import io.peltaren.safedriving.activities.PortraitBaseActivity

/**
 * Starts the activity for a result and hands the result code and data to the callback.
 */
fun PortraitBaseActivity.startActivityForResultWithCallback(
    intent: Intent,
    requestCode: Int,
    callback: (Int, Intent?) -> Unit
) {
    activityResultHelper?.launchForResult(intent, object : ActivityResultCallback {
        override fun onActivityResult(resultCode: Int, data: Intent?) = callback(resultCode, data)

        override fun getRequestCode(): Int = requestCode
    })
}
