/*
 * Moves the navigation screen to the trips tab and then opens the details of one trip. The bottom
 * bar selection and the NavController both move to trips_destination before TripDetailsActivity
 * starts with the trip_id extra, which may be null.
 */
package io.peltaren.safedriving.menu.bottomnavigation.viewmodel

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.PortraitBaseActivity
import io.peltaren.safedriving.menu.trips.activity.TripDetailsActivity
import app.ui.binding.ActivityNavigationBinding

internal class TripDetailsRunnable(
        private val activity: PortraitBaseActivity,
        private val binding: ActivityNavigationBinding,
        private val tripId: String?
    )
    : Runnable
{

    override fun run() {
        // Requires the activity to host a NavHostFragment under navigationHostFragment; otherwise
        // the cast throws.
        val hostFragment =
            activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragment) as NavHostFragment

        val navController = hostFragment.navController
        binding.navigationView.selectedItemId = R.id.trips_destination
        navController.navigate(R.id.trips_destination)

        val intent2 = Intent(activity, TripDetailsActivity::class.java).apply {
            putExtra("trip_id", tripId)
        }
        activity.startActivity(intent2)
        activity.overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }
}
