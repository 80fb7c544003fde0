package app.core.common.config

import androidx.fragment.app.FragmentActivity
import app.alert.AlertDialogFragment
import app.alert.ButtonsOrientation
import app.config.DialogHelper

/**
 * Alert with a positive and a negative button, e.g. to confirm a deletion.
 */
fun FragmentActivity.showConfirmDialog(
    title: String?,
    message: String?,
    cancelable: Boolean,
    cancelableOnTouchOutside: Boolean,
    positiveText: String?,
    positiveAction: (AlertDialogFragment) -> Unit,
    negativeText: String?,
    negativeAction: (AlertDialogFragment) -> Unit
): AlertDialogFragment? = DialogHelper.showGeneralDialog(
    this, null, title, message, cancelable, cancelableOnTouchOutside,
    positiveText, positiveAction, negativeText, negativeAction, ButtonsOrientation.Horizontal
)
