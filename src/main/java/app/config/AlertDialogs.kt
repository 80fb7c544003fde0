package app.config

import androidx.fragment.app.FragmentActivity
import app.alert.AlertDialogFragment
import app.alert.ButtonsOrientation

/**
 * Two-button alert that the user must answer. The buttons are stacked only when asked to centre
 * them vertically in portrait.
 */
fun FragmentActivity.showAlertDialogWithOrientation(
    message: String?,
    description: String?,
    isCenterVerticalButton: Boolean,
    isLandscape: Boolean,
    affirmativeButtonText: String?,
    onAffirmativeButtonClicked: (AlertDialogFragment) -> Unit,
    negativeButtonText: String?,
    onNegativeButtonClicked: (AlertDialogFragment) -> Unit
): AlertDialogFragment? = DialogHelper.showGeneralDialog(
    this, null, message, description, false, false,
    affirmativeButtonText, onAffirmativeButtonClicked, negativeButtonText, onNegativeButtonClicked,
    if (isCenterVerticalButton && !isLandscape) ButtonsOrientation.Vertical else ButtonsOrientation.Horizontal
)
