/*
 * Opens alert dialogs built by AlertDialogFragment on a FragmentActivity. The public entry points
 * fill in texts and listeners and then pass through showAlertDialogDefaults. Its bit mask swaps
 * chosen arguments for defaults before showGeneralDialog creates the fragment and shows it in a
 * new transaction. The message and location dialogs add an OK button and leave out the negative
 * button. showMessageDialog uses the shared dismiss action as its OK listener.
 */
package app.config;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.alert.AlertDialogFragment;
import app.alert.ButtonsOrientation;

import io.peltaren.safedriving.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogHelper {

    /**
     * Mask 512 sets only the orientation bit, so every other argument passes through unchanged and
     * the buttons are laid out horizontally.
     */
    public static final AlertDialogFragment showAlertDialog(FragmentActivity showAlertDialog,
                                                            @DrawableRes Integer iconResource,
                                                            String title,
                                                            String message,
                                                            boolean isCancelable,
                                                            boolean isSingleButton,
                                                            String positiveButtonTitle,
                                                            Function1<? super AlertDialogFragment, Unit> positiveButtonListener,
                                                            String negativeButtonTitle,
                                                            Function1<? super AlertDialogFragment, Unit> negativeButtonListener) {
        return showAlertDialogDefaults(showAlertDialog, iconResource, title, message, isCancelable, isSingleButton, positiveButtonTitle, positiveButtonListener, negativeButtonTitle, negativeButtonListener, null, 512, null);
    }

    // The form that also takes the button orientation; null keeps the default one.
    public static final AlertDialogFragment showAlertDialog(FragmentActivity activity, @DrawableRes Integer iconResource, String title, String message, boolean isCancelable, boolean isSingleButton, String positiveButtonTitle, Function1<? super AlertDialogFragment, Unit> positiveButtonListener, String negativeButtonTitle, Function1<? super AlertDialogFragment, Unit> negativeButtonListener,
                                                            ButtonsOrientation buttonsOrientation) {
        // A null orientation sets mask bit 512, which makes it Horizontal. A given orientation
        // uses mask 0 and is kept as passed.
        return showAlertDialogDefaults(activity, iconResource, title, message, isCancelable, isSingleButton, positiveButtonTitle, positiveButtonListener, negativeButtonTitle, negativeButtonListener, buttonsOrientation, buttonsOrientation == null ? 512 : 0, null);
    }

    /**
     * Returns null and shows nothing when both title and message are null. Otherwise the fragment
     * is shown under the tag "AlertDialog" and returned, so callers can dismiss it later.
     */
    public static final AlertDialogFragment showGeneralDialog(FragmentActivity $this$showGeneralDialog, @DrawableRes Integer iconResource, String title, String message, boolean isCancelable, boolean isSingleButton, String positiveButtonTitle, Function1<? super AlertDialogFragment, Unit> positiveButtonListener, String negativeButtonTitle, Function1<? super AlertDialogFragment, Unit> negativeButtonListener,
                                                            ButtonsOrientation buttonsOrientation) {
        if (title == null && message == null) {
            return null;
        } else {
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.Companion.create(iconResource, title, message, positiveButtonTitle, positiveButtonListener, negativeButtonTitle, negativeButtonListener, isSingleButton, isCancelable, buttonsOrientation);
            FragmentTransaction fragmentTransaction = $this$showGeneralDialog.getSupportFragmentManager().beginTransaction();
            alertDialogFragment.show(fragmentTransaction, "AlertDialog");
            return alertDialogFragment;
        }
    }

    /**
     * Mask 897 is 512+256+128+1: no icon, no negative button title or listener, and horizontal
     * buttons. The OK button runs the shared dismiss action.
     */
    public static final void showMessageDialog(FragmentActivity $this$showGeneralDialog, String title, String description, boolean isCancelable, boolean isSingleButton) {
        String okText = $this$showGeneralDialog.getString(R.string.ok);
        showAlertDialogDefaults($this$showGeneralDialog, null, title, description, isCancelable, isSingleButton, okText, DismissDialogAction.instance, null, null, null, 897, null);
    }

    // each set bit in the mask replaces the matching argument with its default
    public static AlertDialogFragment showAlertDialogDefaults(FragmentActivity activity, Integer iconResource, String title, String message, boolean isCancelable, boolean isSingleButton, String positiveButtonTitle, Function1 positiveButtonListener, String negativeButtonTitle, Function1 negativeButtonListener, ButtonsOrientation buttonsOrientation, int mask, Object marker) {
        // Bits are 1 icon, 2 title, 4 message, 8 cancelable set to false, 16 single button set to
        // false, 32 positive title, 64 positive listener, 128 negative title, 256 negative
        // listener, and 512 orientation set to Horizontal. A cleared bit keeps the caller's value.
        if ((mask & 1) != 0) {
            iconResource = null;
        }

        if ((mask & 2) != 0) {
            title = null;
        }

        if ((mask & 4) != 0) {
            message = null;
        }

        if ((mask & 8) != 0) {
            isCancelable = false;
        }

        if ((mask & 16) != 0) {
            isSingleButton = false;
        }

        if ((mask & 32) != 0) {
            positiveButtonTitle = null;
        }

        if ((mask & 64) != 0) {
            positiveButtonListener = null;
        }

        if ((mask & 128) != 0) {
            negativeButtonTitle = null;
        }

        if ((mask & 256) != 0) {
            negativeButtonListener = null;
        }

        if ((mask & 512) != 0) {
            buttonsOrientation = ButtonsOrientation.Horizontal;
        }

        return showGeneralDialog(activity, iconResource, title, message, isCancelable, isSingleButton, positiveButtonTitle, positiveButtonListener, negativeButtonTitle, negativeButtonListener, buttonsOrientation);
    }

    /**
     * This mask uses its own bit numbering: 4 forces isCancelable to false and 8 forces
     * isSingleButton to false. Other bits have no effect here.
     */
    public static void showInfoDialog(FragmentActivity activity, String title, String description, boolean isCancelable, boolean isSingleButton, int mask, Object marker) {
        if ((mask & 4) != 0) {
            isCancelable = false;
        }

        if ((mask & 8) != 0) {
            isSingleButton = false;
        }

        showMessageDialog(activity, title, description, isCancelable, isSingleButton);
    }

    /**
     * Mask 0 keeps both flags as the caller gave them.
     */
    public static void showInfoDialog(FragmentActivity activity, String title, String description, boolean isCancelable, boolean isSingleButton) {
        showInfoDialog(activity, title, description, isCancelable, isSingleButton, 0, null);
    }

    /**
     * Mask 913 is 512+256+128+16+1: no icon, no negative button, single-button flag cleared and
     * horizontal layout. The dialog is not cancelable, and the caller's listener handles the OK
     * button.
     */
    public static final void showLocationBackgroundDialog(FragmentActivity activity, Function1<? super AlertDialogFragment, Unit> onDialogClickListener) {
        String title = activity.getString(R.string.location_service_background_title);
        String message = activity.getString(R.string.location_service_background_message);
        String okText = activity.getString(R.string.ok);
        showAlertDialogDefaults(activity, null, title, message, false, false, okText, onDialogClickListener, null, null, null, 913, null);
    }
}
