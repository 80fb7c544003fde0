package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * The type Debounced click listener.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        long timeSinceLastClick = now - lastClickTime;
        lastClickTime = now;
        if (timeSinceLastClick > 600) {
            onSafeClick(v);
        }
    }

    /**
     * On safe click.
     *
     * @param v the v
     */
    public abstract void onSafeClick(View v);
}
