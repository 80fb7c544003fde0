/*
 * Gives typed access to the challenge-history container layout. inflate builds the view tree from
 * R.layout.activity_challenge_history_container and hands its top view to bind. bind looks up the
 * fragment container, the title text and the toolbar by id, and throws if any one is absent. Only
 * the root and the toolbar are kept as fields; the other two views are checked for presence and
 * then dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ChallengeHistoryContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes every view that bind found, but assigns only rootLayout and toolbar; the
     * fragmentContainerView and titleTextView arguments are not stored anywhere.
     */
    private ChallengeHistoryContainerBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FragmentContainerView fragmentContainerView,
            @NonNull TextView titleTextView,
            @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ChallengeHistoryContainerBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so when a null ends the chain it names
        // the first missing view. Lookups run in this order: fragment container, title, toolbar.
        int id = R.id.fragment_container_view;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) view.findViewById(id);
        if (fragmentContainerView != null) {
            id = R.id.titleTextView;
            TextView titleTextView = (TextView) view.findViewById(id);
            if (titleTextView != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) view.findViewById(id);
                if (toolbar != null) {
                    // The cast assumes the layout's top view is a ConstraintLayout; any other root
                    // type fails here with ClassCastException.
                    return new ChallengeHistoryContainerBinding((ConstraintLayout) view, fragmentContainerView, titleTextView, toolbar);
                }
            }
        }
        // Example: if the title view is absent, id still equals R.id.titleTextView at this point,
        // so the message ends with that id's full resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChallengeHistoryContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, inflate has no container from which to build layout params for the
        // root, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChallengeHistoryContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false makes inflate return the layout's own top view, where true would return
        // parent, while parent still supplies fitting layout params; attaching is then done by
        // hand. When attachToRoot is true, parent must be non-null because addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_challenge_history_container, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
