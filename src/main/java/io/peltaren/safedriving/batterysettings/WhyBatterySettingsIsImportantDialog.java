package io.peltaren.safedriving.batterysettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.remoteconfig.AnalyticsLogger;
import app.ui.binding.BatteryImportantDialogBinding;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * When this dialog is invoked, it will warn the user with information about battery settings
 */
public final class WhyBatterySettingsIsImportantDialog extends BaseDialog {

    private BatteryImportantDialogBinding binding;

    private HashMap viewCache;

    public static final Companion COMPANION = new Companion();

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout using the view binding
        binding = BatteryImportantDialogBinding.inflate(inflater, container, false);

        // Listeners are attached before the root is returned, so the buttons are active as soon as
        // the dialog shows.
        setupButtons();

        return binding.getRoot();
    }

    /**
     * Sets up the click listeners of the <b>"Remind Me Later"</b> and <b>"Show Me How"</b> buttons
     */
    private void setupButtons() {

        // Without a context no listener is set, and both buttons stay inert.
        Context context = getContext();
        if (context != null) {
            binding.remindMeLaterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {

                    // Logged before dismiss, while the captured context still belongs to an
                    // attached fragment.
                    AnalyticsLogger.logEvent(context, DialogEvents.EVENTS.getRemindLaterEvent(), null);

                    // Close this dialog
                    dismiss();
                    // Then show the reminder dialog
                    showReminderDialog();
                }
            });

            // When the showMeHowButton is clicked
            binding.showMeHowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    AnalyticsLogger.logEvent(context, DialogEvents.EVENTS.getShowMeHowEvent(), null);
                    // We close this dialog.
                    dismiss();
                    // Then, we open the battery settings dialog
                    showBatterySettingsDialog();
                }
            });
        }
    }

    /**
     * Take user immediately to the <b>"Battery Settings"</b> Step with a brand new Dialog
     * Show the device settings depending on what device they have.
     */
    private void showBatterySettingsDialog() {
        BatterySettingsDialog dialog = new BatterySettingsDialog();
        // The arguments tell the dialog that it was opened from the initial setup
        // and from this dialog
        Bundle args = new Bundle();
        // These keys must match the ones read in BatterySettingsDialog.onCreate. true switches
        // that dialog to origin-specific events and to the follow-up dialogs, and the origin
        // selects the "why" variants.
        args.putBoolean("isFromInitialSetUp", true);
        args.putInt("comesFromScreen", DialogOrigin.FROM_WHY_THIS_IS_IMPORTANT_DIALOG.getType());
        dialog.setArguments(args);

        // We show the dialog with the activity's fragment manager
        dialog.show(requireActivity().getSupportFragmentManager(), BatterySettingsDialog.COMPANION.getTag());
    }

    /**
     * Shows the reminder dialog
     */
    private void showReminderDialog() {
        ReminderDialogFragment imageDialog = new ReminderDialogFragment();
        // Shown at once with the activity's fragment manager because this dialog has just been
        // dismissed. Unlike the skip path in BatterySettingsDialog, there is no one second delay
        // here.
        imageDialog.show(requireActivity().getSupportFragmentManager(), ReminderDialogFragment.Companion.getTag());
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * The companion gives access to the tag of this dialog.
     */
    public final static class Companion {
        @NotNull
        public final String getTag() {
            return WhyBatterySettingsIsImportantDialog.TAG;
        }

        private Companion() {
        }
    }

    /**
     * This is a constant used to help identify the dialog
     */
    private static final String TAG = "WhyBatterySettingsIsImportantDialog";
}
