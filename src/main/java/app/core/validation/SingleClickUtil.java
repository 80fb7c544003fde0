/*
 * Throttles clicks on a view so that the action runs only when more than the interval has passed
 * since the last accepted click. The timestamp lives in ClickTimeStore and is shared by every view
 * set up here, so a click on one view also blocks clicks on the others for that interval.
 * Listener-based calls are adapted into a Function1 and passed on to setSingleClickAction, which
 * installs the real OnClickListener.
 */
package app.core.validation;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * to avoid multiple clicks from user
 */
public final class SingleClickUtil {

    // bit 0 of defaultsMask selects the default interval of 400 ms
    public static void setSingleClickListenerDefault(View view, long interval, View.OnClickListener onClickListener, int defaultsMask, Object marker) {
        // Bit 0 wins over any passed value: mask 1 or 3 gives 400, while mask 0 or 2 keeps the
        // caller's interval.
        if ((defaultsMask & 1) != 0) {
            interval = 400L;
        }
        setSingleClickListener(view, interval, onClickListener);
    }

    // bit 0 of defaultsMask selects the default interval of 400 ms
    public static void setSingleClickActionDefault(View view, long interval, Function1 action, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            interval = 400L;
        }
        setSingleClickAction(view, interval, action);
    }

    // The names the screens call setSingleClickActionDefault by.
    public static void setSingleClickAction(View view, long interval, Function1 action, int defaultsMask, Object marker) { setSingleClickActionDefault(view, interval, action, defaultsMask, marker); }
    public static void setSingleClickAction$default(View view, long interval, Function1 action, int defaultsMask, Object marker) { setSingleClickActionDefault(view, interval, action, defaultsMask, marker); }
    public static void setOnSingleClickListener$default(View view, long interval, Function1 action, int defaultsMask, Object marker) { setSingleClickActionDefault(view, interval, action, defaultsMask, marker); }
    public static void singleClick$default(View view, long interval, Function1 action, int defaultsMask, Object marker) { setSingleClickActionDefault(view, interval, action, defaultsMask, marker); }

    public static final void setSingleClickListener(View view, final long interval, final View.OnClickListener onClickListener) {
        Intrinsics.checkParameterIsNotNull(view, "$this$singleClick");
        // Adapts the OnClickListener to Function1. If the listener is null, the click is still
        // throttled and still records its time, but nothing runs.
        final class ClickListenerAction extends Lambda<Unit> implements Function1<View, Unit> {
            ClickListenerAction() {
                // Passes arity 1 to Kotlin's Lambda, which matches invoke taking a single View.
                super(1);
            }

            @Override
            public Unit invoke(View view) {
                handleClick(view);
                return Unit.INSTANCE;
            }

            public final void handleClick(View view) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                View.OnClickListener onClickListener2 = onClickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(view);
                }
            }
        }
        setSingleClickAction(view, interval, new ClickListenerAction());
    }

    public static final void setSingleClickAction(final View view, final long interval, final Function1<? super View, Unit> action) {
        Intrinsics.checkParameterIsNotNull(view, "$this$singleClick");
        // A null action clears any existing listener instead of installing a throttled one.
        if (action == null) {
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    long currentTimeMillis = System.currentTimeMillis();

                    // For example, with the last accepted click at 1000 and an interval of 400, a
                    // click at 1400 gives 400, which is dropped and leaves the stored time
                    // unchanged, while a click at 1401 gives 401 and runs. Because the store
                    // starts at -1, the first click always passes when the interval is smaller
                    // than the current time.
                    if (currentTimeMillis - ClickTimeStore.INSTANCE.getLastClickTime() > interval) {
                        // The time is stored before the action is invoked, so it is recorded even
                        // if the action throws.
                        ClickTimeStore.INSTANCE.setLastClickTime(currentTimeMillis);
                        // The action receives the view the listener was set on, not the v
                        // argument.
                        action.invoke(view);
                    }
                }
            });
        }
    }
}
