package app.fenvivio.ui.callbacks;

import android.view.View;

import kotlin.a0;
import kotlin.i0.c.l;
import kotlin.i0.d.m;

/**
 * Shared no-op click handler: the view is accepted and ignored, so reuse INSTANCE rather than
 * constructing another.
 */
final class EmptyViewListener extends m implements l {
    public static final EmptyViewListener INSTANCE = new EmptyViewListener();

    EmptyViewListener() {
        super(1);
    }

    public final void onViewClick(View view) {
        kotlin.i0.d.l.g(view, "it");
    }

    @Override
    public Object invoke(Object o) {
        onViewClick((View) o);
        return a0.a;
    }
}
