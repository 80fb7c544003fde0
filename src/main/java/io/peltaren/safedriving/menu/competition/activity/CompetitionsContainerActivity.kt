/*
 * Shows one competition, choosing a fragment for the user's participation state in the competition
 * that CompetitionViewModel delivers. onCreate sets up the toolbar, pull-to-refresh and observers
 * before asking the presenter to refresh. Each request result, on success or on failure carrying
 * data, goes through showCompetition. That method stores the competition in
 * CompetitionStatusViewModel, binds the name and terms link, turns swipe refresh on or off and
 * swaps the fragment. CompetitionStatusViewModel reports back: null competition data shows the
 * cannot-join fragment, and a Ready status triggers a forced request.
 */
package io.peltaren.safedriving.menu.competition.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.competition.Competition
import app.competition.ParticipationState
import app.competition.format.CompetitionFormatter.INSTANCE as CompetitionFormatter
import app.competition.outcome.CannotJoinCompetitionFragment
import app.competition.outcome.CompetitionAcceptedFragment
import app.competition.outcome.CompetitionLostFragment
import app.competition.outcome.CompetitionRegisterFragment
import app.competition.outcome.CompetitionRunningFragment
import app.competition.outcome.CompetitionWonFragment
import app.competition.viewmodel.CompetitionStatusViewModel
import app.competition.viewmodel.CompetitionViewModel
import app.config.ViewUtils.setStatusBarColor2
import app.config.ViewUtils.styleHighlightToolbar
import app.core.validation.AppFormatter.setAllOnClickListener
import app.core.validation.openUrl
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.ui.binding.CompetitionsContainerBinding
import com.google.firebase.analytics.FirebaseAnalytics
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompetitionsContainerActivity : BaseActivity() {

	/**
	 * Receives the competition picked in showCompetition and publishes competitionData and
	 * uiStatus, which observeViewModels reacts to.
	 */
	private val containerViewModel : CompetitionStatusViewModel by viewModel()

    /**
     * Supplies requestResult; requestCompetitions(this, true) is called both from a swipe and from
     * a Ready status.
     */
    private val competitionsPresenter: CompetitionViewModel by viewModel()

    /**
     * Assigned first thing in onCreate; any method touching it before then throws.
     */
    private lateinit var binding : CompetitionsContainerBinding

    /**
     * Stopped again in the onSuccess and onFailureWithData handlers, so the spinner only stays on
     * while a request is loading.
     */
    private fun setRefreshing(enabled : Boolean) {
        binding.swipeRefreshLayout.isRefreshing = enabled
    }

    /**
     * Every show method replaces the same container view, so only one outcome fragment is shown at
     * a time, created from its class with no arguments.
     */
    private fun showAcceptedFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragment_container_view, CompetitionAcceptedFragment::class.java, null)
        }
    }

    private fun showLostFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragment_container_view, CompetitionLostFragment::class.java, null)
        }
    }

    private fun showRunningFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragment_container_view, CompetitionRunningFragment::class.java, null)
        }
    }

    private fun showWonFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragment_container_view, CompetitionWonFragment::class.java, null)
        }
    }

    /**
     * Forces a new request; the resulting requestResult update clears the spinner.
     */
    private fun setupRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
			competitionsPresenter.requestCompetitions(this, true)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(this, binding.toolbar, this.supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        this.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Only clears the name; the terms group keeps whatever visibility the last bindTerms call set.
     */
    private fun showNoCompetition() {
        binding.competitionNameTextView.text = ""
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragment_container_view, CannotJoinCompetitionFragment::class.java, null)
        }
    }

    private fun showRegisterFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.fragment_container_view, CompetitionRegisterFragment::class.java, null)
        }
    }

    /**
     * Example: accepted enables swipe refresh and shows CompetitionAcceptedFragment, while won
     * disables it and shows CompetitionWonFragment. Any other state leaves the current fragment in
     * place.
     */
    private fun showCompetition(competition : Competition?) {
		containerViewModel.setSelectedCompetition(competition)
        binding.competitionNameTextView.text = CompetitionFormatter.getDisplayName(competition, this)
        bindTerms(competition)

        val state =  CompetitionFormatter.toUserState(competition)
        // Pull-to-refresh is available only while the competition is accepted or running.
        binding.swipeRefreshLayout.isEnabled = CompetitionFormatter.toUserState(competition) == ParticipationState.accepted
                || CompetitionFormatter.toUserState(competition) == ParticipationState.running

        when (state) {
            ParticipationState.register -> showRegisterFragment()
            ParticipationState.accepted -> showAcceptedFragment()
            ParticipationState.running -> showRunningFragment()
            ParticipationState.won -> showWonFragment()
            ParticipationState.lost -> showLostFragment()
            else -> {}
        }
    }

    /**
     * The listener captures this competition, so a later call replaces it; with null content
     * openUrl receives a null link.
     */
    private fun bindTerms(content: Competition?) {
        binding.infoGroup.setAllOnClickListener {
            openUrl(this, content?.readLinks()?.terms)
        }

        // The group is hidden when there are no terms, so the click listener cannot fire then.
        binding.infoGroup.isVisible = CompetitionFormatter.hasTerms(content)
    }

    private fun observeViewModels() {
		competitionsPresenter.requestResult.observe(this) { result ->

            result.onLoading {
                setRefreshing(true)
            }

            result.onSuccess {
                setRefreshing(false)
                showCompetition(it)
            }

            // The data that came with a failure is still rendered, so the screen shows that
            // competition rather than going blank.
            result.onFailureWithData { _, _, data ->
                setRefreshing(false)
                showCompetition(data)
            }
        }

		// Only null is handled here; non-null competitions are rendered through requestResult.
		containerViewModel.competitionData.observe(this) {
            if (it == null) {
                showNoCompetition()
            }
        }

		// Ready forces a request, and Idle does nothing.
		containerViewModel.uiStatus.observe(this) {
            if (it == CompetitionStatusViewModel.UiStatus.Ready.INSTANCE) {
				competitionsPresenter.requestCompetitions(this, true)
            } else if (it == CompetitionStatusViewModel.UiStatus.Idle.INSTANCE) {

            }
        }
    }

    /**
     * finish runs after the default back handling, then the exit animation replaces the default
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompetitionsContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

		setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        val decorView: View = this.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setupToolbar()
        setupRefresh()
        observeViewModels()
		// Runs after the observers are registered in observeViewModels.
		competitionsPresenter.refreshCompetitions(this)
		competitionsPresenter.showHelp(this)

		// Logs a screen view event named after the competitions container screen.
		val bundle =
			Bundle().apply {
				putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticsScreens.COMPETITIONS_CONTAINER.screenName)
			}

		AnalyticsLogger.logEvent(this, FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
		// Calls showHelp again on teardown, then updateScheduler with false.
		competitionsPresenter.showHelp(this)
		competitionsPresenter.updateScheduler(this, false)
    }
}
