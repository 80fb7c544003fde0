/*
 * ViewModel that reads the stored profile from UserPrefs and returns the user's identifier from
 * its user info.
 */
package app.profile;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.config.UserPrefs;

import io.peltaren.sdk.android.model.O7Profile;
import io.peltaren.sdk.android.model.O7UserInfo;

public final class ProfileViewModel extends ViewModel {
    //region Public functions
    public final String getUserIdentifier(Context context) {
        O7Profile profile = UserPrefs.getProfile(context);
        String identifier;
        // Falls back to an empty string when there is no stored profile, no user info or no
        // identifier, so callers never receive null.
        if ((profile != null ? profile.getUserInfo() : null) != null && profile.getUserInfo().getIdentifier() != null) {
            O7UserInfo userInfo = profile.getUserInfo();
            identifier = userInfo.getIdentifier();
        } else {
            identifier = "";
        }

        return identifier;
    }

    //endregion
}
