/*
 * Drives the driving dashboard screen by observing the fragment-scoped TripDashboardViewModel's
 * dashboard live data and turning each emitted state into visible cards: score, newbie progress,
 * FenviVio balance, monthly usage and embedded child widgets. Loading, success and failure results
 * each update the refresh alert on the activity-scoped SettingsStateViewModel, and the newbie
 * check also writes its pendingFlag, so sibling screens see the same status. Child fragments are
 * added into fixed containers only when the container is empty, so repeated emissions refresh or
 * keep them instead of stacking copies. The binding must be inflated before observers and click
 * listeners are attached, which onCreateView does in that order.
 */
package io.peltaren.safedriving.menu.dashboard.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.ui.binding.FragmentDashboardBinding
import app.core.validation.AggressivenessBinder
import app.core.validation.AppFormatter
import app.core.validation.TextFormatters
import app.core.validation.setSingleClickAction as singleClick
import app.trips.viewmodel.TripsUserData
import app.dashboard.viewmodel.SettingsStateViewModel
import app.dashboard.viewmodel.TripDashboardViewModel
import app.config.AppHelpers
import app.config.FormatUtils
import io.peltaren.safedriving.R
import io.peltaren.safedriving.enums.WidgetOrientation
import io.peltaren.safedriving.menu.analytics.usage.activity.UsageContainerActivity
import io.peltaren.safedriving.menu.fenvivio.activity.FenviVioHomeScreenActivity
import io.peltaren.safedriving.models.FenviVioRealm
import io.peltaren.safedriving.models.ScorecardOverviewRealm
import io.peltaren.safedriving.models.UsageRealm
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class DashboardFragment : Fragment() {

    /**
     * Assigned in onCreateView; every bind and listener reads it, so touching it before inflation
     * throws.
     */
    private lateinit var binding: FragmentDashboardBinding
    /**
     * Scoped to this fragment through Koin; it holds the dashboard data, the FenviVio total and
     * the refreshing flag used by the usage click.
     */
    private val helperViewModel: TripDashboardViewModel by viewModel()
    /**
     * Shared with the host activity, so pendingFlag and refresh-alert changes made here reach
     * other fragments of that activity.
     */
    private val dashboardViewModel: SettingsStateViewModel by activityViewModels()
    private val logger: Logger = LoggerFactory.getLogger(DashboardFragment::class.java)

    /**
     * Both widget arguments are fixed here: the widget never makes its own backend call, and the
     * orientation enum is passed as its integer type.
     */
    private fun addChallengeWidget(id: Int, widgetOrientation: WidgetOrientation) {
        val args = Bundle().apply {
            putBoolean("make_backend_call", false)
            putInt("widget_orientation", widgetOrientation.type)
        }
        // Existing child in the container is reused and refreshed, so repeated state emissions
        // never stack a second widget in the same container. A child of another type is handled
        // as in addCompetitionWidget.
        try {
            val fragment =
                childFragmentManager.findFragmentById(id) as ChallengeWidgetFragment?
            if (fragment == null) {
                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    add(id, ChallengeWidgetFragment::class.java, args)
                }
            } else {
                fragment.refresh()
            }
        } catch (e: Exception) {
            logger.error(e.toString(), e)
        }
    }

    /**
     * Adds a competition widget to the given container, or refreshes the one already there, so the
     * same container never holds two copies.
     */
    private fun addCompetitionWidget(id: Int, widgetOrientation: WidgetOrientation) {
        val args = Bundle().apply {
            putBoolean("make_backend_call", false)
            putInt("widget_orientation", widgetOrientation.type)
        }
        // If the container holds a fragment of another type, the nullable cast throws; the catch
        // only logs it, so nothing is added or refreshed in that case.
        try {
            val competitionWidgetFragment =
                childFragmentManager.findFragmentById(id) as CompetitionWidgetFragment?
            if (competitionWidgetFragment == null) {
                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    add(id, CompetitionWidgetFragment::class.java, args)
                }
            } else {
                competitionWidgetFragment.refresh()
            }
        } catch (e: Exception) {
            logger.error(e.toString(), e)
        }
    }

    /**
     * Fills the newbie card, which is shown only while the scorecard has fewer than one star.
     */
    private fun bindScorecard(scorecard: ScorecardOverviewRealm) {
        val stars = scorecard.stars

        binding.nubieView.visibility = if (stars < 1) View.VISIBLE else View.GONE
        // Mirrors the newbie condition into the shared view model, so it holds true exactly when
        // the newbie card is visible.
        dashboardViewModel.pendingFlag.value = stars < 1

        // A score of zero or below shows the no-score text in place of the score group.
        if (scorecard.score > 0) {
            binding.nubieViewIncluded.noScoreTextView.visibility = View.GONE
            binding.nubieViewIncluded.nubieScoreGroup.visibility = View.VISIBLE

            binding.nubieViewIncluded.scoreTextView.text = "${scorecard.score}"
            binding.nubieViewIncluded.sideScoreTextView.text =
                with(AppFormatter) { String.applyMaxScoreFormatted() }
        } else {
            binding.nubieViewIncluded.noScoreTextView.visibility = View.VISIBLE
            binding.nubieViewIncluded.nubieScoreGroup.visibility = View.GONE
        }

        val requiredTrips = scorecard.nubie.requiredTrips
        val tripCount = scorecard.nubie.totalTrips
        // Remaining trips are clamped at zero, for example 10 required and 3 taken gives 7, while
        // 10 required and 12 taken gives 0.
        val tripsLeft = if (requiredTrips - tripCount > 0) requiredTrips - tripCount else 0
        val requiredDistance = scorecard.nubie.requiredDistance
        val distanceMeters = scorecard.nubie.totalDistance
        val requiredDistanceKm = requiredDistance - distanceMeters
        // Same clamp for distance, for example 500 required and 620.5 covered gives a negative
        // difference, shown as 0 because formatNumber is called with zero decimals.
        val kmLeft = if (requiredDistanceKm > 0) requiredDistanceKm else 0.0
        binding.nubieViewIncluded.tripsLeftValueTextView.text = tripsLeft.toString()
        binding.nubieViewIncluded.kmLeftTextView.text = FormatUtils.formatNumber(kmLeft, 0)

        // Only a count of exactly 1 uses the singular string; 0 and larger counts use the plural.
        binding.nubieViewIncluded.tripsLeftTextView.text =
            if (tripsLeft == 1) getString(R.string.trip_left) else getString(R.string.trips_left)
    }

    /**
     * Shows the FenviVio card only when the view model reports the feature for this context and
     * the state carries FenviVio data; otherwise the card is hidden and nothing else is bound.
     */
    private fun bindFenviVio(fenviVio: FenviVioRealm?) {
        val context = requireContext()
        val hasFenviVio = helperViewModel.hasFenviVio(context)
        if (!hasFenviVio || fenviVio == null) {
            binding.fenviVioContainerLayout.visibility = View.GONE
            return
        }

        if (binding.fenviVioContainerLayout.visibility != View.VISIBLE) {
            binding.fenviVioContainerLayout.visibility = View.VISIBLE
        }

        // Partner builds show the client group with the brand text and hide the image; other
        // builds do the reverse.
        val isClientBranded = helperViewModel.isPartnerBuild(context)
        if (isClientBranded) {
            binding.fenviVioIncludedLayout.fenviVioClientGroup.visibility = View.VISIBLE
            binding.fenviVioIncludedLayout.fenviVioImageView.visibility = View.GONE
            binding.fenviVioIncludedLayout.fenviVioClientBottomTextView.text =
                getString(R.string.brand)
        } else {
            binding.fenviVioIncludedLayout.fenviVioClientGroup.visibility = View.GONE
            binding.fenviVioIncludedLayout.fenviVioImageView.visibility = View.VISIBLE
        }
        val currentContext = this@DashboardFragment.context ?: return

        // Asks for a fresh pending total before observing it, so the observer below receives the
        // refreshed value.
        helperViewModel.refreshTotal(currentContext)

        binding.fenviVioIncludedLayout.fenviVioTextView.text =
            FormatUtils.formatNumber(fenviVio.available, 0)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed; a
        // positive total shows "+N" followed by the pending string, for example 3 gives "+3", and
        // zero or less hides the pending row.
        helperViewModel.totalFenviVio.observe(viewLifecycleOwner) { total ->
            if (total > 0) {
                binding.fenviVioIncludedLayout.pendingFenviVioLayout.visibility = View.VISIBLE
                binding.fenviVioIncludedLayout.pendingFenviVioTextView.text = String.format(
                    "+%s %s",
                    FormatUtils.formatNumber(total, 0),
                    getString(R.string.pending)
                )
            } else {
                binding.fenviVioIncludedLayout.pendingFenviVioLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the main score card, which is shown only at one star or more, the exact complement of
     * the newbie card in bindScorecard.
     */
    private fun bindScore(scorecard: ScorecardOverviewRealm) {
        // avoid crash
        val context = context ?: return
        // hide complete score layout if no stars
        val stars = scorecard.stars
        binding.scoreView.visibility = if (stars >= 1) View.VISIBLE else View.GONE

        // logic for circle tap to overall analysis
        AppFormatter.setAllOnClickListener(binding.scoreViewIncluded.scoredGroup) {
            // The closure captures this scorecard, so a tap is ignored while its score is zero or
            // below and otherwise logs the click and opens the score analysis dialog.
            if (scorecard.score <= 0) {
                return@setAllOnClickListener
            }

            AnalyticsLogger.logEvent(
                context,
                AnalyticsScreens.overallAnalysisClick,
                null
            )
            ScoreAnalysisFragment.companion.newInstance()
                .show(
                    requireActivity().supportFragmentManager,
                    "DashboardOverallAnalysisFragment"
                )
        }

        // binding score
        val score = scorecard.score
        AggressivenessBinder.INSTANCE.applyScore(
            binding.scoreViewIncluded.scoreMainTextView,
            score,
            binding.scoreViewIncluded.sideScoreMainTextView
        )

        // arrow shown only with a score
        binding.scoreViewIncluded.scoreArrowGroup.visibility =
            if (scorecard.score > 0) View.VISIBLE else View.GONE

        // stars
        val starImages = listOf(
            binding.scoreViewIncluded.star1,
            binding.scoreViewIncluded.star2,
            binding.scoreViewIncluded.star3,
            binding.scoreViewIncluded.star4,
            binding.scoreViewIncluded.star5
        )

        // Tints the first stars images with the main colour, for example 3 stars tints star1 to
        // star3; images past that count are not changed here.
        for (c in 0 until stars) {
            starImages[c].setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
        }


        // discount layout
        val hasDiscount = helperViewModel.hasMaxDiscount(context)
        // The discount container is shown and a DiscountFragment added only when the container is
        // still empty, so rebinding does not add a second one.
        if (hasDiscount) {
            val discountLayout = binding.scoreView.findViewById<FrameLayout>(R.id.discountLayout)
            discountLayout.visibility = View.VISIBLE

            val discountFragment =
                childFragmentManager.findFragmentById(R.id.discountLayout)
            if (discountFragment == null) {
                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    add(R.id.discountLayout, DiscountFragment::class.java, null)
                }
            }
        } else {
            val discountLayout = binding.scoreView.findViewById<FrameLayout>(R.id.discountLayout)
            discountLayout.visibility = View.GONE
        }
    }

    /**
     * Does nothing without usage data or once the fragment has no context, since the strings below
     * need a context.
     */
    private fun bindUsage(usage: UsageRealm?) {
        if (usage == null || context == null) return
        // Only a trip count of exactly 1 uses the single_trip string; null and every other count
        // use the lowercased plural.
        val trips =
            if (usage.totalTrips == null || usage.totalTrips != 1) getString(R.string.trips).lowercase() else getString(
                R.string.single_trip
            )
        binding.numberOfTripsTextView.text = String.format(
            "%s %s", usage.totalTrips.toString(), trips
        )
        binding.numberOfKMtextView.text = with(TextFormatters.INSTANCE) {
            getDistance(String, requireContext(), usage.totalDistance)
        }
        // Logs the usage click first, then skips opening the usage screen while the refreshing
        // flag set in bindState is true, that is while the scorecard has fewer than one star.
        binding.usageMonthLayout.singleClick {
            if (activity == null) return@singleClick
            AnalyticsLogger.logEvent(
                activity!!,
                AnalyticsScreens.usageClick,
                null
            )
            if (helperViewModel.refreshing) return@singleClick
            val intent = Intent()
            intent.setClass(requireActivity(), UsageContainerActivity::class.java)
            // Opens the usage screen with time unit "M" and plays the enter animation over a
            // static one.
            intent.putExtra("timeUnit", "M")
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }
    }

    /**
     * Binds one dashboard state; a state without a scorecard returns before anything is bound or
     * any widget is added.
     */
    private fun bindState(state: TripsUserData) {

        val scorecard = state.scorecard ?: return
        // Set before the binders run so the usage click handler reads the flag for the current
        // scorecard.
        helperViewModel.refreshing = scorecard.stars < 1

        bindScore(scorecard)
        bindScorecard(scorecard)
        bindFenviVio(state.fenviVio)
        bindUsage(state.usage)

        // The weekly hint dialog is shown on every bound state whose tripsSynced flag is true.
        if (state.tripsSynced) {
            WeeklyHintFragment.companion.newInstance()
                .show(requireActivity().supportFragmentManager, "DashboardWellDoneDialogFragment")
        }

        // The login flag only reaches LastTripFragment when it is first added; later states leave
        // the existing fragment untouched.
        val args1 = Bundle().apply {
            putBoolean("make_backend_call", state.isLoggedIn)
        }
        val fragment = childFragmentManager.findFragmentById(R.id.lastTripFragment)
        if (fragment == null) {
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.lastTripFragment, LastTripFragment::class.java, args1)
            }
        }

        val hasCompetOrChallenge = helperViewModel.hasCompetitionAndChallenges(requireActivity())
        // With both features the two vertical containers are used; otherwise one horizontal
        // container holds a single widget, competition taking priority over challenge, with a
        // matching title.
        if (hasCompetOrChallenge) {
            binding.competitionLayout.visibility = View.VISIBLE
            binding.challengeLayout.visibility = View.VISIBLE
            binding.horizontalWidgetLayout.visibility = View.GONE


            addCompetitionWidget(R.id.competitionFragment, WidgetOrientation.Vertical)
            addChallengeWidget(R.id.challengeFragment, WidgetOrientation.Vertical)
        } else {
            binding.competitionLayout.visibility = View.GONE
            binding.challengeLayout.visibility = View.GONE
            binding.horizontalWidgetLayout.visibility = View.VISIBLE

            val hasCompetition = helperViewModel.hasCompetition(requireActivity())
            if (hasCompetition) {
                addCompetitionWidget(R.id.horizontalWidgetFragment, WidgetOrientation.Horizontal)
                binding.horizontalWidgetLayoutTextView.text = getString(R.string.competition)
            } else {
                addChallengeWidget(R.id.horizontalWidgetFragment, WidgetOrientation.Horizontal)
                binding.horizontalWidgetLayoutTextView.text = getString(R.string.challenge)
            }
        }
    }

    /**
     * Attaches the listeners that do not depend on a particular state; it is called once per view
     * from onCreateView.
     */
    private fun setupClickListeners() {
        // logic for circle tap to overall analysis
        AppFormatter.setAllOnClickListener(binding.nubieViewIncluded.nubieScoreGroup) {

            ScoreAnalysisFragment.companion.newInstance()
                .show(
                    requireActivity().supportFragmentManager,
                    "DashboardOverallAnalysisFragment"
                )
        }
        // newbie info listener
        binding.nubieViewIncluded.newbieInfoView.setOnClickListener { _: View? ->
            NewbieFragment.companion.newInstance()
                .show(requireActivity().supportFragmentManager, "DashboardNewbieFragment")
        }
        // safe miles listener
        binding.fenviVioContainerLayout.singleClick {
            val context = context ?: return@singleClick
            AnalyticsLogger.logEvent(
                context,
                AnalyticsScreens.fenviVioClick,
                null
            )
            val mIntent = Intent(activity, FenviVioHomeScreenActivity::class.java)
            activity
            startActivity(mIntent)
            requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }

        // pending click
        binding.fenviVioIncludedLayout.pendingFenviVioLayout.singleClick {
            UnconfirmedTripsFragment.companion.newInstance()
                .show(requireActivity().supportFragmentManager, "DashboardReminderDialogFragment")
        }
    }

    /**
     * Routes each dashboard result: loading raises the refresh alert according to the login flag,
     * while success and failure both clear it.
     */
    private fun observeViewModel() {
        helperViewModel.dashboardLiveData.observe(viewLifecycleOwner, { result ->
            result.onLoading { state ->
                val context = this@DashboardFragment.context ?: return@onLoading
                dashboardViewModel.refreshAlert(state!!.isLoggedIn, context)
            }
            result.onSuccess { state ->
                val context = this@DashboardFragment.context
                if (context != null) {
                    dashboardViewModel.refreshAlert(false, context)
                }

                // Binding happens only on success, so the screen keeps its previous content during
                // loading and on failure.
                bindState(state!!)
            }
            result.onFailureWithData { err, exception, state ->
                val context = this@DashboardFragment.context
                if (context != null) {
                    dashboardViewModel.refreshAlert(false, context)
                }

                // A failure whose state has scorecardSynced set signs the user out through
                // AppHelpers.
                val loggedInAndNoScorecard = state!!.scorecardSynced
                if (loggedInAndNoScorecard) {
                    AppHelpers.signOut2(requireActivity())
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the returned root is attached by the
        // fragment system.
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        observeViewModel()
        setupClickListeners()

        // analytics screen name
        val params = Bundle().apply {
            putString(
                "screen_name",
                AnalyticsScreens.dashboardScreen
            )
        }
        val context = context!!
        AnalyticsLogger.logEvent(context, "screen_view", params)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
