/*
 * Holds one static timestamp, starting at -1, that callers read and overwrite through the single
 * INSTANCE.
 */
package app.core.validation;

final class ClickTimeStore {

    private static long lastClickTime = -1;
    public static final ClickTimeStore INSTANCE = new ClickTimeStore();

    private ClickTimeStore() {

    }

    public final long getLastClickTime() {
        return lastClickTime;
    }

    public final synchronized void setLastClickTime(long time) {
        lastClickTime = time;
    }
}
