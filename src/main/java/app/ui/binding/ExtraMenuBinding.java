/*
 * Gives typed access to the extra-menu fragment layout, whose top view is a NestedScrollView.
 * inflate builds the tree from R.layout.fragment_extra_menu and passes it to bind. bind checks for
 * inflatedLayout and textView and keeps only the LinearLayout as a public field; textView is
 * checked but not kept. Only the three-argument inflate is offered, so callers always state a
 * parent or null and the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ExtraMenuBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootScrollView;

    /**
     * Holds the LinearLayout found under R.id.inflatedLayout; callers reach its children through
     * this field.
     */
    @NonNull
    public final LinearLayout inflatedLayout;

    private ExtraMenuBinding(@NonNull NestedScrollView rootScrollView,
            @NonNull LinearLayout inflatedLayout,
            @NonNull TextView textView) {
        this.rootScrollView = rootScrollView;
        this.inflatedLayout = inflatedLayout;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScrollView;
    }

    @NonNull
    public static ExtraMenuBinding bind(@NonNull View view) {
        // Looks up inflatedLayout first, then textView. id tracks the current lookup, so the
        // exception names whichever of the two was missing first.
        int id = R.id.inflatedLayout;
        LinearLayout inflatedLayout = (LinearLayout) view.findViewById(id);
        if (inflatedLayout != null) {
            id = R.id.textView;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
                // The cast requires a NestedScrollView root; a different root type fails with
                // ClassCastException after both lookups succeed.
                return new ExtraMenuBinding((NestedScrollView) view, inflatedLayout, textView);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ExtraMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing false keeps the returned view as the layout's own top view, which bind casts.
        // With attachToRoot true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_extra_menu, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
