/*
 * Reads the trip from the activity-scoped TripViewModel once, at view creation. The close listener
 * is wired before any early return, so the panel can be closed even with no trip or highlight.
 * Metrics are matched by their position field (0, 1, 2) rather than by list order. showMetric
 * hides the row whose position has no metric.
 */
package io.peltaren.safedriving.menu.trips.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.config.AppHelpers
import app.ui.binding.TripMapDetailsBinding
import io.peltaren.safedriving.models.TripHighLightMetricsRealm
import menu.trips.characterization.TripViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The panel TripDetailsActivity slides up on a map tap: the trip's route localities and its
 * highlight (message and up to three metrics). Closing it tells the host.
 */
class TripMapDetailsFragment : Fragment() {

    /**
     * Implemented by the host activity; the safe cast at the close button makes it optional.
     */
    interface OnCloseListener {
        fun onClose()
    }

    companion object {
        fun newInstance() = TripMapDetailsFragment()
    }

    private val viewModel: TripViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TripMapDetailsBinding.inflate(inflater, container, false)
        // If the host does not implement OnCloseListener, the tap does nothing.
        binding.closeImageView.setOnClickListener { (activity as? OnCloseListener)?.onClose() }
        // Without a trip, every text stays at its layout default.
        val trip = viewModel.trip ?: return binding.root
        binding.localityTextView.text = AppHelpers.formatDashRange(requireContext(), trip.startLocality, trip.stopLocality)
        val highlight = trip.tripHighLight
        if (highlight == null) {
            // No highlight hides the whole highlights area, while the locality line above is still
            // filled.
            binding.highlightsGroup.visibility = View.GONE
            return binding.root
        }
        binding.tripDescriptionTextView.text = highlight.message
        val metrics = highlight.highLightMetricsRealmList
        // For example, metrics at positions 2 and 0 fill the third and first rows and hide the
        // second. If two metrics share a position, only the first match is shown.
        showMetric(metrics.firstOrNull { it.position == 0 }, binding.firstGroup, binding.firstTitleTextView, binding.firstValueTextView)
        showMetric(metrics.firstOrNull { it.position == 1 }, binding.secondGroup, binding.secondTitleTextView, binding.secondValueTextView)
        showMetric(metrics.firstOrNull { it.position == 2 }, binding.thirdGroup, binding.thirdTitleTextView, binding.thirdValueTextView)
        return binding.root
    }

    private fun showMetric(metric: TripHighLightMetricsRealm?, group: View, title: TextView, value: TextView) {
        if (metric == null) {
            group.visibility = View.GONE
            return
        }
        title.text = metric.name
        value.text = metric.value
    }
}
