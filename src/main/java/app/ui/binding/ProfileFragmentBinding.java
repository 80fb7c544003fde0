/*
 * Gives typed access to the views of the fragment_profile layout. inflate creates the tree and
 * passes its root to bind, which looks up twenty-one IDs in a fixed order and calls the private
 * constructor only if every one is found. For the fleet, registration date, trial end and trial
 * sections, the Group and the value text view are kept in fields, while the matching title text
 * view is only checked. The info group, the policies group and container, and the profile name
 * text view are kept as well. The images and the user info container are checked for presence and
 * then dropped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * ViewBinding for fragment_profile.xml.
 */
public final class ProfileFragmentBinding implements ViewBinding {

    /**
     * Set from the cast in bind, so fragment_profile's top-level view must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Group and value text view come in pairs for the fleet, registration date, trial end and
     * trial rows. A caller can fill in the value and use the Group to show or hide the views it
     * references in one call.
     */
    @NonNull
    public final Group fleetGroup;

    @NonNull
    public final TextView fleetValueTextView;

    /**
     * infoGroup is kept, but infoImageView and iDetailImageView, which bind also requires, are not
     * stored.
     */
    @NonNull
    public final Group infoGroup;

    /**
     * Typed as LinearLayout rather than View, so its LinearLayout and ViewGroup methods, such as
     * adding child views, are available without a cast.
     */
    @NonNull
    public final LinearLayout policiesContainerLinearLayout;

    /**
     * policiesGroup is kept, while policiesTextView is only checked for presence by bind.
     */
    @NonNull
    public final Group policiesGroup;

    /**
     * Among the kept views, this is the only text view with no Group field beside it.
     */
    @NonNull
    public final TextView profileNameTextView;

    @NonNull
    public final Group registrationDateGroup;

    @NonNull
    public final TextView registrationDateValueTextView;

    @NonNull
    public final Group trialEndGroup;

    @NonNull
    public final TextView trialEndValueTextView;

    @NonNull
    public final Group trialGroup;

    @NonNull
    public final TextView trialValueTextView;

