/*
 * Takes the trip from a TripViewModel shared with the host activity through Koin's
 * sharedViewModel, so it shows the trip the activity already holds instead of fetching one.
 * AggressivenessBinder binds each of the four scores to a main TextView and a side TextView.
 */
package io.peltaren.safedriving.menu.trips.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.validation.AggressivenessBinder
import app.sheet.FullHeightBottomSheetFragment
import app.ui.binding.DialogScoreAnalyticsBinding
import menu.trips.characterization.TripViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The score analysis of the trip shown by TripDetailsActivity: its speeding, mobile use,
 * acceleration and braking scores.
 */
class ScoreAnalyticsDialogFragment : FullHeightBottomSheetFragment() {

    companion object {
        const val TAG = "ScoreAnalyticsDialogFragment"
    }

    /**
     * Scoped to the host activity rather than this sheet, so it outlives the sheet's dismissal.
     */
    private val viewModel: TripViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogScoreAnalyticsBinding.inflate(inflater, container, false)
        // With no trip loaded, every score text keeps the layout's default.
        viewModel.trip?.let { trip ->
            AggressivenessBinder.INSTANCE.applyScore(binding.speedingScoreTextView, trip.speeding, binding.speedingScoreSideTextView)
            AggressivenessBinder.INSTANCE.applyScore(binding.muScoreTextView, trip.mobileUsage, binding.muScoreSideTextView)
            AggressivenessBinder.INSTANCE.applyScore(binding.accelScoreTextView, trip.harshAccelerations, binding.accelScoreSideTextView)
            AggressivenessBinder.INSTANCE.applyScore(binding.brakingScoreTextView, trip.harshBrakings, binding.brakingScoreSideTextView)
        }
        return binding.root
    }
}
