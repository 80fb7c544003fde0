/*
 * Binds a layout that holds a close image, an edit field, a sign-in button and an included logo
 * view, and exposes the first three as public fields. inflate calls bind on the inflated root.
 * bind checks each required id in order and throws, naming the first one missing. The logo is not
 * kept as a plain view: bind wraps it in a RootViewBinding before building the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import io.peltaren.safedriving.R;

/**
 * View binding for activity_easy_sign_in_with_link.xml
 */
public final class GoalState implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final Button signInButton;

    /**
     * Takes the nested RootViewBinding for the logo rather than its view, plus every other checked
     * view. Only rootView, closeImageView, editText and signInButton are stored.
     */
    private GoalState(@NonNull ConstraintLayout rootView,
                      @NonNull ImageView closeImageView,
                      @NonNull TextView descriptionTextView,
                      @NonNull AppCompatEditText editText,
                      @NonNull RootViewBinding logoImageView,
                      @NonNull Button signInButton,
                      @NonNull TextInputLayout textInputLayout,
                      @NonNull TextView titleTextView,
                      @NonNull FrameLayout topLayout) {
        this.rootView = rootView;
        this.closeImageView = closeImageView;
        this.editText = editText;
        this.signInButton = signInButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoalState inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoalState inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value equal to the inflated root that bind expects,
        // and a given parent still supplies layout params. attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_easy_sign_in_with_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoalState bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            id = R.id.closeImageView;
            ImageView closeImageView = rootView.findViewById(R.id.closeImageView);
            if (closeImageView == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.editText;
            AppCompatEditText editText = rootView.findViewById(R.id.editText);
            if (editText == null) {
                break missingId;
            }

            id = R.id.logoImageView;
            // Uses the id variable just set, which equals R.id.logoImageView. It keeps the plain
            // View type, so a widget of any class at that id passes before being handed on.
            View logoImageView = rootView.findViewById(id);
            if (logoImageView == null) {
                break missingId;
            }
            // The nested binding is built right after the logo view is found and before the
            // remaining checks. Any failure inside RootViewBinding.bind therefore surfaces ahead
            // of a missing signInButton or any later view.
            RootViewBinding binding_logoImageView = RootViewBinding.bind(logoImageView);

            id = R.id.signInButton;
            Button signInButton = rootView.findViewById(R.id.signInButton);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = rootView.findViewById(R.id.textInputLayout);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(R.id.titleTextView);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.topLayout;
            FrameLayout topLayout = rootView.findViewById(R.id.topLayout);
            if (topLayout == null) {
                break missingId;
            }

            // The cast of the root to ConstraintLayout happens last, after all lookups have
            // succeeded.
            return new GoalState((ConstraintLayout) rootView, closeImageView, descriptionTextView,
                    editText, binding_logoImageView, signInButton, textInputLayout, titleTextView,
                    topLayout);
        }
        // Reached only through a break. The message carries the full resource name of the id saved
        // just before the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
