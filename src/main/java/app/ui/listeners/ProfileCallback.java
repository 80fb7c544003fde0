package app.ui.listeners;

import io.peltaren.sdk.android.model.O7Profile;

/**
 * The interface Profile callback.
 */
public interface ProfileCallback {
    /**
     * On profile received.
     *
     * @param profile the profile
     */
    void onProfileReceived(O7Profile profile);
}
