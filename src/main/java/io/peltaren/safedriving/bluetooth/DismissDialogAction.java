/*
 * Function object taking one argument that dismisses the AlertDialogFragment passed to it, for use
 * wherever a Function1 is expected; the shared INSTANCE holds no state.
 */
package io.peltaren.safedriving.bluetooth;

import app.alert.AlertDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    /**
     * A null dialog fails the Kotlin intrinsics check with an exception before dismiss is reached.
     */
    public final void dismissDialog(AlertDialogFragment it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        it.dismiss();
    }

    @Override
    public Object invoke(Object p1) {
        dismissDialog((AlertDialogFragment) p1);
        return Unit.INSTANCE;
    }
}
