package app.jalleno.result;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.jalleno.WeakHolder;

import io.peltaren.safedriving.activities.PortraitBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Activity helper that launches activities for result and forwards the results
 * to the registered callbacks, holding the launching activity only weakly.
 * It uses a WeakHolder's behaviour.
 */
public final class ActivityResultHelper extends WeakHolder<PortraitBaseActivity> {
    /**
     * One callback per request code; registering another with the same code replaces the earlier
     * one.
     */
    private final Map<Integer, ActivityResultCallback> callbacks = new LinkedHashMap<>();

    /**
     * Builds a helper for the PortraitBaseActivity argument
     *
     * @param abstractActivity base activity that will launch activities
     */
    public ActivityResultHelper(@NonNull PortraitBaseActivity abstractActivity) {
        super(abstractActivity);
    }

    /**
     * Forwards the result to the proper callback, if it exists, and unregisters it;
     * meant to be called from the activity's onActivityResult()
     *
     * @param requestCode used when launching intent
     * @param resultCode OS result code just like the callback
     * @param data result data just like the callback
     *
     * @return true if a callback was registered for the request code and has been invoked
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        // While the activity is gone, results are not delivered and the callbacks stay registered.
        if (!isAlive()) {
            return false;
        }

        ActivityResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            // Each registration fires once. Removal comes before the call, so a re-registration
            // under the same code made inside onActivityResult() stays.
            callbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return true;
        }
        // False lets the caller handle request codes this helper has no callback for.
        return false;
    }

    /**
     * Registers a callback without launching an activity
     *
     * @param activityResultCallback ActivityResultCallback instance
     */
    public void addCallback(@NonNull ActivityResultCallback activityResultCallback) {
        if (!isAlive()) {
            return;
        }

        callbacks.put(activityResultCallback.getRequestCode(), activityResultCallback);
    }

    /**
     * Launches the passed activity for result if the holder is alive, storing
     * the callback internally
     *
     * @param intent Intent object for the activity to be launched
     * @param activityResultCallback  ActivityResultCallback instance with proper request code
     */
    public void launchForResult(@NonNull Intent intent, @NonNull ActivityResultCallback activityResultCallback) {
        if (!isAlive()) {
            return;
        }

        // The activity may be collected after isAlive(), so the result of get() is checked again.
        PortraitBaseActivity activity = get();
        if (activity != null) {
            callbacks.put(activityResultCallback.getRequestCode(), activityResultCallback);
            activity.startActivityForResult(intent, activityResultCallback.getRequestCode());
        }
    }

}
