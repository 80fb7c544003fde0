/*
 * Builds the play tab. It inflates the binding and asks FeatureAvailabilityViewModel which of
 * three widget sections apply. It embeds a child fragment for each available section, hides the
 * rest, wires the icon that opens the challenge history screen, and logs a screen_view analytics
 * event. Child fragments belong to childFragmentManager and outlive view recreation, so each is
 * added only while its container slot is still empty. Koin supplies the view model through the
 * viewModel() delegate.
 */
package io.peltaren.safedriving.menu.play.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import io.peltaren.safedriving.R
import io.peltaren.safedriving.enums.FenviVioTypeLayout
import io.peltaren.safedriving.enums.WidgetOrientation
import io.peltaren.safedriving.menu.dashboard.fragment.CompetitionWidgetFragment
import io.peltaren.safedriving.menu.dashboard.fragment.ChallengeWidgetFragment
import io.peltaren.safedriving.menu.play.activity.ChallengeHistoryContainerActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.ui.binding.FragmentPlayBinding
import app.fenvivio.viewmodel.FeatureAvailabilityViewModel
import app.core.validation.setSingleClickAction

class PlayFragment : Fragment() {

    private lateinit var binding: FragmentPlayBinding

    private val viewModel: FeatureAvailabilityViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentPlayBinding.inflate(inflater, container, false)
        // Child setup reads binding, so it must follow the inflate. The analytics event is logged
        // on every view creation, including when the fragment's view is rebuilt.
        setupChildFragments()
        setupChallengeHistoryClick()
        AnalyticsLogger.logEvent(
            context!!,
            "screen_view", bundleOf(
                "screen_name" to AnalyticsScreens.playScreenName()
            )
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupChildFragments() {
        // Each section follows the same pattern. If the feature check passes, it builds an
        // argument bundle and adds the widget once. Otherwise it hides the group so the slot takes
        // no space.
        if (viewModel.hasFenviVio3(requireContext())) {
            val fenviVioBundle = Bundle().apply {
                // The bundle becomes the fragment's arguments through add(), so these values are
                // restored with the fragment after recreation.
                putString("safe_miles_type", FenviVioTypeLayout.General.type)
                putString("timeUnit", "A")
            }
            // Only add fragments if they don't already exist
            if (childFragmentManager.findFragmentById(R.id.fenviVioFragment) == null) {
                childFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.fenviVioFragment, FenviVioPlayFragment::class.java, fenviVioBundle)
                    .commit()
            }
        } else {
            binding.smGroup.visibility = View.GONE
        }
        if (viewModel.hasCompetition3(requireContext())) {
            val competitionsBundle = Bundle().apply {
                // The competitions and challenges widgets get the same arguments: backend call
                // turned off and the horizontal orientation code.
                putBoolean("make_backend_call", false)
                putInt("widget_orientation", WidgetOrientation.Horizontal.type)
            }
            // Only add fragments if they don't already exist
            if (childFragmentManager.findFragmentById(R.id.competitionsFragment) == null) {
                childFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.competitionsFragment,
                        CompetitionWidgetFragment::class.java,
                        competitionsBundle
                    )
                    .commit()
            }
        } else {
            binding.competitionsGroup.visibility = View.GONE
        }
        if (viewModel.hasChallenges3(requireContext())) {
            val challengesBundle = Bundle().apply {
                putBoolean("make_backend_call", false)
                putInt("widget_orientation", WidgetOrientation.Horizontal.type)
            }
            // Only add fragments if they don't already exist
            if (childFragmentManager.findFragmentById(R.id.challengesFragment) == null) {
                childFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.challengesFragment, ChallengeWidgetFragment::class.java, challengesBundle)
                    .commit()
            }
        } else {
            // Without the challenges feature the history icon is hidden too, so
            // ChallengeHistoryContainerActivity cannot be opened from this screen.
            binding.challengeListImageView.visibility = View.GONE
            binding.challengesGroup.visibility = View.GONE
        }
    }

    private fun setupChallengeHistoryClick() {
        binding.challengeListImageView.setSingleClickAction {
            // The check skips the launch when a click arrives after the fragment is detached,
            // where requireActivity would throw.
            if (activity != null) {
                val intent = Intent(activity, ChallengeHistoryContainerActivity::class.java)
                requireActivity().startActivity(intent)
                // Pairs with the stay/exit_out transition that ChallengeHistoryContainerActivity
                // applies when it closes.
                requireActivity().overridePendingTransition(
                    R.anim.enter_in,
                    R.anim.stay
                )
            }
        }
    }
}
