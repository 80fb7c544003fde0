/*
 * Observes TripsViewModel.tripsResult on the view lifecycle before calling requestTrips, so the
 * loading, success and failure states of that request all reach the card. Loading shows the
 * shimmer. Success and failure-with-data both go to showTrip, which hides the shimmer and draws
 * either the empty state or the trip. A failed request can therefore still show the trip its
 * result carries.
 */
package io.peltaren.safedriving.menu.dashboard.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.validation.AppFormatter
import app.trips.viewmodel.TripsViewModel
import app.ui.binding.LastTripBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.menu.trips.activity.TripDetailsActivity
import io.peltaren.safedriving.models.TripRealm
import io.peltaren.sdk.android.util.DateUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dashboard card with the latest trip. The "make_backend_call" argument forces a trips request
 * before the stored trips are shown.
 */
class LastTripFragment : Fragment() {

    /**
     * Assigned in onCreateView before the observer or showTrip can touch it.
     */
    private lateinit var binding: LastTripBinding
    private val viewModel: TripsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LastTripBinding.inflate(inflater, container, false)
        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed and binding
        // updates stay with the current view.
        viewModel.tripsResult.observe(viewLifecycleOwner) { result ->
            result.onLoading { showLoading(true) }
            result.onSuccess { trip -> showTrip(trip) }
            result.onFailureWithData { _, _, trip -> showTrip(trip) }
        }
        // Missing arguments or a missing key both default to false.
        viewModel.requestTrips(requireContext(), arguments?.getBoolean("make_backend_call") ?: false)
        return binding.root
    }

    private fun showLoading(loading: Boolean) {
        binding.shimmerLayout.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun showTrip(trip: TripRealm?) {
        // Every result that reaches this method ends the loading state, including a null trip.
        showLoading(false)
        // The empty state hides both the scored group and the passenger icon.
        if (trip == null) {
            binding.noTripTextView.visibility = View.VISIBLE
            binding.scoredTripsGroup.visibility = View.GONE
            binding.passengerImageView.visibility = View.GONE
            return
        }
        binding.noTripTextView.visibility = View.GONE
        binding.dateTripsTextView.text = DateUtil.getDateShort(requireContext(), trip.tripStart)
        // Only a driver's trip has a score; a passenger trip shows the passenger icon instead.
        val isDriver = trip.isDriver == true && trip.score != null
        binding.scoredTripsGroup.visibility = if (isDriver) View.VISIBLE else View.GONE
        binding.passengerImageView.visibility = if (isDriver) View.GONE else View.VISIBLE
        if (isDriver) {
            binding.scoreTextView.text = trip.score.toString()
            // Called inside with(AppFormatter) so that the formatter's String extension is in
            // scope.
            binding.subSoreTextView.text = with(AppFormatter) { String.applyMaxScoreFormatted() }
            binding.addressTextView.text = with(AppFormatter) {
                // Null start or stop localities are passed on as empty strings.
                String.getLocalityFormatted(requireContext(), trip.startLocality ?: "", trip.stopLocality ?: "")
            }
        }
        // The listener is attached only for a non-null trip, and the trip's id goes to
        // TripDetailsActivity under "trip_id".
        binding.container.setOnClickListener {
            startActivity(Intent(requireActivity(), TripDetailsActivity::class.java).putExtra("trip_id", trip.id))
            requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }
    }
}
