/*
 * Supplies the extra menu with its items from user preferences and decides when the road assistant
 * entry applies: the item matches on the exact name road_assistant, and it is available only when
 * the runtime params enable it and a stored profile exists that is not an anonymous trial user.
 */
package app.menu.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.config.UserPrefs;
import app.core.validation.AppFormatter;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.ExtraMenuItem;
import io.peltaren.sdk.android.model.O7Profile;

import java.util.List;

public final class ExtraMenuViewModel extends ViewModel {

    public final List<ExtraMenuItem> getExtraMenuItems(Context context) {
        return UserPrefs.getExtraMenuItems(context);
    }

    public final boolean isRoadAssistantItem(ExtraMenuItem menuItem) {
        // Calling equals on the literal makes a null item name return false instead of throwing.
        return "road_assistant".equals(menuItem.getName());
    }

    public final boolean isRoadAssistantAvailable(Context context) {
        PeltaRenApplication application = PeltaRenApplication.getInstance();
        if (application.getRuntimeParams().hasRoadAssistant()) {
            O7Profile profile = UserPrefs.getProfile(context);
            return (profile != null && !AppFormatter.INSTANCE.isAnonymousTrialUser(profile));
        }
        return false;
    }
}