    /**
     * Takes twenty-two parameters in bind's lookup order, with the root first; nine of them are
     * not stored. Adding a view to the layout means adding a parameter here, a lookup in bind and,
     * if needed, a field.
     */
    private ProfileFragmentBinding(
            @NonNull ConstraintLayout root,
            @NonNull Group fleetGroup,
            @NonNull TextView fleetTitleTextView,
            @NonNull TextView fleetValueTextView,
            @NonNull ImageView iDetailImageView,
            @NonNull Group infoGroup,
            @NonNull ImageView infoImageView,
            @NonNull LinearLayout policiesContainerLinearLayout,
            @NonNull Group policiesGroup,
            @NonNull TextView policiesTextView,
            @NonNull ImageView profileImageView,
            @NonNull TextView profileNameTextView,
            @NonNull Group registrationDateGroup,
            @NonNull TextView registrationDateTitleTextView,
            @NonNull TextView registrationDateValueTextView,
            @NonNull Group trialEndGroup,
            @NonNull TextView trialEndTitleTextView,
            @NonNull TextView trialEndValueTextView,
            @NonNull Group trialGroup,
            @NonNull TextView trialTitleTextView,
            @NonNull TextView trialValueTextView,
            @NonNull ConstraintLayout userInfoContainerConstraintLayout) {
        // The root parameter is named root, not rootView; it is the same object bind cast to
        // ConstraintLayout.
        this.rootView = root;
        this.fleetGroup = fleetGroup;
        this.fleetValueTextView = fleetValueTextView;
        this.infoGroup = infoGroup;
        this.policiesContainerLinearLayout = policiesContainerLinearLayout;
        this.policiesGroup = policiesGroup;
        this.profileNameTextView = profileNameTextView;
        this.registrationDateGroup = registrationDateGroup;
        this.registrationDateValueTextView = registrationDateValueTextView;
        this.trialEndGroup = trialEndGroup;
        this.trialEndValueTextView = trialEndValueTextView;
        this.trialGroup = trialGroup;
        this.trialValueTextView = trialValueTextView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the layout's ConstraintLayout root. The lookups run from fleetGroup to
     * userInfoContainerConstraintLayout, and only the first absent ID is reported, even when
     * several are missing.
     */
    @NonNull
    public static ProfileFragmentBinding bind(@NonNull View rootView) {
        // The ID of each lookup is kept so that a missing view can be reported by name.
        int id;
        // Every failed lookup breaks out of this block and skips the return, so the message code
        // is reached only with id naming the view that was not found.
        missingId:
        {
            id = R.id.fleetGroup;
            Group fleetGroup = rootView.findViewById(id);
            if (fleetGroup == null) {
                break missingId;
            }

            id = R.id.fleetTitleTextView;
            TextView fleetTitleTextView = rootView.findViewById(id);
            if (fleetTitleTextView == null) {
                break missingId;
            }

            id = R.id.fleetValueTextView;
            TextView fleetValueTextView = rootView.findViewById(id);
            if (fleetValueTextView == null) {
                break missingId;
            }

            id = R.id.iDetailImageView;
            ImageView iDetailImageView = rootView.findViewById(id);
            if (iDetailImageView == null) {
                break missingId;
            }

            id = R.id.infoGroup;
            Group infoGroup = rootView.findViewById(id);
            if (infoGroup == null) {
                break missingId;
            }

            id = R.id.infoImageView;
            ImageView infoImageView = rootView.findViewById(id);
            if (infoImageView == null) {
                break missingId;
            }

            id = R.id.policiesContainerLinearLayout;
            LinearLayout policiesContainerLinearLayout = rootView.findViewById(id);
            if (policiesContainerLinearLayout == null) {
                break missingId;
            }

            id = R.id.policiesGroup;
            Group policiesGroup = rootView.findViewById(id);
            if (policiesGroup == null) {
                break missingId;
            }

            id = R.id.policiesTextView;
            TextView policiesTextView = rootView.findViewById(id);
            if (policiesTextView == null) {
                break missingId;
            }

            id = R.id.profileImageView;
            ImageView profileImageView = rootView.findViewById(id);
            if (profileImageView == null) {
                break missingId;
            }

            id = R.id.profileNameTextView;
            TextView profileNameTextView = rootView.findViewById(id);
            if (profileNameTextView == null) {
                break missingId;
            }

            id = R.id.registrationDateGroup;
            Group registrationDateGroup = rootView.findViewById(id);
            if (registrationDateGroup == null) {
                break missingId;
            }

            id = R.id.registrationDateTitleTextView;
            TextView registrationDateTitleTextView = rootView.findViewById(id);
            if (registrationDateTitleTextView == null) {
                break missingId;
            }

            id = R.id.registrationDateValueTextView;
            TextView registrationDateValueTextView = rootView.findViewById(id);
            if (registrationDateValueTextView == null) {
                break missingId;
            }

            id = R.id.trialEndGroup;
            Group trialEndGroup = rootView.findViewById(id);
            if (trialEndGroup == null) {
                break missingId;
            }

            id = R.id.trialEndTitleTextView;
            TextView trialEndTitleTextView = rootView.findViewById(id);
            if (trialEndTitleTextView == null) {
                break missingId;
            }

            id = R.id.trialEndValueTextView;
            TextView trialEndValueTextView = rootView.findViewById(id);
            if (trialEndValueTextView == null) {
                break missingId;
            }

            id = R.id.trialGroup;
            Group trialGroup = rootView.findViewById(id);
            if (trialGroup == null) {
                break missingId;
            }

            id = R.id.trialTitleTextView;
            TextView trialTitleTextView = rootView.findViewById(id);
            if (trialTitleTextView == null) {
                break missingId;
            }

            id = R.id.trialValueTextView;
            TextView trialValueTextView = rootView.findViewById(id);
            if (trialValueTextView == null) {
                break missingId;
            }

            // userInfoContainerConstraintLayout is a ConstraintLayout inside the root
            // ConstraintLayout. It is the last ID checked and is not kept.
            id = R.id.userInfoContainerConstraintLayout;
            ConstraintLayout userInfoContainerConstraintLayout = rootView.findViewById(id);
            if (userInfoContainerConstraintLayout == null) {
                break missingId;
            }

            // Reached only with all twenty-one views found; a root that is not a ConstraintLayout
            // still fails here with a ClassCastException.
            return new ProfileFragmentBinding((ConstraintLayout) rootView, fleetGroup,
                    fleetTitleTextView, fleetValueTextView, iDetailImageView, infoGroup,
                    infoImageView, policiesContainerLinearLayout, policiesGroup, policiesTextView,
                    profileImageView, profileNameTextView, registrationDateGroup,
                    registrationDateTitleTextView, registrationDateValueTextView, trialEndGroup,
                    trialEndTitleTextView, trialEndValueTextView, trialGroup, trialTitleTextView,
                    trialValueTextView, userInfoContainerConstraintLayout);
        }
        // Example: if trialEndGroup and trialGroup are both missing, the break happens at
        // trialEndGroup because it is checked first. The message names that resource, ending in
        // id/trialEndGroup, and trialGroup is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params that match the parent's type.
        // attachToRoot is false, and attaching is left to the check below.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // Needs a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows attachment, so a missing ID throws after the root has already been added
        // to parent.
        return bind(root);
    }
}
