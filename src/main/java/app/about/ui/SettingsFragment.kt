/*
 * Shows the settings screen and passes user input to SettingsViewModel, which answers through
 * actionFlow. While the view is at least started, a collector turns each action into one of four
 * things: a state bind, a screen launch, a pause-recording dialog or a cellular-upload dialog. The
 * view binding exists only between onCreateView and onDestroyView, and each helper returns early
 * when it is null. onViewCreated starts that collector, then sets up the listeners and asks the
 * view model to refresh. A successful language change starts NavigationActivity again in a fresh
 * task.
 */
package app.about.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.config.AppHelpers
import app.config.LocaleManager
import app.config.showAlertDialogWithOrientation
import app.core.validation.AppFormatter
import app.core.validation.ViewBinders
import app.core.validation.startActivityForResultWithCallback
import app.profile.action.SettingsAction
import app.profile.action.SettingsViewModel
import app.ui.binding.FragmentSettingsNewBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.PortraitBaseActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity
import io.peltaren.sdk.android.util.PreferencesHelper
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.slf4j.LoggerFactory

/**
 * Settings screen.
 *
 * [SettingsViewModel] holds the state and emits the [SettingsAction]s handled here.
 */
class SettingsFragment : Fragment() {

    private val logger = LoggerFactory.getLogger(SettingsFragment::class.java)

    private val viewModel: SettingsViewModel by viewModel()

    private var binding: FragmentSettingsNewBinding? = null

