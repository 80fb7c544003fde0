/*
 * Gives typed access to the views of the activity_location_and_activity_intro layout. inflate
 * builds that layout and hands the root to bind, which checks six IDs in order and builds the
 * object only if all are found. The proceed button, the toolbar and the vehicle image are kept
 * alongside the root. The description, textView22 and title text views only have to exist.
 * Instances carry no state besides these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * ViewBinding for {@link R.layout#activity_location_and_activity_intro}.
 */
public final class LocationIntroBinding implements ViewBinding {
    /**
     * Set from the cast in bind, so the top-level view of the layout has to be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button proceedToLocationActivitiesSettingsButton;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Unlike LocationAccessBinding, this class keeps the vehicle image in a field, so callers can
     * reach it after binding.
     */
    @NonNull
    public final ImageView vehicleImageView;

    /**
     * Takes seven parameters: the root plus the six views bind finds, in the same order. Three of
     * them are accepted and not stored.
     */
    private LocationIntroBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView descriptionTextView,
            @NonNull Button proceedToLocationActivitiesSettingsButton,
            @NonNull TextView textView22,
            @NonNull TextView titleTextView,
            @NonNull Toolbar toolbar,
            @NonNull ImageView vehicleImageView) {
        this.rootView = rootView;
        this.proceedToLocationActivitiesSettingsButton = proceedToLocationActivitiesSettingsButton;
        this.toolbar = toolbar;
        this.vehicleImageView = vehicleImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the view is not attached, and the caller must add
     * getRoot() to a container itself.
     */
    @NonNull
    public static LocationIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationIntroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_location_and_activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must itself be a ConstraintLayout whose tree contains all six IDs; otherwise this
     * throws at the first missing ID or at the cast.
     */
    @NonNull
    public static LocationIntroBinding bind(@NonNull View rootView) {
        // The ID of each lookup is kept so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.descriptionTextView;
            TextView descriptionTextView = rootView.findViewById(id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.proceedToLocationActivitiesSettingsButton;
            Button proceedToLocationActivitiesSettingsButton = rootView.findViewById(id);
            if (proceedToLocationActivitiesSettingsButton == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = rootView.findViewById(id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vehicleImageView;
            ImageView vehicleImageView = rootView.findViewById(id);
            if (vehicleImageView == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast can still fail with a
            // ClassCastException.
            return new LocationIntroBinding((ConstraintLayout) rootView, descriptionTextView,
                    proceedToLocationActivitiesSettingsButton, textView22, titleTextView, toolbar,
                    vehicleImageView);
        }
        // Example: if every ID is present except titleTextView, the block ends with id set to
        // R.id.titleTextView, and toolbar and vehicleImageView are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
