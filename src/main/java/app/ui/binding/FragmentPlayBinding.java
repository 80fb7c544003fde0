/*
 * Gives typed access to the views of the fragment_play layout, so callers do not need their own
 * findViewById calls. inflate creates the view tree from R.layout.fragment_play, adds it to the
 * parent only when asked, and passes the new root to bind. bind looks up eleven IDs in a fixed
 * order under that root and stops at the first one that is absent; if all are found, it calls the
 * private constructor. Only the root, the three Group views and the challenge list image are kept
 * in fields; the other views are checked for presence and then dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * ViewBinding for fragment_play.xml.
 */
public final class FragmentPlayBinding implements ViewBinding {

    /**
     * bind does not find this by ID; it casts the view it was given, so the layout's top-level
     * view must itself be a NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * A ConstraintLayout Group applies a visibility change to every view it references, so this
     * field and the two Group fields below let a caller show or hide a set of views with one call.
     */
    @NonNull
    public final Group challengesGroup;

    @NonNull
    public final Group competitionsGroup;

    @NonNull
    public final Group smGroup;

    @NonNull
    public final ImageView challengeListImageView;

    /**
     * Because the constructor is private, bind is the only way to get an instance. It receives
     * every view bind found, in lookup order, but keeps only five; the frame layouts and text
     * views are accepted and not stored.
     */
    private FragmentPlayBinding(
            @NonNull NestedScrollView rootView,
            @NonNull ImageView challengeListImageView,
            @NonNull FrameLayout challengesFragment,
            @NonNull Group challengesGroup,
            @NonNull TextView challengesTitleTextView,
            @NonNull FrameLayout competitionsFragment,
            @NonNull Group competitionsGroup,
            @NonNull TextView competitionsTitleTextView,
            @NonNull FrameLayout fenviVioFragment,
            @NonNull Group smGroup,
            @NonNull TextView smTitleTextView,
            @NonNull TextView textView) {

        this.rootView = rootView;
        this.challengesGroup = challengesGroup;
        this.competitionsGroup = competitionsGroup;
        this.smGroup = smGroup;
        this.challengeListImageView = challengeListImageView;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the fragment_play root itself. findViewById searches it and its descendants
     * for each ID, and the final cast needs it to be a NestedScrollView. A missing ID ends in a
     * NullPointerException, and a root of the wrong type ends in a ClassCastException.
     */
    @NonNull
    public static FragmentPlayBinding bind(@NonNull View rootView) {
        // The ID of each lookup is kept so that a missing view can be reported by name.
        int id;
        // A break out of this labeled block skips the return and falls through to the error path,
        // with id still holding the ID that just failed. Views later in the list are never looked
        // up, so only the first missing one is reported.
        missingId: {
            id = R.id.challengeListImageView;
            ImageView challengeListImageView = rootView.findViewById(id);
            if (challengeListImageView == null) {
                break missingId;
            }

            id = R.id.challengesFragment;
            FrameLayout challengesFragment = rootView.findViewById(id);
            if (challengesFragment == null) {
                break missingId;
            }

            id = R.id.challengesGroup;
            Group challengesGroup = rootView.findViewById(id);
            if (challengesGroup == null) {
                break missingId;
            }

            id = R.id.challengesTitleTextView;
            TextView challengesTitleTextView = rootView.findViewById(id);
            if (challengesTitleTextView == null) {
                break missingId;
            }

            id = R.id.competitionsFragment;
            FrameLayout competitionsFragment = rootView.findViewById(id);
            if (competitionsFragment == null) {
                break missingId;
            }

            id = R.id.competitionsGroup;
            Group competitionsGroup = rootView.findViewById(id);
            if (competitionsGroup == null) {
                break missingId;
            }

            id = R.id.competitionsTitleTextView;
            TextView competitionsTitleTextView = rootView.findViewById(id);
            if (competitionsTitleTextView == null) {
                break missingId;
            }

            id = R.id.fenviVioFragment;
            FrameLayout fenviVioFragment = rootView.findViewById(id);
            if (fenviVioFragment == null) {
                break missingId;
            }

            id = R.id.smGroup;
            Group smGroup = rootView.findViewById(id);
            if (smGroup == null) {
                break missingId;
            }

            id = R.id.smTitleTextView;
            TextView smTitleTextView = rootView.findViewById(id);
            if (smTitleTextView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // This point is reached only when all eleven lookups succeed, so a root of another
            // type passes every ID check first and only then fails this cast.
            return new FragmentPlayBinding((NestedScrollView) rootView, challengeListImageView,
                    challengesFragment, challengesGroup, challengesTitleTextView, competitionsFragment,
                    competitionsGroup, competitionsTitleTextView, fenviVioFragment, smGroup,
                    smTitleTextView, textView);
        }
        // Example: if challengesFragment is absent, the block is left with id equal to
        // R.id.challengesFragment. getResourceName turns it into the full package:type/entry name
        // ending in id/challengesFragment, which becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed while attachToRoot stays false, so the inflater can build the root's
        // layout params from the parent's type without adding the view; the view is added below
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_play, parent, false);
        // parent is dereferenced on this branch, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if an ID is missing the exception is thrown with the
        // root already attached to parent.
        return bind(root);
    }
}