    /** When set, the maps toggle listener ignores changes. */
    private var ignoreToggle = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val b = FragmentSettingsNewBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops late flow emissions or callbacks from touching views that no
        // longer exist.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
        bindClickListeners()
    }

    private fun initObserver() {
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED, so
        // actions are not applied to a stopped screen.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.actionFlow.collect { action ->
                when (action) {
                    is SettingsAction.UpdateAction -> bindState(action)
                    is SettingsAction.NavigateAction -> launchActivity(action)
                    // No "is" here because this action is a single object, matched by equality.
                    SettingsAction.ShowPauseDialogAction -> showPauseDialog()
                    is SettingsAction.ShowTripUploadingDialogAction -> showNetworkAlert(action)
                }
            }
        }
    }

    // ── Bind ViewModel ────────────────────────────────────────────────

    private fun bindState(action: SettingsAction.UpdateAction) {
        val b = binding ?: return
        // The switches use click listeners, not checked-change listeners, so setting isChecked
        // here does not call back into the view model.
        b.tripRecordingSwitch.isChecked = action.isTripRecordingEnabled
        b.tripRecordingValueTextView.setText(action.tripRecordingContentTextRes)
        b.tripUploadingNetworkTypeSwitch.isChecked = action.isTripUploadOverViaCellularEnabled
        b.tripUploadingNetworkTypeValueTextView.setText(action.tripUploadNetworkType)
        b.languageValueTextView.text = action.language

        // The language row is hidden when the view model reports only one locale for this context.
        b.languageGroup.visibility =
            if (viewModel.hasMultipleLocales(requireContext())) View.VISIBLE else View.GONE
    }

    // ── Navigation ────────────────────────────────────────────────────

    /**
     * Applies the default locale and restarts the navigation activity in a new task.
     */
    private fun openNavigation() {
        val hostActivity: Activity = activity ?: return
        // The locale is applied before the restart, so activities created by the new task start
        // with it.
        LocaleManager.resolver.applyLocale(hostActivity, Locale.getDefault())
        val navIntent = Intent(hostActivity, NavigationActivity::class.java)
        // CLEAR_TASK finishes every activity in the current task, and NavigationActivity becomes
        // the new root.
        navIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(navIntent)
    }

    private fun launchActivity(action: SettingsAction.NavigateAction) {
        // Navigation happens only when the host is a PortraitBaseActivity; any other host ignores
        // the action.
        val act = activity as? PortraitBaseActivity ?: return
        val intent = Intent(act, action.screenClass)
        if (action.isChangeLanguage) {
            // Only the language screen is started for a result. RESULT_OK triggers the restart; a
            // cancelled or other result leaves the screen as it is.
            act.startActivityForResultWithCallback(intent, REQUEST_LANGUAGE_CHANGE) { resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) {
                    openNavigation()
                }
            }
        } else {
            startActivity(intent)
        }
        // The same enter transition is applied in both branches, right after the activity starts.
        act.overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }

    // ── Click binding ─────────────────────────────────────────────────

    private fun bindClickListeners() {
        // The refresh is requested before the binding check, so it still runs if the view is
        // already gone.
        viewModel.refreshState()
        val b = binding ?: return

        b.deviceSetUpTextView.setOnClickListener { viewModel.openDeviceSetUp() }

        // The connected-vehicles entry is shown only when AppHelpers reports the feature for this
        // context.
        b.connectedVehiclesTextView.visibility =
            if (AppHelpers.isConnectedCarAvailable(context)) View.VISIBLE else View.GONE
        b.connectedVehiclesTextView.setOnClickListener { viewModel.openConnectedVehicles() }

        AppFormatter.setAllOnClickListener(b.languageGroup, View.OnClickListener { viewModel.openChangeLanguage() })

        // A tap has already flipped the switch locally; the view model decides what happens, for
        // example by emitting ShowPauseDialogAction.
        b.tripRecordingSwitch.setOnClickListener { viewModel.onRecordingPauseClick() }

        b.tripUploadingNetworkTypeSwitch.setOnClickListener { viewModel.requestCellularUploadChange() }

        // The maps toggle is set up last, after the other listeners.
        setupMapsToggle()
    }

    // ── Dialogs ───────────────────────────────────────────────────────

    private fun showPauseDialog() {
        val act = activity ?: return
        // OK toggles recording. Cancel only refreshes the state, because the tap changed the
        // switch without changing recording.
        act.showAlertDialogWithOrientation(
            message = getString(R.string.caution),
            description = getString(R.string.trip_recording_pause_message),
            isCenterVerticalButton = false, isLandscape = false,
            affirmativeButtonText = getString(R.string.ok),
            onAffirmativeButtonClicked = { dialog -> viewModel.toggleRecording(); dialog.dismiss() },
            negativeButtonText = getString(R.string.cancel),
            onNegativeButtonClicked = { dialog -> viewModel.refreshState(); dialog.dismiss() }
        )
    }

    /**
     * The dialog text follows action.isEnabled: cellular text when true, Wi-Fi text when false. OK
     * always passes true to toggleCellularUpload and Cancel always passes false.
     */
    private fun showNetworkAlert(action: SettingsAction.ShowTripUploadingDialogAction) {
        val act = activity ?: return
        act.showAlertDialogWithOrientation(
            message = getString(R.string.caution),
            description = getString(
                if (action.isEnabled) R.string.trip_cellular_alert else R.string.trip_wifi_alert
            ),
            isCenterVerticalButton = false, isLandscape = false,
            affirmativeButtonText = getString(R.string.ok),
            onAffirmativeButtonClicked = { dialog -> viewModel.toggleCellularUpload(true); dialog.dismiss() },
            negativeButtonText = getString(R.string.cancel),
            onNegativeButtonClicked = { dialog -> viewModel.toggleCellularUpload(false); dialog.dismiss() }
        )
    }

    // ── Maps toggle ───────────────────────────────────────────────────

    /** Called from the maps toggle when a network connection is available; does nothing. */
    private fun onMapsDisabled() { }

    private fun setupMapsToggle() {
        // When the application reports it is ready, the switch is swapped for a progress bar and
        // its checked state is not loaded from preferences.
        if (PeltaRenApplication.getInstance().isReady()) {
            showProgress()
        } else {
            val isMapsEnabledByUser = PreferencesHelper.isMapsEnabledByUser(PeltaRenApplication.getInstance())
            // The stored preference is applied before the listener is attached, so this initial
            // value does not trigger it.
            binding?.showMapSwitch?.isChecked = isMapsEnabledByUser
        }

        // The listener does nothing while ignoreToggle is set. Otherwise a change with a network
        // connection goes to onMapsDisabled, and a change without one shows an error snackbar.
        binding?.showMapSwitch?.setOnCheckedChangeListener(OnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            if (ignoreToggle) return@OnCheckedChangeListener

            if (AppHelpers.isNetworkConnected(Objects.requireNonNull(PeltaRenApplication.getInstance()))) {
                this.onMapsDisabled()
            } else {
                val binding: FragmentSettingsNewBinding? = binding
                // The snackbar needs a live binding and a host activity; if either is missing, the
                // change passes silently.
                if (binding?.rootContainer != null) {
                    val hostActivity: Activity? = activity
                    if (hostActivity != null) {
                        val rootView = hostActivity.findViewById<View>(android.R.id.content)
                        if (rootView != null) {
                            // The snackbar is anchored on the activity's content view rather than
                            // the fragment root.
                            ViewBinders.showSnackBar(
                                rootView, hostActivity, SnackBarType.error,
                                getString(R.string.no_internet_connection_message), 4000
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * The switch is hidden entirely while the progress bar is shown, so it cannot be toggled in
     * this state.
     */
    private fun showProgress() {
        binding?.showMapSwitch?.visibility = View.GONE
        binding?.showMapProgressBar?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * This request code ties the language screen's result to the callback registered in
         * launchActivity.
         */
        private const val REQUEST_LANGUAGE_CHANGE = 2
    }
}
