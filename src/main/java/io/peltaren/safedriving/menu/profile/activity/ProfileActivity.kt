/*
 * Runs the profile screen: it sets up a toolbar, places the profile, settings and about fragments
 * in their containers, and redraws the screen from ProfileAction values emitted by a shared view
 * model. onCreate wires the views, then collects actionFlow while the activity is started. Loading
 * actions swap the data layout for a loading view, and data and error actions swap it back. A
 * reset action asks the user to confirm sign-out. Swipe-to-refresh, the logout button and the
 * confirmation dialog all call into the view model, whose next action drives the UI again.
 */
package io.peltaren.safedriving.menu.profile.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.ActivityProfileBinding
import app.config.DialogHelper
import app.config.ViewUtils
import app.profile.action.ProfileAction
import app.profile.action.ProfileSharedViewModel
import app.about.ui.AboutFragment
import app.about.ui.ProfileFragment
import app.about.ui.SettingsFragment
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Resolved lazily from Koin on first access, so it is created only when onCreate or a callback
     * first reads it.
     */
    private val viewModel: ProfileSharedViewModel by viewModel()
    private lateinit var binding: ActivityProfileBinding

    /**
     * The toolbar's navigation button also routes here, so both exits play the same stay/exit_out
     * transition after finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(
            R.anim.stay,
            R.anim.exit_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.setStatusBarColor2(
                this,
                ContextCompat.getColor(this, R.color.background)
        )
        // Assigning the flag replaces any other system UI flags on the decor view and makes status
        // bar icons dark against the background colour.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setupToolbar()
        observeState()
        setupFragments()
        Bundle().also {
            it.putString(
                "screen_name",
                AnalyticsScreens.screens.profile()
            )
            AnalyticsLogger.logEvent(
                    this,
                    "screen_view",
                    it
            )
        }
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    private fun setupFragments() {
        // The fragment manager restores fragments after recreation, so each container is filled
        // only when empty; this stops duplicate fragments stacking on rotation.
        if (supportFragmentManager.findFragmentById(R.id.profileFragmentContainer) == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.profileFragmentContainer, ProfileFragment::class.java, null)
                .commit()
        }
        // The button is hidden when the profile is valid and shown otherwise; it is evaluated once
        // here, not on later actions.
        binding.logoutButton.visibility =
            if (viewModel.isProfileValid(this)) View.GONE else View.VISIBLE
        binding.logoutButton.setOnClickListener {
            viewModel.clearState()
        }
        if (supportFragmentManager.findFragmentById(R.id.settingsFragmentContainer) == null) {
            supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.settingsFragmentContainer, SettingsFragment::class.java, null)
                    .commit()
        }
        if (supportFragmentManager.findFragmentById(R.id.aboutFragmentContainer) == null) {
            supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.aboutFragmentContainer, AboutFragment::class.java, null)
                    .commit()
        }
        // Pulling down calls onRefresh, which asks the view model to refresh; the spinner is
        // stopped again by the data or error render.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener(this)
    }

    private fun observeState() {
        // Collection pauses while the activity is below STARTED, so no views are touched while
        // stopped, and it is cancelled on destroy.
        lifecycleScope.launchWhenStarted {
            viewModel.actionFlow.collect {
                when(it) {
                    is ProfileAction.ShowLoadingAction -> renderLoadingState(it)
                    is ProfileAction.ShowDataAction -> renderProfileState(it)
                    is ProfileAction.ShowErrorAction -> renderFailureState(it)
                    ProfileAction.ResetProfileAction -> showSignOutDialog()
                }

            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * A null profile hides only the profile section, so settings and about stay visible; the data
     * layout is shown and the spinner stopped either way.
     */
    private fun renderProfileState(state: ProfileAction.ShowDataAction) {
        if (state.profile == null) {
            binding.profileFragmentContainer.visibility = View.GONE
        } else {
            binding.profileFragmentContainer.visibility = View.VISIBLE
        }
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingView.visibility = View.GONE
        binding.dataConstraintLayout.visibility = View.VISIBLE
    }

    /**
     * Renders the same way as data, so an error with a cached profile still shows that profile.
     */
    private fun renderFailureState(state: ProfileAction.ShowErrorAction) {
        if (state.profile == null) {
            binding.profileFragmentContainer.visibility = View.GONE
        } else {
            binding.profileFragmentContainer.visibility = View.VISIBLE
        }
        binding.swipeRefreshLayout.isRefreshing = false
        binding.dataConstraintLayout.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
    }

    private fun renderLoadingState(state: ProfileAction.ShowLoadingAction) {
        // Only full-screen loads swap views; a partial load leaves the layout as is and relies on
        // the swipe spinner.
        if (state.isFullScreenLoad) {
            binding.loadingView.visibility = View.VISIBLE
            binding.dataConstraintLayout.visibility = View.GONE
        }
    }

    /**
     * Confirming logs a sign-out screen view and then logs out; cancelling only closes the dialog
     * and leaves the state as it was.
     */
    private fun showSignOutDialog() {
        DialogHelper.showAlertDialog(
            this,
            null,
            getString(R.string.caution),
            getString(R.string.sign_out_message),
            false,
            false,
            getString(R.string.ok),
            {
                Bundle().also {
                    it.putString(
                        "screen_name",
                        AnalyticsScreens.screens.signOut()
                    )
                    AnalyticsLogger.logEvent(
                        this,
                        "screen_view",
                        it
                    )
                }
                // Inside this lambda, this is the activity and it is the dialog, which is
                // dismissed after logOut returns.
                viewModel.logOut(this)
                it.dismiss()
            },
            getString(R.string.cancel),
            { it.dismiss() },
        )
    }
}
