/*
 * A shared one-argument Kotlin function object that dismisses the AlertDialogFragment it receives.
 * DialogHelper uses it as the OK listener for message dialogs.
 */
package app.config;

import app.alert.AlertDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda implements Function1 {

    public static final DismissDialogAction instance = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    public final void dismissDialog(AlertDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public Object invoke(Object dialog) {
        this.dismissDialog((AlertDialogFragment) dialog);
        return Unit.INSTANCE;
    }
}
