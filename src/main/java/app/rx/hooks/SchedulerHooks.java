package app.rx.hooks;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

public final class SchedulerHooks {
    //region Static functions
    /**
     * Returns the Scheduler supplied by the callable, passed through the hook when one is set.
     * A null Scheduler leads to a {@link NullPointerException}.
     *
     * @param handler the callable supplying the Scheduler
     */
    public static Scheduler initScheduler(Callable<Scheduler> handler) {
        // A null callable fails before any hook is consulted.
        if (handler == null) {
            throw new NullPointerException("scheduler == null");
        } else {
            // The volatile hook is read once, so a concurrent change can't split the null check
            // from the call.
            Function<Callable<Scheduler>, Scheduler> f = hook;
            // Without a hook, the callable is invoked directly.
            return f == null ? callScheduler(handler) : applyHookChecked(f, handler);
        }
    }

    //endregion


    //region Static private functions
    static Scheduler applyHookChecked(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> callable) {
        // The hook's result is also null-checked, so a hook can't supply a null Scheduler.
        Scheduler v = applyHook(f, callable);
        if (v == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        } else {
            return v;
        }
    }

    static Scheduler callScheduler(Callable<Scheduler> callable) {
        try {
            Scheduler v = callable.call();
            if (v == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            } else {
                return v;
            }
        } catch (Throwable e) {
            // Exceptions.propagate rethrows unchecked exceptions as they are and wraps checked
            // ones, so callers only ever see unchecked exceptions. The NullPointerException above
            // passes through unchanged.
            throw Exceptions.propagate(e);
        }
    }

    static <T, R> R applyHook(Function<T, R> f, T value) {
        try {
            return f.apply(value);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    //endregion


    //region Static properties
    private static volatile Function<Callable<Scheduler>, Scheduler> hook;
    //endregion
}
