/*
 * Shows one challenge, swapping a status-specific fragment into a shared container while keeping
 * the name, terms link and pull-to-refresh in step with the loaded data. onCreate reads the
 * isModal extra to choose a close-icon header or a toolbar header, wires refresh and the
 * observers, then asks ChallengeViewModel to flush, load and open the competition. Each result
 * reaching challengeResults goes through bindChallenge, which also hands the challenge to
 * AcceptChallengeViewModel. That view model's state then either closes the screen or forces a
 * reload.
 */
package io.peltaren.safedriving.menu.challenge.activity

import android.os.Bundle
import androidx.core.view.isVisible
import app.ui.binding.ChallengesContainerBinding
import app.config.ViewUtils.styleHighlightToolbar
import app.challenge.Challenge
import app.sheet.challenge.ChallengeSummaries.getChallengeName
import app.sheet.challenge.ChallengeSummaries.hasTerms
import app.challenge.ui.ChallengeAcceptedFragment
import app.challenge.ui.ChallengeCannotJoinFragment
import app.challenge.ui.ChallengeLostFragment
import app.challenge.ui.ChallengeOfferedFragment
import app.challenge.ui.ChallengeWonFragment
import challenge.viewmodel.AcceptChallengeViewModel
import challenge.viewmodel.ChallengeViewModel
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.core.validation.AppFormatter.setAllOnClickListener
import app.core.validation.openUrl
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.sdk.android.model.O7ChallengeStatus
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChallengeContainerActivity : BaseActivity() {
    private lateinit var binding: ChallengesContainerBinding

    private val detailViewModel: ChallengeViewModel by viewModel()
    private val actionViewModel: AcceptChallengeViewModel by viewModel()

    /**
     * Refresh uses the same loadChallenge flags as the reload that LoadingState triggers, which
     * differ from the initial load in onCreate.
     */
    private fun setupRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener {
            detailViewModel.loadChallenge(this, true, false)
        }
    }

    /**
     * A modal screen gets a close icon that finishes with a slide_down animation and never
     * installs the toolbar. Otherwise the icon is hidden and the toolbar acts as the action bar,
     * its back arrow routed through onBackPressed.
     */
    private fun setupHeader(isModal: Boolean) {
        if (isModal) {
            binding.cancelImageView.isVisible = true
            binding.cancelImageView.setOnClickListener {
                finish()
                overridePendingTransition(R.anim.stay, R.anim.slide_down)
            }
        } else {
            binding.cancelImageView.isVisible = false

            setSupportActionBar(binding.toolbar)
            styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
            binding.toolbar.setNavigationOnClickListener { onBackPressed() }
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChallengesContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // isModal defaults to false when the intent has no extras or lacks the key.
        val isModal = intent.extras?.let {
            if (it.containsKey("isModal")) {
                return@let it.getBoolean("isModal")
            }
            return@let false
        } ?: false

        setupHeader(isModal)
        setupRefresh()
        observeViewModels()

        detailViewModel.flushRealm()
        detailViewModel.loadChallenge(this, false, true)
        detailViewModel.openCompetition(this)

        val bundle = Bundle()
        bundle.putString("screen_name", AnalyticsScreens.challenge())
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }

    private fun observeViewModels() {
        // Loading turns the spinner on; success and failure-with-data both turn it off and bind.
        // The failure data may be null, which bindChallenge accepts.
        detailViewModel.challengeResults.observe(this) {
            it.onLoading { setRefreshing(true) }
            it.onSuccess {
                setRefreshing(false)
                bindChallenge(it)
            }
            it.onFailureWithData { _, _, data ->
                setRefreshing(false)
                bindChallenge(data)
            }
        }

        // Done closes the screen and Loading reloads the challenge. Every emission, Idle included,
        // ends with reset().
        actionViewModel.state.observe(this) {
            if (it == AcceptChallengeViewModel.AcceptState.DoneState.INSTANCE) {
                finish()
            }

            if (it == AcceptChallengeViewModel.AcceptState.LoadingState.INSTANCE) {
                detailViewModel.loadChallenge(this, true, false)
            }

            if (it == AcceptChallengeViewModel.AcceptState.IdleState.INSTANCE) {
                // nothing to do while idle
            }

            actionViewModel.reset()
        }
    }

    private fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = refreshing
    }

    /**
     * The action view model, name and terms are updated even when data is null, because they
     * accept a nullable challenge. Only the refresh toggle and fragment swap are skipped, so a
     * null result leaves the previous fragment on screen.
     */
    private fun bindChallenge(data: Challenge?) {
        actionViewModel.setChallenge(data)

        binding.challengeNameTextView.text = data.getChallengeName()
        bindTerms(data)

        if (data == null) return

        // Pull-to-refresh works only while the challenge is Accepted: Accepted enables it, while
        // Offered, Won, Lost or Expired disable it.
        binding.swipeRefreshLayout.isEnabled = data.status == O7ChallengeStatus.Accepted

        // Each listed status replaces the container with a new fragment instance, so a refresh
        // returning the same status still recreates that fragment. Expired maps to the cannot-join
        // fragment. Any other status leaves the current fragment.
        when (data.status) {
            O7ChallengeStatus.Offered -> showOfferedFragment()
            O7ChallengeStatus.Accepted -> showAcceptedFragment()
            O7ChallengeStatus.Expired -> showExpiredFragment()
            O7ChallengeStatus.Won -> showWonFragment()
            O7ChallengeStatus.Lost -> showLostFragment()
            else -> {
            }
        }
    }


    private fun showExpiredFragment() {
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.fragment_container_view, ChallengeCannotJoinFragment::class.java, null)
            .commit()
    }

    private fun showOfferedFragment() {
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.fragment_container_view, ChallengeOfferedFragment::class.java, null)
            .commit()
    }

    private fun showAcceptedFragment() {
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.fragment_container_view, ChallengeAcceptedFragment::class.java, null)
            .commit()
    }

    private fun showLostFragment() {
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.fragment_container_view, ChallengeLostFragment::class.java, null)
            .commit()
    }

    private fun showWonFragment() {
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.fragment_container_view, ChallengeWonFragment::class.java, null)
            .commit()
    }

    /**
     * The listener captures this bind's challenge and reads its terms link only on click. Since
     * every bind sets a new listener, the link always belongs to the latest challenge. The group
     * is shown only when hasTerms is true.
     */
    private fun bindTerms(data: Challenge?) {
        binding.infoGroup.setAllOnClickListener { openUrl(this, data?.links?.terms) }
        binding.infoGroup.isVisible = data.hasTerms()
    }
}
