package app.profile.action

import androidx.annotation.StringRes

/**
 * What the settings screen shows or does next, sent by [SettingsViewModel].
 */
sealed class SettingsAction {
    class UpdateAction(
        val isTripRecordingEnabled: Boolean,
        @StringRes val tripRecordingContentTextRes: Int,
        val isTripUploadOverViaCellularEnabled: Boolean,
        @StringRes val tripUploadNetworkType: Int,
        val isMapsEnabled: Boolean,
        val language: String
    ) : SettingsAction()

    class NavigateAction(val screenClass: Class<*>, val isChangeLanguage: Boolean = false) : SettingsAction()

    /** Asks the user to confirm pausing the trip recording. */
    object ShowPauseDialogAction : SettingsAction()

    class ShowTripUploadingDialogAction(val isEnabled: Boolean) : SettingsAction()
}
