/*
 * Gives typed access to the views of the activity_location_access layout. Both inflate overloads
 * create the tree from that layout and end in bind, which looks up ten IDs in order under the root
 * and throws on the first one that is missing. Of those ten, only the open-settings button and the
 * toolbar are kept in fields next to the root. The rest, including the LottieAnimationView under
 * gpsImageView, only have to be present. Instances hold no state beyond these references.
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

import com.airbnb.lottie.LottieAnimationView;

import io.peltaren.safedriving.R;

/**
 * ViewBinding for {@link R.layout#activity_location_access}.
 */
public final class LocationAccessBinding implements ViewBinding {
    /**
     * This is the layout's top-level view, taken by casting the view passed to bind, so that view
     * must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * These fields are public and final, so callers can read the references directly but can never
     * reassign them after construction.
     */
    @NonNull
    public final Button openSettingsButton;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters follow bind's lookup order. gpsAccessDescriptionContainer is a second
     * ConstraintLayout beside the root and, like the other extra views, is not stored.
     */
    private LocationAccessBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView descriptionTextView,
            @NonNull ConstraintLayout gpsAccessDescriptionContainer,
            @NonNull TextView gpsDescriptionHeaderTextView,
            @NonNull TextView gpsDescriptionLabelTextView,
            @NonNull LottieAnimationView gpsImageView,
            @NonNull Button openSettingsButton,
            @NonNull TextView textView22,
            @NonNull TextView titleTextView,
            @NonNull Toolbar toolbar,
            @NonNull ImageView vehicleImageView) {
        this.rootView = rootView;
        this.openSettingsButton = openSettingsButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This overload passes a null parent and no attachment. With no parent, the root's layout_
     * attributes are not turned into layout params, so whatever container adds the view later
     * decides them.
     */
    @NonNull
    public static LocationAccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocationAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. The parent only shapes the root's layout params, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_location_access, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with a NullPointerException naming the first missing ID, or with a ClassCastException
     * from the final cast if rootView is not a ConstraintLayout.
     */
    @NonNull
    public static LocationAccessBinding bind(@NonNull View rootView) {
        // The ID of each lookup is kept so that a missing view can be reported by name.
        int id;
        // Leaving this block by break skips the constructor call, and id still holds the ID whose
        // lookup returned null.
        missingId: {
            id = R.id.descriptionTextView;
            TextView descriptionTextView = rootView.findViewById(id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.gpsAccessDescriptionContainer;
            ConstraintLayout gpsAccessDescriptionContainer = rootView.findViewById(id);
            if (gpsAccessDescriptionContainer == null) {
                break missingId;
            }

            id = R.id.gpsDescriptionHeaderTextView;
            TextView gpsDescriptionHeaderTextView = rootView.findViewById(id);
            if (gpsDescriptionHeaderTextView == null) {
                break missingId;
            }

            id = R.id.gpsDescriptionLabelTextView;
            TextView gpsDescriptionLabelTextView = rootView.findViewById(id);
            if (gpsDescriptionLabelTextView == null) {
                break missingId;
            }

            id = R.id.gpsImageView;
            LottieAnimationView gpsImageView = rootView.findViewById(id);
            if (gpsImageView == null) {
                break missingId;
            }

            id = R.id.openSettingsButton;
            Button openSettingsButton = rootView.findViewById(id);
            if (openSettingsButton == null) {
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

            return new LocationAccessBinding((ConstraintLayout) rootView, descriptionTextView,
                    gpsAccessDescriptionContainer, gpsDescriptionHeaderTextView,
                    gpsDescriptionLabelTextView, gpsImageView, openSettingsButton, textView22,
                    titleTextView, toolbar, vehicleImageView);
        }
        // Example: if toolbar is missing but all earlier IDs are found, id equals R.id.toolbar
        // here, the message ends with the resource name for id/toolbar, and vehicleImageView is
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
