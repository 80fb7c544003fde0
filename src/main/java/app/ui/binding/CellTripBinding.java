/*
 * Wraps the views of the trip cell layout in one object with typed, non-null fields, so callers do
 * not repeat lookups. Callers get an instance from inflate, which inflates R.layout.cell_trip and
 * passes its root to bind, or they call bind directly on a view that already holds that layout.
 * bind looks up each required id in a fixed order. It either builds the binding or throws an
 * exception that names the first id it could not find. The instance keeps only the view references
 * it captured, and those point into the caller's view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Only bind creates instances, because the constructor is private. Every public field is final and
 * assigned once, so a binding never changes after it is created.
 */
public final class CellTripBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that was passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addressTextView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final ImageView driverImageView;

    @NonNull
    public final TextView finalScoreTextView;

    @NonNull
    public final Group invalidTripGroup;

    @NonNull
    public final TextView invalidTripTextView;

    @NonNull
    public final TextView kmAndTimeTextView;

    /**
     * Holds the same object as rootView, not a child found by id, because bind passes the cast
     * root in as tripLayout.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final TextView scoreTextView;

    @NonNull
    public final ImageView tripInProgressImageView;

    @NonNull
    public final TextView uploadDateTextView;

    @NonNull
    public final Group uploadTripGroup;

    /**
     * Parameters follow the order of bind's lookups, and bind is the only caller. Changing the
     * order therefore means editing both lists together, and same-typed neighbours would still
     * compile if they were swapped.
     */
    private CellTripBinding(@NonNull RelativeLayout rootView,
                            @NonNull TextView addressTextView,
                            @NonNull TextView dateTextView,
                            @NonNull ImageView driverImageView,
                            @NonNull TextView finalScoreTextView,
                            @NonNull ImageView invalidImageView,
                            @NonNull Group invalidTripGroup,
                            @NonNull TextView invalidTripTextView,
                            @NonNull TextView kmAndTimeTextView,
                            @NonNull RelativeLayout tripLayout,
                            @NonNull TextView scoreTextView,
                            @NonNull ImageView tripInProgressImageView,
                            @NonNull TextView uploadDateTextView,
                            @NonNull Group uploadTripGroup,
                            @NonNull ImageView uploadingStartImageView) {
        this.rootView = rootView;
        this.addressTextView = addressTextView;
        this.dateTextView = dateTextView;
        this.driverImageView = driverImageView;
        this.finalScoreTextView = finalScoreTextView;
        this.invalidTripGroup = invalidTripGroup;
        this.invalidTripTextView = invalidTripTextView;
        this.kmAndTimeTextView = kmAndTimeTextView;
        this.mainLayout = tripLayout;
        this.scoreTextView = scoreTextView;
        this.tripInProgressImageView = tripInProgressImageView;
        this.uploadDateTextView = uploadDateTextView;
        this.uploadTripGroup = uploadTripGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellTripBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here because inflate with true returns the parent instead of the
        // inflated root that bind needs. Passing parent still lets the inflater build the root's
        // layout params from it. When attachToParent is true, parent must be non-null because
        // addView is called on it.
        View root = inflater.inflate(R.layout.cell_trip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the required ids; findViewById also checks the view
     * itself. The root must be a RelativeLayout or the cast throws ClassCastException. Example: if
     * dateTextView and scoreTextView are both absent, only dateTextView is named, because it is
     * checked first.
     */
    @NonNull
    public static CellTripBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.addressTextView;
            TextView addressTextView = rootView.findViewById(R.id.addressTextView);
            if (addressTextView == null) {
                break missingId;
            }

            id = R.id.dateTextView;
            TextView dateTextView = rootView.findViewById(R.id.dateTextView);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.driverImageView;
            ImageView driverImageView = rootView.findViewById(R.id.driverImageView);
            if (driverImageView == null) {
                break missingId;
            }

            id = R.id.finalScoreTextView;
            TextView finalScoreTextView = rootView.findViewById(R.id.finalScoreTextView);
            if (finalScoreTextView == null) {
                break missingId;
            }

            id = R.id.invalidImageView;
            ImageView invalidImageView = rootView.findViewById(R.id.invalidImageView);
            if (invalidImageView == null) {
                break missingId;
            }

            id = R.id.invalidTripGroup;
            Group invalidTripGroup = rootView.findViewById(R.id.invalidTripGroup);
            if (invalidTripGroup == null) {
                break missingId;
            }

            id = R.id.invalidTripTextView;
            TextView invalidTripTextView = rootView.findViewById(R.id.invalidTripTextView);
            if (invalidTripTextView == null) {
                break missingId;
            }

            id = R.id.kmAndTimeTextView;
            TextView kmAndTimeTextView = rootView.findViewById(R.id.kmAndTimeTextView);
            if (kmAndTimeTextView == null) {
                break missingId;
            }

            // The cast sits between lookups. A root that is not a RelativeLayout therefore fails
            // here with ClassCastException after the first eight views are found and before
            // scoreTextView is checked.
            RelativeLayout tripLayout = (RelativeLayout) rootView;

            id = R.id.scoreTextView;
            TextView scoreTextView = rootView.findViewById(R.id.scoreTextView);
            if (scoreTextView == null) {
                break missingId;
            }

            id = R.id.tripInProgressImageView;
            ImageView tripInProgressImageView = rootView.findViewById(R.id.tripInProgressImageView);
            if (tripInProgressImageView == null) {
                break missingId;
            }

            id = R.id.uploadDateTextView;
            TextView uploadDateTextView = rootView.findViewById(R.id.uploadDateTextView);
            if (uploadDateTextView == null) {
                break missingId;
            }

            id = R.id.uploadTripGroup;
            Group uploadTripGroup = rootView.findViewById(R.id.uploadTripGroup);
            if (uploadTripGroup == null) {
                break missingId;
            }

            id = R.id.uploadingStartImageView;
            ImageView uploadingStartImageView = rootView.findViewById(R.id.uploadingStartImageView);
            if (uploadingStartImageView == null) {
                break missingId;
            }

            // This cast and tripLayout refer to the same object, so getRoot() and mainLayout
            // always return one view.
            return new CellTripBinding((RelativeLayout) rootView, addressTextView, dateTextView,
                    driverImageView, finalScoreTextView, invalidImageView, invalidTripGroup,
                    invalidTripTextView, kmAndTimeTextView, tripLayout, scoreTextView,
                    tripInProgressImageView, uploadDateTextView, uploadTripGroup,
                    uploadingStartImageView);
        }
        // Reached only by a break. getResourceName turns the saved int id into its full name in
        // package:type/entry form, so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
