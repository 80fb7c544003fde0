/*
 * Binds the driver-type selection screen, whose root is a ScrollView holding one container for
 * fleet drivers and one for individual drivers. Only these two containers are exposed as fields.
 * Callers build the screen through either inflate overload, both of which end in bind, or call
 * bind on an existing tree. bind looks up sixteen views in a fixed order and stops at the first
 * missing one, reporting it by resource name. If none is missing, it casts the root and builds the
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * A view binding for a select driver type screen
 */
public final class SelectDriverTypeBinding implements ViewBinding {
    /**
     * Root of the screen, returned by getRoot. bind casts the given view to ScrollView, so the
     * layout's top element must be of that class.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Container found under the fleetDriverContainer ID. It is one of only two child views stored
     * on the binding.
     */
    @NonNull
    public final ConstraintLayout fleetDriverContainer;

    /**
     * Container found under the individualDriverContainer ID. Together with fleetDriverContainer,
     * it is the only child view callers can reach without going through getRoot.
     */
    @NonNull
    public final ConstraintLayout individualDriverContainer;

    /**
     * Takes the root and all sixteen looked-up views in the order bind finds them. Only the root
     * and the two containers are stored.
     */
    private SelectDriverTypeBinding(
            @NonNull ScrollView rootView,
            @NonNull TextView accelScoreSideTextView,
            @NonNull ImageView cloudImageView,
            @NonNull TextView descriptionTextView,
            @NonNull ImageView fleetArrowImageView,
            @NonNull ConstraintLayout fleetDriverContainer,
            @NonNull ImageView fleetDriverImageView,
            @NonNull ImageView individualArrowImageView,
            @NonNull ConstraintLayout individualDriverContainer,
            @NonNull ImageView individualDriverImageView,
            @NonNull TextView textView10,
            @NonNull TextView textView17,
            @NonNull TextView textView22,
            @NonNull TextView textView9,
            @NonNull TextView titleTextView,
            @NonNull Toolbar toolbar,
            @NonNull ImageView vehicleImageView
    ) {
        this.rootView = rootView;
        this.fleetDriverContainer = fleetDriverContainer;
        this.individualDriverContainer = individualDriverContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectDriverTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Form with no parent. The root is inflated without a parent, so no parent-derived layout
        // params are attached and the view is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectDriverTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only so the inflater can build layout params. Because attachToRoot
        // is false, the inflater returns the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_select_driver_type, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectDriverTypeBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block to the throw at the end, and id keeps the
        // ID that was not found.
        missingId:
        {
            id = R.id.accelScoreSideTextView;
            TextView accelScoreSideTextView = rootView.findViewById(id);
            if (accelScoreSideTextView == null) {
                break missingId;
            }

            id = R.id.cloudImageView;
            ImageView cloudImageView = rootView.findViewById(id);
            if (cloudImageView == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = rootView.findViewById(id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.fleetArrowImageView;
            ImageView fleetArrowImageView = rootView.findViewById(id);
            if (fleetArrowImageView == null) {
                break missingId;
            }

            id = R.id.fleetDriverContainer;
            ConstraintLayout fleetDriverContainer = rootView.findViewById(id);
            if (fleetDriverContainer == null) {
                break missingId;
            }

            id = R.id.fleetDriverImageView;
            ImageView fleetDriverImageView = rootView.findViewById(id);
            if (fleetDriverImageView == null) {
                break missingId;
            }

            id = R.id.individualArrowImageView;
            ImageView individualArrowImageView = rootView.findViewById(id);
            if (individualArrowImageView == null) {
                break missingId;
            }

            id = R.id.individualDriverContainer;
            ConstraintLayout individualDriverContainer = rootView.findViewById(id);
            if (individualDriverContainer == null) {
                break missingId;
            }

            id = R.id.individualDriverImageView;
            ImageView individualDriverImageView = rootView.findViewById(id);
            if (individualDriverImageView == null) {
                break missingId;
            }

            // Each lookup assigns to a typed local, so a view that is present under the right ID
            // but has an incompatible class throws a ClassCastException here instead of breaking
            // out.
            id = R.id.textView10;
            TextView textView10 = rootView.findViewById(id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = rootView.findViewById(id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = rootView.findViewById(id);
            if (textView22 == null) {
                break missingId;
            }

            // The IDs are checked in string order, so textView9 comes after textView22. The order
            // decides which ID is reported when several are missing, but it does not change the
            // result when all are present.
            id = R.id.textView9;
            TextView textView9 = rootView.findViewById(id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            // The local is the androidx appcompat Toolbar, so the layout must declare that class
            // under this ID, or the typed assignment fails.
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

            // The cast to ScrollView runs only after all sixteen lookups succeed, so a missing ID
            // is reported before a wrong root type is.
            return new SelectDriverTypeBinding(
                    (ScrollView) rootView,
                    accelScoreSideTextView,
                    cloudImageView,
                    descriptionTextView,
                    fleetArrowImageView,
                    fleetDriverContainer,
                    fleetDriverImageView,
                    individualArrowImageView,
                    individualDriverContainer,
                    individualDriverImageView,
                    textView10,
                    textView17,
                    textView22,
                    textView9,
                    titleTextView,
                    toolbar,
                    vehicleImageView
            );
        }
        // The resource name of the last ID that was tried goes into the exception message. For
        // example, a layout without vehicleImageView gets through fifteen lookups and then reports
        // that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
