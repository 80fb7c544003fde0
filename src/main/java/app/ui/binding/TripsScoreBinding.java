/*
 * Binds a score panel whose root ConstraintLayout holds score texts, a no-score text, trip and
 * kilometre counters, and a nested info layout. Unlike the other bindings here, it offers only
 * bind, so the caller must supply a tree that is already inflated. bind looks up nineteen views by
 * ID in order and throws at the first missing one. It uses the root itself as the binding's root.
 * Eight child views are exposed, one of them under a field name that differs from its layout ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Holds the root and eight child views once bind has checked the layout. The constructor is
 * private, so bind is the only way to create an instance.
 */
public final class TripsScoreBinding implements ViewBinding {
    /**
     * The same object that bind also passes in as nubieScoreLayout, so getRoot and that layout are
     * one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView kmLeftTextView;

    /**
     * Holds the view found under the mainNubieLayout ID. The field name differs from the ID, so
     * look up mainNubieLayout in the layout when changing this view.
     */
    @NonNull
    public final ConstraintLayout newbieInfoView;

    @NonNull
    public final TextView noScoreTextView;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view it references, so one
     * call shows or hides that set of views together.
     */
    @NonNull
    public final Group nubieScoreGroup;

    @NonNull
    public final TextView scoreTextView;

    @NonNull
    public final TextView sideScoreTextView;

    @NonNull
    public final TextView tripsLeftTextView;

    @NonNull
    public final TextView tripsLeftValueTextView;

