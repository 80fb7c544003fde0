/*
 * Gives typed access to the transaction-list screen layout. inflate builds the tree from
 * R.layout.activity_transaction_list, and bind looks up the fragment container, the toolbar and
 * the toolbar title, throwing if any is absent. Only the root and the toolbar are kept as fields;
 * the container and title are checked for presence and then dropped.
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

public final class TransactionListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Holds the Toolbar found under R.id.toolbar; this is the only child view this binding
     * exposes.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Accepts the fragment container and toolbar title view, but assigns only rootLayout and
     * toolbar.
     */
    private TransactionListBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FragmentContainerView fragmentContainerView,
            @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitleTextView) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TransactionListBinding bind(@NonNull View view) {
        // Lookup order is fragment container, toolbar, toolbar title. id always holds the id being
        // searched for, so it is correct for the message if a lookup fails.
        int id = R.id.fragment_container_view;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) view.findViewById(id);
        if (fragmentContainerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) view.findViewById(id);
            if (toolbar != null) {
                id = R.id.toolbarTitleTextView;
                TextView toolbarTitleTextView = (TextView) view.findViewById(id);
                if (toolbarTitleTextView != null) {
                    // The cast requires a ConstraintLayout root and runs only after all three
                    // lookups succeed.
                    return new TransactionListBinding((ConstraintLayout) view, fragmentContainerView, toolbar, toolbarTitleTextView);
                }
            }
        }
        // Example: if the toolbar title is absent, id equals R.id.toolbarTitleTextView and the
        // message ends with its full resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TransactionListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The root's XML layout params have no container
        // to be resolved against, so whoever adds the root later supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false returns the layout's own top view for bind to cast. When attachToRoot is
        // true, addView is called on parent, which must then be non-null.
        View root = inflater.inflate(R.layout.activity_transaction_list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
