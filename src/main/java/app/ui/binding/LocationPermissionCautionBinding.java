/*
 * Gives typed access to the location-permission caution dialog layout. inflate builds the tree
 * from R.layout.dialog_location_permission_caution, and bind checks that the button, the
 * description and the title exist, throwing an exception naming the first missing one. Callers get
 * the button, for attaching a click handler, and the description text view as fields. The title is
 * checked for presence but not kept. Only the three-argument inflate exists, so callers pass a
 * parent or null and the attach flag explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class LocationPermissionCautionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Holds the Button found under R.id.changePermissionButton; this is where callers attach the
     * action that leads to changing the permission.
     */
    @NonNull
    public final Button changePermissionButton;

    /**
     * Holds the TextView found under R.id.locationServiceDescriptionTextView; its text can be
     * replaced after binding.
     */
    @NonNull
    public final TextView locationServiceDescriptionTextView;

    /**
     * Receives the title view as well, but assigns only the root, the button and the description.
     */
    private LocationPermissionCautionBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Button changePermissionButton,
            @NonNull TextView locationServiceDescriptionTextView,
            @NonNull TextView locationServiceTitleTextView) {
        this.rootLayout = rootLayout;
        this.changePermissionButton = changePermissionButton;
        this.locationServiceDescriptionTextView = locationServiceDescriptionTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LocationPermissionCautionBinding bind(@NonNull View view) {
        // Lookup order is button, description, title. id is updated before each lookup so a
        // failure names the first view that was not found.
        int id = R.id.changePermissionButton;
        Button changePermissionButton = (Button) view.findViewById(id);
        if (changePermissionButton != null) {
            id = R.id.locationServiceDescriptionTextView;
            TextView locationServiceDescriptionTextView = (TextView) view.findViewById(id);
            if (locationServiceDescriptionTextView != null) {
                id = R.id.locationServiceTitleTextView;
                TextView locationServiceTitleTextView = (TextView) view.findViewById(id);
                if (locationServiceTitleTextView != null) {
                    // The cast requires a ConstraintLayout root; it runs only after all three
                    // lookups succeed.
                    return new LocationPermissionCautionBinding((ConstraintLayout) view, changePermissionButton, locationServiceDescriptionTextView, locationServiceTitleTextView);
                }
            }
        }
        // Example: if only the title is missing, id equals R.id.locationServiceTitleTextView here
        // and its resource name ends the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LocationPermissionCautionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false makes inflate return the dialog layout's own top view. The manual addView
        // then attaches it only when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_location_permission_caution, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
