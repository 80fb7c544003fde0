/*
 * Drives a settings screen that controls trip recording, cellular trip upload and language. The
 * toggle methods change the SDK or stored preferences. publishState then reads back the remaining
 * values and queues one UpdateAction with flags, matching string resources and the language name.
 * Navigation and dialog requests are queued as other actions on the same buffered channel. Every
 * method that reads state first fetches the application instance and does nothing when it is null.
 * Pausing recording and changing cellular upload start from methods that may only queue a dialog
 * action, while the toggle methods apply the changes.
 */
package app.profile.action

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.config.LocaleManager
import app.config.AppHelpers
import app.config.RuntimeParamsLoader

import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.ChangeLanguageActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.bluetooth.ConnectedVehiclesActivity
import io.peltaren.safedriving.recordingobstacles.DeviceSetUpActivity
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.service.TripUploadingJobIntentService
import io.peltaren.sdk.android.util.PreferencesHelper

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SettingsViewModel : ViewModel() {

    private val actions = Channel<SettingsAction>(Channel.BUFFERED)
    private val logger: Logger = LoggerFactory.getLogger(SettingsViewModel::class.java)

    private fun triggerAction(action: SettingsAction) {
        viewModelScope.launch { actions.send(action) }
    }

    /**
     * Arguments carry values that were just written, so the update shows the new state without
     * rereading it; null arguments fall back to the SDK and preferences. A recording value of true
     * means the engine is not paused.
     */
    private fun publishState(isRecording: Boolean? = null, isTripUploadViaCellular: Boolean? = null) {
        val context = PeltaRenApplication.getInstance()
        if (context != null) {
            val pauseRecording = isRecording ?: !O7SDK.getInstance(context).isRecordingEngineInPausedState
            val cellularUpload = isTripUploadViaCellular ?: PreferencesHelper.isTripUploadViaCellular(context)
            val mapsParticipation = PreferencesHelper.isMapsEnabledByUser(context)

            // Example: recording active with cellular upload off gives trip_recording_message and
            // trip_wifi_message.
            val message = if (pauseRecording) R.string.trip_recording_message else R.string.trip_not_recording_message
            val message2 = if (cellularUpload) R.string.trip_cellular_message else R.string.trip_wifi_message
            val language = LocaleManager.resolver.getCurrentLanguageDisplayName(PeltaRenApplication.getInstance().applicationContext)

            triggerAction(SettingsAction.UpdateAction(
                pauseRecording,
                message,
                cellularUpload,
                message2,
                mapsParticipation,
                language
            ))
        }
    }

    fun hasMultipleLocales(context: Context): Boolean {
        val params = RuntimeParamsLoader.loadRuntimeParams(context)
        // Only more than one permitted locale counts, so one or zero locales give false.
        return params.peltaRenLocale.permittedLocales.size > 1
    }

    val actionFlow: Flow<SettingsAction> get() = actions.receiveAsFlow()

    fun openConnectedVehicles() {
        triggerAction(SettingsAction.NavigateAction(ConnectedVehiclesActivity::class.java))
    }

    fun openDeviceSetUp() {
        triggerAction(SettingsAction.NavigateAction(DeviceSetUpActivity::class.java))
    }

    fun refreshState() {
        publishState()
    }

    fun openChangeLanguage() {
        triggerAction(SettingsAction.NavigateAction(ChangeLanguageActivity::class.java, true))
    }

    fun toggleRecording(isRecording: Boolean? = null) {
        val context = PeltaRenApplication.getInstance()
        if (context != null) {
            // toggle is the new recording state, the inverse of the current one. A caller may pass
            // the current state instead of asking the SDK. Example: an engine that is not paused
            // gives current true and toggle false, so recording is paused; passing isRecording =
            // false forces a resume.
            val toggle = !(isRecording ?: !O7SDK.getInstance(context).isRecordingEngineInPausedState)
            if (toggle) {
                O7SDK.getInstance(PeltaRenApplication.getInstance().applicationContext).resumeRecording()
                logger.debug("Resume recording...")
            } else {
                // pause for one hour
                O7SDK.getInstance(PeltaRenApplication.getInstance().applicationContext).pauseRecording(3600000)
                logger.debug("Pause recording...")
            }
            // Publishes the new state directly instead of rereading it from the SDK.
            publishState(toggle)
        }
    }

    fun onRecordingPauseClick() {
        val context = PeltaRenApplication.getInstance()
        if (context != null) {
            val pauseRecording = !O7SDK.getInstance(context).isRecordingEngineInPausedState
            // Pausing goes through a dialog action first, while resuming happens at once through
            // toggleRecording.
            if (pauseRecording) {
                triggerAction(SettingsAction.ShowPauseDialogAction)
            } else {
                toggleRecording()
            }
        }
    }

    fun toggleCellularUpload(enable: Boolean) {
        val context = PeltaRenApplication.getInstance()
        if (context != null) {
            // Starts from the stored value and flips it only when enable is true. With enable
            // false, the unchanged value is rewritten and republished. Example: a stored false
            // with enable true gives true.
            var toggle = PreferencesHelper.isTripUploadViaCellular(context)
            if (enable) {
                toggle = !toggle
            }

            if (toggle) { //user enabled upload from mobile network, so try to upload
                // Uploading pending trips is skipped when the uploading service is already
                // running.
                val tripUploadingJobRunning = AppHelpers.isServiceRunning(context, TripUploadingJobIntentService::class.java)
                if (!tripUploadingJobRunning) {
                    try {
                        O7SDK.getInstance(context).uploadPendingTrips()
                    } catch (e: Exception) {
                        // Failures are logged at debug level and swallowed, so the preference
                        // below is still saved.
                        logger.debug(e.toString(), e)
                    }
                }
            }

            PreferencesHelper.setTripUploadViaCellular(context, toggle)
            publishState(isTripUploadViaCellular = toggle)
        }
    }

    fun requestCellularUploadChange() {
        val context = PeltaRenApplication.getInstance()
        if (context != null) {
            // Carries the opposite of the stored setting, the state the switch would move to, for
            // the dialog to use.
            val switchState = !PreferencesHelper.isTripUploadViaCellular(context)
            triggerAction(SettingsAction.ShowTripUploadingDialogAction(switchState))
        }
    }

}
