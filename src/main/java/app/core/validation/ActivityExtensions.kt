/*
 * Top-level and extension helpers that start app screens, open web links, style the status bar,
 * collect flows tied to an activity's lifecycle and route activity results to a lambda. The three
 * launchers that take a nullable activity do nothing when it is null.
 */
package app.core.validation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.jalleno.result.ActivityResultCallback
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.PortraitBaseActivity
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity
import io.peltaren.safedriving.menu.trips.activity.TripDetailsActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Collection runs only while the activity is at least STARTED and is suspended otherwise;
 * collectLatest cancels a still-running collect call when a newer value arrives.
 */
fun <T> AppCompatActivity.collectLatestLifecycleFlow(flow: Flow<T>, collect: suspend (T) -> Unit) {
    lifecycleScope.launchWhenStarted {
        flow.collectLatest(collect)
    }
}

/**
 * Launch trip details activity
 *
 * @param activity
 * @param tripId ID of trip
 */
fun startTripDetails(activity: FragmentActivity?, tripId: String) {
    activity?.let { currentActivity ->
        val intent = Intent(currentActivity, TripDetailsActivity::class.java)
        intent.putExtra("trip_id", tripId)
        currentActivity.startActivity(intent)
        // Called right after startActivity so the enter and stay animations replace the default
        // transition.
        currentActivity.overridePendingTransition(
                R.anim.enter_in,
                R.anim.stay)
    }
}

/**
 * Launch dash board activity
 *
 * @param sourceActivity current activity
 * @param promoCode preValidate promo code
 */
fun startNavigationWithPromo(
        sourceActivity: FragmentActivity?,
        promoCode: String
) {
    sourceActivity ?: return
    val intent = Intent(sourceActivity, NavigationActivity::class.java)
    intent.putExtra("key_promo_code", promoCode)
    // Clearing the task leaves NavigationActivity as the only activity in its task, so back does
    // not return to the source screen.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    sourceActivity?.startActivity(intent)
    sourceActivity?.finish()
}

/**
 * Launch websites
 *
 * @param activity
 * @param url
 */
fun openUrl(activity: FragmentActivity?, url: String?) {
    if (url.isNullOrEmpty()) return

    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // If no app can handle the URI, startActivity throws ActivityNotFoundException to the caller.
    activity?.startActivity(browserIntent) ?: return
}

fun Activity.setTransparentStatusBar(isLight: Boolean) {
    val window = window
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // Drawing system bar backgrounds is needed for statusBarColor below to take effect; each
    // assignment to systemUiVisibility replaces earlier flags, and LIGHT_STATUS_BAR makes the
    // icons dark for light content.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    if (isLight){
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    } else {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    window.statusBarColor = Color.TRANSPARENT
}

fun PortraitBaseActivity.startActivityForResult(
        intent: Intent,
        requestCode: Int,
        activityResultCallback: (Int, Intent?) -> Unit
) {
    // When activityResultHelper is null nothing is launched and the callback is never invoked.
    activityResultHelper?.launchForResult(intent, object : ActivityResultCallback {

        override fun getRequestCode(): Int {
            return requestCode
        }

        override fun onActivityResult(resultCode: Int, data: Intent?) {
            activityResultCallback(resultCode, data)
        }
    })
}