    /**
     * The root arrives twice, as rootView and as nubieScoreLayout. mainNubieLayout is stored as
     * newbieInfoView, and ten of the twenty-one parameters are not stored at all.
     */
    private TripsScoreBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout6,
            @NonNull ConstraintLayout endLayout,
            @NonNull ImageView imageView22,
            @NonNull ImageView imageView23,
            @NonNull ImageView imageView28,
            @NonNull ImageView imageView29,
            @NonNull ImageView imageView30,
            @NonNull TextView kmLeftTextView,
            @NonNull ConstraintLayout mainNubieLayout,
            @NonNull TextView noScoreTextView,
            @NonNull ConstraintLayout nubieScoreLayout,
            @NonNull Group nubieScoreGroup,
            @NonNull ImageView profileImageView,
            @NonNull TextView scoreTextView,
            @NonNull TextView sideScoreTextView,
            @NonNull ConstraintLayout startLayout,
            @NonNull TextView textView42,
            @NonNull TextView textView43,
            @NonNull TextView tripsLeftTextView,
            @NonNull TextView tripsLeftValueTextView
    ) {
        this.rootView = rootView;
        this.kmLeftTextView = kmLeftTextView;
        this.newbieInfoView = mainNubieLayout;
        this.noScoreTextView = noScoreTextView;
        this.nubieScoreGroup = nubieScoreGroup;
        this.scoreTextView = scoreTextView;
        this.sideScoreTextView = sideScoreTextView;
        this.tripsLeftTextView = tripsLeftTextView;
        this.tripsLeftValueTextView = tripsLeftValueTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripsScoreBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block to the throw at the end, and id keeps the
        // ID that was not found.
        missingId:
        {
            // Lookups run in string order of ID name, so imageView22 through imageView30 are
            // checked before kmLeftTextView.
            id = R.id.constraintLayout6;
            ConstraintLayout constraintLayout6 = rootView.findViewById(id);
            if (constraintLayout6 == null) {
                break missingId;
            }

            id = R.id.endLayout;
            ConstraintLayout endLayout = rootView.findViewById(id);
            if (endLayout == null) {
                break missingId;
            }

            id = R.id.imageView22;
            ImageView imageView22 = rootView.findViewById(id);
            if (imageView22 == null) {
                break missingId;
            }

            id = R.id.imageView23;
            ImageView imageView23 = rootView.findViewById(id);
            if (imageView23 == null) {
                break missingId;
            }

            id = R.id.imageView28;
            ImageView imageView28 = rootView.findViewById(id);
            if (imageView28 == null) {
                break missingId;
            }

            id = R.id.imageView29;
            ImageView imageView29 = rootView.findViewById(id);
            if (imageView29 == null) {
                break missingId;
            }

            id = R.id.imageView30;
            ImageView imageView30 = rootView.findViewById(id);
            if (imageView30 == null) {
                break missingId;
            }

            id = R.id.kmLeftTextView;
            TextView kmLeftTextView = rootView.findViewById(id);
            if (kmLeftTextView == null) {
                break missingId;
            }

            id = R.id.mainNubieLayout;
            ConstraintLayout mainNubieLayout = rootView.findViewById(id);
            if (mainNubieLayout == null) {
                break missingId;
            }

            id = R.id.noScoreTextView;
            TextView noScoreTextView = rootView.findViewById(id);
            if (noScoreTextView == null) {
                break missingId;
            }

            // The root view itself is passed as this layout
            ConstraintLayout nubieScoreLayout = (ConstraintLayout) rootView;

            // The cast above runs only after ten lookups have passed. A root of another class
            // therefore throws a ClassCastException only when those ten IDs were all found.
            // nubieScoreLayout is never looked up by ID, so its name can never appear in the
            // missing-view message.
            id = R.id.nubieScoreGroup;
            Group nubieScoreGroup = rootView.findViewById(id);
            if (nubieScoreGroup == null) {
                break missingId;
            }

            id = R.id.profileImageView;
            ImageView profileImageView = rootView.findViewById(id);
            if (profileImageView == null) {
                break missingId;
            }

            // Each typed assignment also requires the found view to be of a compatible class. For
            // example, a non-TextView under scoreTextView fails here with a ClassCastException
            // rather than with the missing-ID message.
            id = R.id.scoreTextView;
            TextView scoreTextView = rootView.findViewById(id);
            if (scoreTextView == null) {
                break missingId;
            }

            id = R.id.sideScoreTextView;
            TextView sideScoreTextView = rootView.findViewById(id);
            if (sideScoreTextView == null) {
                break missingId;
            }

            id = R.id.startLayout;
            ConstraintLayout startLayout = rootView.findViewById(id);
            if (startLayout == null) {
                break missingId;
            }

            id = R.id.textView42;
            TextView textView42 = rootView.findViewById(id);
            if (textView42 == null) {
                break missingId;
            }

            id = R.id.textView43;
            TextView textView43 = rootView.findViewById(id);
            if (textView43 == null) {
                break missingId;
            }

            id = R.id.tripsLeftTextView;
            TextView tripsLeftTextView = rootView.findViewById(id);
            if (tripsLeftTextView == null) {
                break missingId;
            }

            // Last of the nineteen lookups. Reaching the return below means every ID was found.
            id = R.id.tripsLeftValueTextView;
            TextView tripsLeftValueTextView = rootView.findViewById(id);
            if (tripsLeftValueTextView == null) {
                break missingId;
            }

            // nubieScoreLayout is passed both as the first argument, which becomes the binding
            // root, and as the twelfth.
            return new TripsScoreBinding(
                    nubieScoreLayout,
                    constraintLayout6,
                    endLayout,
                    imageView22,
                    imageView23,
                    imageView28,
                    imageView29,
                    imageView30,
                    kmLeftTextView,
                    mainNubieLayout,
                    noScoreTextView,
                    nubieScoreLayout,
                    nubieScoreGroup,
                    profileImageView,
                    scoreTextView,
                    sideScoreTextView,
                    startLayout,
                    textView42,
                    textView43,
                    tripsLeftTextView,
                    tripsLeftValueTextView
            );
        }
        // getResourceName gives the package:type/entry name of the first ID that was not found.
        // For example, if tripsLeftValueTextView is the only missing view, all eighteen earlier
        // lookups pass and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
