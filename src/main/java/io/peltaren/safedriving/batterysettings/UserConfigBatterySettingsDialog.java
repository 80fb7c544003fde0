package io.peltaren.safedriving.batterysettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.remoteconfig.AnalyticsLogger;
import app.ui.binding.BatterySettingsDialogBinding;
import app.config.NotificationHelper;

import io.peltaren.safedriving.R;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Asks the user if they changed the battery settings. There are two buttons here
 * <ul>
 *     <li> YES: the answer is logged and the dialog is closed</li>
 *     <li> NO: the answer is logged, the dialog is closed and a notification reminds them to adjust the settings</li>
 * </ul>
 */
public final class UserConfigBatterySettingsDialog extends BaseDialog {

    private BatterySettingsDialogBinding binding;

    private HashMap viewCache;

    /**
     * getTag gives the tag used to show this dialog; BatterySettingsDialog shows it with that tag.
     */
    public static final Companion COMPANION = new Companion();

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToParent is false because the dialog attaches the returned root itself.
        binding = BatterySettingsDialogBinding.inflate(inflater, container, false);

        setupButtons();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Sets up the click listeners of the YES and NO buttons
     */
    private void setupButtons() {

        // Listeners are only set when a context exists. Without one, both buttons do nothing. Both
        // clicks log with this captured context.
        Context context = getContext();
        if (context != null) {
            // When the user clicks YES they have emitted that they already changed
            // the settings.
            binding.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Log the answer and dismiss the dialog.
                    AnalyticsLogger.logEvent(context, DialogEvents.EVENTS.getYesEvent(), null);

                    dismiss();
                }
            });

            // When the user clicks NO
            binding.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {

                    // Log the answer and dismiss the dialog.
                    AnalyticsLogger.logEvent(context, DialogEvents.EVENTS.getNoEvent(), null);

                    dismiss();
                    // The reminder is a system notification, so it still reaches the user after
                    // this dialog is gone.
                    showAdjustSettingsPrompt();
                }
            });
        }
    }

    public final static class Companion {
        @NotNull
        public final String getTag() {
            return UserConfigBatterySettingsDialog.TAG;
        }

        private Companion() {
        }
    }

    /**
     * Tag used when showing this dialog.
     */
    private static final String TAG = "UserDidConfigBatterySettingsDialog";

    /**
     * What to do when we hit the <b>"No We Didn't Adjust the Settings"</b> button
     */
    private void showAdjustSettingsPrompt() {
        // The action string and the remaining two arguments are passed unchanged to
        // NotificationHelper.
        NotificationHelper.showActionNotification(getContext(), getString(R.string.adjust_battery_settings_title),
                getString(R.string.adjust_battery_settings_message),
                "ACTION_ADJUST_BATTERY_SETTINGS", "", 14);
    }


}
