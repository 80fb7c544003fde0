/*
 * Wraps the view tree of the competition-won layout and exposes its root and five of its views as
 * fields. Callers either call inflate, which builds the layout and passes its root to bind, or
 * call bind directly on a tree that already exists. bind looks up eight views by ID in a fixed
 * order and throws at the first one it cannot find. A binding object therefore exists only when
 * all eight views were found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * A view binding for a competition won fragment
 */
public final class CompetitionWonBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the given view to ConstraintLayout,
     * so a layout whose top element is of another class fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button collectAwardButton;

    @NonNull
    public final TextView competitionEndTextView;

    @NonNull
    public final ImageView competitionLogoImageView;

    @NonNull
    public final TextView winnersTextView;

    @NonNull
    public final TextView wonTextView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. All eight
     * looked-up views arrive here, but only the root and five of them are stored.
     */
    private CompetitionWonBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View circleViewContainer,
            @NonNull Button collectAwardButton,
            @NonNull TextView competitionEndTextView,
            @NonNull ImageView competitionLogoImageView,
            @NonNull ConstraintLayout congratulationAnimatedView,
            @NonNull TextView ohNoTitleTextView,
            @NonNull TextView winnersTextView,
            @NonNull TextView wonTextView
    ) {
        this.rootView = rootView;
        this.collectAwardButton = collectAwardButton;
        this.competitionEndTextView = competitionEndTextView;
        this.competitionLogoImageView = competitionLogoImageView;
        this.winnersTextView = winnersTextView;
        this.wonTextView = wonTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompetitionWonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToParent false lets the inflater build layout params from the
        // parent while still returning the layout's own root rather than the parent, and bind
        // needs that root.
        View root = inflater.inflate(R.layout.fragment_competition_won, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompetitionWonBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one shared exit. A null result breaks out
        // past the return to the throw below, and id still holds the ID that failed.
        missingId:
        {
            id = R.id.circleViewContainer;
            View circleViewContainer = rootView.findViewById(id);
            if (circleViewContainer == null) {
                break missingId;
            }

            id = R.id.collectAwardButton;
            Button collectAwardButton = rootView.findViewById(id);
            if (collectAwardButton == null) {
                break missingId;
            }

            id = R.id.competitionEndTextView;
            TextView competitionEndTextView = rootView.findViewById(id);
            if (competitionEndTextView == null) {
                break missingId;
            }

            id = R.id.competitionLogoImageView;
            ImageView competitionLogoImageView = rootView.findViewById(id);
            if (competitionLogoImageView == null) {
                break missingId;
            }

            id = R.id.congratulationAnimatedView;
            ConstraintLayout congratulationAnimatedView = rootView.findViewById(id);
            if (congratulationAnimatedView == null) {
                break missingId;
            }

            id = R.id.ohNoTitleTextView;
            TextView ohNoTitleTextView = rootView.findViewById(id);
            if (ohNoTitleTextView == null) {
                break missingId;
            }

            id = R.id.winnersTextView;
            TextView winnersTextView = rootView.findViewById(id);
            if (winnersTextView == null) {
                break missingId;
            }

            id = R.id.wonTextView;
            TextView wonTextView = rootView.findViewById(id);
            if (wonTextView == null) {
                break missingId;
            }

            return new CompetitionWonBinding(
                    (ConstraintLayout) rootView,
                    circleViewContainer,
                    collectAwardButton,
                    competitionEndTextView,
                    competitionLogoImageView,
                    congratulationAnimatedView,
                    ohNoTitleTextView,
                    winnersTextView,
                    wonTextView
            );
        }
        // getResourceName turns the numeric ID into its package:type/entry name. For example, if
        // only collectAwardButton is absent, the lookups stop at that step and the message names
        // that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
