/*
 * Moves the navigation screen to the trips tab: it selects the tab in the bottom bar, then
 * navigates there with the given bundle as arguments. It needs the same NavHostFragment under
 * navigationHostFragment that TripDetailsRunnable needs, or the cast throws.
 */
package io.peltaren.safedriving.menu.bottomnavigation.viewmodel

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.PortraitBaseActivity
import app.ui.binding.ActivityNavigationBinding

internal class TripsNavigationRunnable(
        private val activity: PortraitBaseActivity,
        private val binding: ActivityNavigationBinding,
        private val bundle: Bundle
    )
    : Runnable
{

    override fun run() {
        val hostFragment =
            activity.supportFragmentManager.findFragmentById(R.id.navigationHostFragment) as NavHostFragment

        val navController = hostFragment.navController

        binding.navigationView.selectedItemId = R.id.trips_destination
        navController.navigate(R.id.trips_destination, bundle)
    }
}
