/*
 * Binds the dialog layout for the dashboard's why-confirm content, whose root is a
 * NestedScrollView. inflate builds the layout and hands its root to bind. bind checks, in order,
 * that six views exist and throws with the name of the first one that is missing. Only the root is
 * kept, so callers reach child views through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * A view binding for a dashboard why confirm dialog part
 */
public final class DashboardWhyConfirmBinding implements ViewBinding {
    /**
     * Root of the tree. bind casts the given view to NestedScrollView, so the layout's top element
     * must be of that class.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Receives the root and all six looked-up views in the order bind finds them, but stores only
     * the root.
     */
    private DashboardWhyConfirmBinding(
            @NonNull NestedScrollView rootView,
            @NonNull View backgroundView,
            @NonNull TextView descriptionTextView,
            @NonNull ConstraintLayout rootConstraintLayout,
            @NonNull TextView titleTextView,
            @NonNull View topHorizontalLineView,
            @NonNull ImageView whyConfirmImageView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardWhyConfirmBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater gets the parent for layout params but does not attach to it, so it returns
        // the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_fragment_dashboard_why_confirm, parent, false);
        // If attachToParent is true and parent is null, the call fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardWhyConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block to the throw below, with id left at the ID of
        // that lookup.
        missingId:
        {
            id = R.id.backgroundView;
            View backgroundView = rootView.findViewById(id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = rootView.findViewById(id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.rootConstraintLayout;
            ConstraintLayout rootConstraintLayout = rootView.findViewById(id);
            if (rootConstraintLayout == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.topHorizontalLineView;
            View topHorizontalLineView = rootView.findViewById(id);
            if (topHorizontalLineView == null) {
                break missingId;
            }

            id = R.id.whyConfirmImageView;
            ImageView whyConfirmImageView = rootView.findViewById(id);
            if (whyConfirmImageView == null) {
                break missingId;
            }

            return new DashboardWhyConfirmBinding(
                    (NestedScrollView) rootView,
                    backgroundView,
                    descriptionTextView,
                    rootConstraintLayout,
                    titleTextView,
                    topHorizontalLineView,
                    whyConfirmImageView
            );
        }
        // Only the first missing view is reported. For example, if both backgroundView and
        // titleTextView are absent, the break fires at backgroundView, so only that name appears
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
