/*
 * One-argument callback that takes a View, checks that it is non-null, does nothing else and
 * returns Unit. It holds no state, so the single shared INSTANCE can be reused.
 */
package app.fenvivio.ui.callbacks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyViewListener extends Lambda implements Function1 {
    public static final EmptyViewListener INSTANCE = new EmptyViewListener();

    EmptyViewListener() {
        super(1);
    }

    public final void onViewClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "it");
    }

    @Override
    public Object invoke(Object o) {
        onViewClick((View) o);
        return Unit.INSTANCE;
    }
}
