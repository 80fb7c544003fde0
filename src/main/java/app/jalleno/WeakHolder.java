package app.jalleno;

import java.lang.ref.WeakReference;

/**
 * Base class for helper classes; keeps a weak reference to the argument object
 * so that the helper can check if it's worth continuing
 *
 * @param <T> type of the weakly-held reference
 */
public abstract class WeakHolder<T> {
    /**
     * Held weakly so that keeping a helper never keeps the activity alive; null after clear().
     */
    private WeakReference<T> ref;

    /**
     * Initializes the weakly-held reference
     *
     * @param referent weakly-held reference
     */
    public WeakHolder(T referent) {
        ref = new WeakReference<>(referent);
    }

    /**
     * Clears the weak reference
     */
    public void clear() {
        if (ref != null) {
            ref.clear();
        }
        // Dropping the reference makes get() return null from now on, so every helper method
        // becomes a no-op.
        ref = null;
    }

    /**
     * Returns the weakly-held reference. If the reference has been cleared it returns null
     *
     * @return weakly-held reference or null
     */
    public final T get() {
        return ref != null ? ref.get() : null;
    }

    /**
     * Returns an indication of whether the held reference is alive
     * @return true if the held reference is non-null and ready to be used
     */
    public boolean isAlive() {
        return get() != null;
    }

}
