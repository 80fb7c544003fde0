package io.peltaren.safedriving.batterysettings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.remoteconfig.AnalyticsLogger;
import app.ui.binding.DialogBatterySettingsLayoutBinding;

import io.peltaren.safedriving.R;
import io.peltaren.sdk.android.O7SDK;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Dialog that shows the device specific battery settings instructions and lets the user
 * open the device settings.
 */
public final class BatterySettingsDialog extends DialogFragment {

    /**
     * Default origin when no "comesFromScreen" argument is given. The analytics methods only read
     * it while fromInitialSetUp is true.
     */
    private DialogOrigin origin = DialogOrigin.FROM_INITIAL_CONFIGURATION_DIALOG;

    /**
     * Comes from the "isFromInitialSetUp" argument and is false when that argument is absent. It
     * picks the analytics event variant and decides whether the reminder (after skip) and the user
     * config dialog (after done) appear.
     */
    private boolean fromInitialSetUp;

    private DialogBatterySettingsLayoutBinding binding;

    public static final Companion COMPANION = new Companion();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The title is removed before the view is returned, because window features can only be
        // requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = DialogBatterySettingsLayoutBinding.inflate(getLayoutInflater());

        // The instructions are device specific and arrive from the SDK as a URL. The SDK is given
        // the context and two color resource ids.
        loadBatterySettingsUrl();
        setupClickListeners();

