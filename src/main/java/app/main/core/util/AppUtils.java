package app.main.core.util;

/**
 * Small text checks used by the dialogs.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