        return binding.getRoot();
    }

    private void loadBatterySettingsUrl() {
        String url =
                O7SDK.Companion.getInstance(requireContext()).getDeviceBatterySettingsURL(R.color.widgets, R.color.main);
        binding.webView.loadUrl(url);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() can return null, so all window setup here is guarded.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            // This is set in onStart because the dialog window takes its size when it is shown.
            // Setting it here makes the dialog fill the screen.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Back presses and outside taps do not close the dialog. Only the skip and done
            // buttons dismiss it.
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // onViewCreated runs before onStart, so the bottom animation is already in place when
            // the dialog first appears.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFromBottom;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are optional. A missing key leaves the field default as it is (false,
        // initial configuration origin).
        if (getArguments() != null) {
            if (requireArguments().containsKey("isFromInitialSetUp")) {
                fromInitialSetUp = requireArguments().getBoolean("isFromInitialSetUp", false);
            }
            if (requireArguments().containsKey("comesFromScreen")) {
                // The int is mapped back to a DialogOrigin. WhyBatterySettingsIsImportantDialog
                // passes FROM_WHY_THIS_IS_IMPORTANT_DIALOG here.
                origin = DialogOrigin.Companion.fromType(requireArguments().getInt("comesFromScreen",
                        DialogOrigin.FROM_INITIAL_CONFIGURATION_DIALOG.getType()));
            }
        }
    }

    private HashMap viewCache;

    /**
     * Shows the dialog asking the user whether they adjusted the settings.
     */
    private void showUserConfigDialog() {
        // We show this next dialog only if we came from the initial setup
        if (fromInitialSetUp) {
            // Shown with the activity's fragment manager rather than this fragment's own one,
            // because this dialog has just been dismissed.
            UserConfigBatterySettingsDialog dialog = new UserConfigBatterySettingsDialog();
            dialog.show(requireActivity().getSupportFragmentManager(), UserConfigBatterySettingsDialog.COMPANION.getTag());
        }
    }

    /**
     * When this function is called, it will trigger a reminder dialog to pop up
     * after 1 second
     */
    private void showDelayedDialog() {
        /* Define a new WeakReference that wraps around the context from which the dialog will be created.
         * Use the weak reference so that if the Activity is closed we don't leak the context.
         */
        WeakReference myContext = new WeakReference(requireActivity());

        // The main looper makes the reminder get shown on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        // Runs 1000 ms, one second, after the skip click dismissed this dialog.
        handler.postDelayed(new Runnable() {
            // Before showing the dialog, we double check that the context still exists
            // If the activity has been closed and the context does not exist anymore, we do nothing.
            @Override
            public final void run() {
                // Checked when the runnable runs, because the activity may be gone one second
                // later.
                if (myContext.get() != null) {
                    ReminderDialogFragment imageDialog = new ReminderDialogFragment();
                    imageDialog.show(((FragmentActivity)myContext.get()).getSupportFragmentManager(), ReminderDialogFragment.Companion.getTag());
                }
            }
        }, 1000);
    }

    /**
     * Handle click listeners for all the buttons
     */
    private void setupClickListeners() {
        // When the skip button is clicked
        binding.skipTextView.setOnClickListener(new View.OnClickListener() {
            // The event is logged before dismiss, while getContext() is still available. Without a
            // context the logging methods skip silently.
            @Override
            public final void onClick(View it) {
                // Log the skip event
                showDetailMessage();
                // Dismiss current dialog
                dismiss();

                // We show this next dialog only if we came from the initial setup
                if (fromInitialSetUp) {
                    // After a second, the user should get a reminder dialog
                    showDelayedDialog();
                }
            }
        });

        binding.deviceSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Log the device settings event
                showHelpMessage();
                // Open the device settings
                startActivity(new Intent(Settings.ACTION_SETTINGS));

                // On return from settings, the device setup group is swapped for the done group,
                // so the next step is the done button.
                binding.doneGroup.setVisibility(View.VISIBLE);
                binding.deviceSetUpGroup.setVisibility(View.GONE);
            }
        });

        // When the done button is clicked
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Logged before dismiss for the same reason as the skip button. The follow-up
                // dialog is shown only after this one is dismissed.
                showSettingsTip();
                dismiss();

                // After closing the current dialog,
                // Open another dialog to ask user if they performed the action
                showUserConfigDialog();
            }
        });
    }

    public final static class Companion {
        @NotNull
        public final String getTag() {
            return BatterySettingsDialog.TAG;
        }

        private Companion() {
        }
    }

    /**
     * Tag used when showing this dialog.
     */
    private static final String TAG = "ShowBatterySettingsDialog";

    /**
     * Logs the analytics event of the skip button
     */
    private void showDetailMessage() {
        // Inside the initial setup, the event depends on where the dialog was opened from, and any
        // other origin returns without logging. Outside the setup, one default event is used. The
        // help and tip methods below follow the same rule.
        Context context = getContext();
        if (context != null) {
            String event;
            if (fromInitialSetUp) {
                switch (origin) {
                    case FROM_INITIAL_CONFIGURATION_DIALOG:
                        event = DialogEvents.EVENTS.getDetailInitialEvent();
                        break;
                    case FROM_WHY_THIS_IS_IMPORTANT_DIALOG:
                        event = DialogEvents.EVENTS.getDetailWhyEvent();
                        break;
                    case FROM_PLEASE_REMEMBER_DIALOG:
                        event = DialogEvents.EVENTS.getDetailRememberEvent();
                        break;
                    default:
                        return;
                }
            } else {
                event = DialogEvents.EVENTS.getDetailDefaultEvent();
            }

            // Log the analytics event
            AnalyticsLogger.logEvent(context, event, null);
        }
    }

    /**
     * Logs the analytics event of the device settings button
     */
    private void showHelpMessage() {
        Context context = getContext();
        if (context != null) {
            String event;
            if (fromInitialSetUp) {
                switch (origin) {
                    case FROM_INITIAL_CONFIGURATION_DIALOG:
                        event = DialogEvents.EVENTS.getHelpInitialEvent();
                        break;
                    case FROM_WHY_THIS_IS_IMPORTANT_DIALOG:
                        event = DialogEvents.EVENTS.getHelpWhyEvent();
                        break;
                    case FROM_PLEASE_REMEMBER_DIALOG:
                        event = DialogEvents.EVENTS.getHelpRememberEvent();
                        break;
                    default:
                        return;
                }
            } else {
                event = DialogEvents.EVENTS.getHelpDefaultEvent();
            }

            // Log the analytics event
            AnalyticsLogger.logEvent(context, event, null);
        }
    }

    /**
     * Logs the analytics event of the done button
     */
    private void showSettingsTip() {
        Context context = getContext();
        if (context != null) {
            String event;
            if (fromInitialSetUp) {
                switch (origin) {
                    case FROM_INITIAL_CONFIGURATION_DIALOG:
                        event = DialogEvents.EVENTS.getTipInitialEvent();
                        break;
                    case FROM_WHY_THIS_IS_IMPORTANT_DIALOG:
                        event = DialogEvents.EVENTS.getTipWhyEvent();
                        break;
                    case FROM_PLEASE_REMEMBER_DIALOG:
                        event = DialogEvents.EVENTS.getTipRememberEvent();
                        break;
                    default:
                        return;
                }
            } else {
                event = DialogEvents.EVENTS.getTipDefaultEvent();
            }

            // Log the analytics event
            AnalyticsLogger.logEvent(context, event, null);
        }
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
