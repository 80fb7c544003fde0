/*
 * Binds the score-analytics dialog layout to typed fields. inflate inflates
 * R.layout.dialog_score_analytics and hands its root to bind, which checks a long fixed list of
 * ids before building the object. Every id in that list must be present, including ids whose views
 * get no field here, so removing any of them from the XML makes bind throw. The root must be a
 * NestedScrollView, and the ConstraintLayout sections are found by id beneath it. Fields are set
 * once in the private constructor and hold references into the inflated view tree.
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
 * Only bind creates instances. Callers read the public final fields, which are never null once
 * construction succeeds, because bind never calls the constructor with a missing view.
 */
public final class DialogScoreAnalyticsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to NestedScrollView. getRoot returns it as the view to place
     * in a window or parent.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Found anywhere under the root by the id of the same name. It is final, so pointing it at
     * another text view needs a new binding.
     */
    @NonNull
    public final TextView accelAggressivenessTextView;

    @NonNull
    public final TextView accelScoreSideTextView;

    @NonNull
    public final TextView accelScoreTextView;

    @NonNull
    public final TextView accelTextView;

    /**
     * A ConstraintLayout under the root. The field type must match the XML element, because the
     * lookup result is cast on assignment and a different class throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout accelerationLayout;

    @NonNull
    public final TextView avgSpeedTextView;

    @NonNull
    public final TextView brakingAggressivenessTextView;

    @NonNull
    public final ConstraintLayout brakingLayout;

    @NonNull
    public final TextView brakingScoreSideTextView;

    @NonNull
    public final TextView brakingScoreTextView;

    @NonNull
    public final TextView brakingTextView;

    @NonNull
    public final TextView durationTextView;

    /**
     * A descendant of the root, not the root itself, so changing its visibility leaves the scroll
     * container in place.
     */
    @NonNull
    public final ConstraintLayout muLayout;

    @NonNull
    public final TextView muScoreSideTextView;

    @NonNull
    public final TextView muScoreTextView;

    @NonNull
    public final TextView muTextView;

    @NonNull
    public final ConstraintLayout speedingLayout;

    @NonNull
    public final TextView speedingScoreSideTextView;

    @NonNull
    public final TextView speedingScoreTextView;

    /**
     * Receives every view bind looked up, in bind's lookup order, and stores only those that have
     * a public field. bind is the only caller, so adding or removing a parameter means editing
     * both lists in step. Adjacent arguments of the same type would still compile if shifted, for
     * example accelScoreSideTextView and accelScoreTextView trading slots.
     */
    private DialogScoreAnalyticsBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView accelAggressivenessTextView,
            @NonNull TextView accelScoreSideTextView,
            @NonNull TextView accelScoreTextView,
            @NonNull TextView accelTextView,
            @NonNull ConstraintLayout accelerationLayout,
            @NonNull TextView avgSpeedTextView,
            @NonNull TextView brakingAggressivenessTextView,
            @NonNull ConstraintLayout brakingLayout,
            @NonNull TextView brakingScoreSideTextView,
            @NonNull TextView brakingScoreTextView,
            @NonNull TextView brakingTextView,
            @NonNull ConstraintLayout constraintLayout2,
            @NonNull ConstraintLayout constraintLayout7,
            @NonNull ConstraintLayout constraintLayout9,
            @NonNull TextView desciptionTextView,
            @NonNull TextView durationTextView,
            @NonNull ImageView imageView1,
            @NonNull ImageView imageView13,
            @NonNull ImageView imageView15,
            @NonNull ImageView imageView2,
            @NonNull ImageView imageView26,
            @NonNull ImageView imageView27,
            @NonNull ImageView imageView3,
            @NonNull ImageView imageView5,
            @NonNull ConstraintLayout muLayout,
            @NonNull TextView muScoreSideTextView,
            @NonNull TextView muScoreTextView,
            @NonNull TextView muTextView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout speedingLayout,
            @NonNull TextView speedingScoreSideTextView,
            @NonNull TextView speedingScoreTextView,
            @NonNull TextView textView1,
            @NonNull TextView textView15,
            @NonNull TextView textView17,
            @NonNull TextView textView19,
            @NonNull TextView textView39,
            @NonNull TextView textView4,
            @NonNull TextView textView44,
            @NonNull TextView textView45,
            @NonNull TextView textView49,
            @NonNull TextView textView5,
            @NonNull TextView textView7,
            @NonNull View topHorizontalLineView,
            @NonNull TextView tripCharacterizationTitleTextView) {
        // rootView is kept private and exposed only through getRoot, unlike the child views, which
        // are public fields.
        this.rootView = rootView;
        this.accelAggressivenessTextView = accelAggressivenessTextView;
        this.accelScoreSideTextView = accelScoreSideTextView;
        this.accelScoreTextView = accelScoreTextView;
        this.accelTextView = accelTextView;
        this.accelerationLayout = accelerationLayout;
        this.avgSpeedTextView = avgSpeedTextView;
        this.brakingAggressivenessTextView = brakingAggressivenessTextView;
        this.brakingLayout = brakingLayout;
        this.brakingScoreSideTextView = brakingScoreSideTextView;
        this.brakingScoreTextView = brakingScoreTextView;
        this.brakingTextView = brakingTextView;
        this.durationTextView = durationTextView;
        this.muLayout = muLayout;
        this.muScoreSideTextView = muScoreSideTextView;
        this.muScoreTextView = muScoreTextView;
        this.muTextView = muTextView;
        this.speedingLayout = speedingLayout;
        this.speedingScoreSideTextView = speedingScoreSideTextView;
        this.speedingScoreTextView = speedingScoreTextView;
    }

    /**
     * Narrows ViewBinding's View return type to NestedScrollView, so callers get the scroll view
     * without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here, so callers must pass a parent or null explicitly.
     * With a null parent and attachToParent false, the root is inflated detached and has no layout
     * params from a container.
     */
    @NonNull
    public static DialogScoreAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here because with true the inflater returns the parent, and bind
        // would then search and cast the wrong view. The parent is still passed so that the root's
        // layout params come from it.
        View root = inflater.inflate(R.layout.dialog_score_analytics, parent, false);
        // A non-null parent is needed whenever attachToParent is true, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already holding this layout, such as one inflated elsewhere. Lookups run in
     * the listed order, and the first absent id ends the search. Example: if brakingLayout and
     * muLayout are both missing, the exception names brakingLayout, because it is checked earlier.
     */
    @NonNull
    public static DialogScoreAnalyticsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is set just before each findViewById, so at any break it holds exactly the id that
        // came back null. The block label and the later local String share a name without
        // conflict, because Java keeps labels in a separate namespace.
        missingId:
        {
            // Each lookup's generic result is cast to the declared local type on assignment. A
            // matching id on a different widget class therefore throws ClassCastException rather
            // than the missing-view exception.
            id = R.id.accelAggressivenessTextView;
            TextView accelAggressivenessTextView = rootView
                    .findViewById(R.id.accelAggressivenessTextView);
            if (accelAggressivenessTextView == null) {
                break missingId;
            }

            id = R.id.accelScoreSideTextView;
            TextView accelScoreSideTextView = rootView.findViewById(R.id.accelScoreSideTextView);
            if (accelScoreSideTextView == null) {
                break missingId;
            }

            id = R.id.accelScoreTextView;
            TextView accelScoreTextView = rootView.findViewById(R.id.accelScoreTextView);
            if (accelScoreTextView == null) {
                break missingId;
            }

            id = R.id.accelTextView;
            TextView accelTextView = rootView.findViewById(R.id.accelTextView);
            if (accelTextView == null) {
                break missingId;
            }

            id = R.id.accelerationLayout;
            ConstraintLayout accelerationLayout = rootView.findViewById(R.id.accelerationLayout);
            if (accelerationLayout == null) {
                break missingId;
            }

            id = R.id.avgSpeedTextView;
            TextView avgSpeedTextView = rootView.findViewById(R.id.avgSpeedTextView);
            if (avgSpeedTextView == null) {
                break missingId;
            }

            id = R.id.brakingAggressivenessTextView;
            TextView brakingAggressivenessTextView = rootView
                    .findViewById(R.id.brakingAggressivenessTextView);
            if (brakingAggressivenessTextView == null) {
                break missingId;
            }

            id = R.id.brakingLayout;
            ConstraintLayout brakingLayout = rootView.findViewById(R.id.brakingLayout);
            if (brakingLayout == null) {
                break missingId;
            }

            id = R.id.brakingScoreSideTextView;
            TextView brakingScoreSideTextView = rootView
                    .findViewById(R.id.brakingScoreSideTextView);
            if (brakingScoreSideTextView == null) {
                break missingId;
            }

            id = R.id.brakingScoreTextView;
            TextView brakingScoreTextView = rootView.findViewById(R.id.brakingScoreTextView);
            if (brakingScoreTextView == null) {
                break missingId;
            }

            id = R.id.brakingTextView;
            TextView brakingTextView = rootView.findViewById(R.id.brakingTextView);
            if (brakingTextView == null) {
                break missingId;
            }

            // The numbered views from here on are required just like the named ones, even though
            // no public field keeps them; they only reach the constructor.
            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = rootView.findViewById(R.id.constraintLayout2);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.constraintLayout7;
            ConstraintLayout constraintLayout7 = rootView.findViewById(R.id.constraintLayout7);
            if (constraintLayout7 == null) {
                break missingId;
            }

            id = R.id.constraintLayout9;
            ConstraintLayout constraintLayout9 = rootView.findViewById(R.id.constraintLayout9);
            if (constraintLayout9 == null) {
                break missingId;
            }

            id = R.id.desciptionTextView;
            TextView desciptionTextView = rootView.findViewById(R.id.desciptionTextView);
            if (desciptionTextView == null) {
                break missingId;
            }

            id = R.id.durationTextView;
            TextView durationTextView = rootView.findViewById(R.id.durationTextView);
            if (durationTextView == null) {
                break missingId;
            }

            // Image views are checked like any other required view, so an icon removed from the
            // layout makes binding fail.
            id = R.id.imageView1;
            ImageView imageView1 = rootView.findViewById(R.id.imageView1);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView imageView13 = rootView.findViewById(R.id.imageView13);
            if (imageView13 == null) {
                break missingId;
            }

            id = R.id.imageView15;
            ImageView imageView15 = rootView.findViewById(R.id.imageView15);
            if (imageView15 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(R.id.imageView2);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView26;
            ImageView imageView26 = rootView.findViewById(R.id.imageView26);
            if (imageView26 == null) {
                break missingId;
            }

            id = R.id.imageView27;
            ImageView imageView27 = rootView.findViewById(R.id.imageView27);
            if (imageView27 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = rootView.findViewById(R.id.imageView3);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = rootView.findViewById(R.id.imageView5);
            if (imageView5 == null) {
                break missingId;
            }

            // muLayout and its three text views get public fields, unlike the numbered views
            // around them.
            id = R.id.muLayout;
            ConstraintLayout muLayout = rootView.findViewById(R.id.muLayout);
            if (muLayout == null) {
                break missingId;
            }

            id = R.id.muScoreSideTextView;
            TextView muScoreSideTextView = rootView.findViewById(R.id.muScoreSideTextView);
            if (muScoreSideTextView == null) {
                break missingId;
            }

            id = R.id.muScoreTextView;
            TextView muScoreTextView = rootView.findViewById(R.id.muScoreTextView);
            if (muScoreTextView == null) {
                break missingId;
            }

            id = R.id.muTextView;
            TextView muTextView = rootView.findViewById(R.id.muTextView);
            if (muTextView == null) {
                break missingId;
            }

            // rootLayout is found by id inside the root. It must be a view distinct from
            // getRoot(), because a NestedScrollView root could not pass the ConstraintLayout cast.
            id = R.id.rootLayout;
            ConstraintLayout rootLayout = rootView.findViewById(R.id.rootLayout);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.speedingLayout;
            ConstraintLayout speedingLayout = rootView.findViewById(R.id.speedingLayout);
            if (speedingLayout == null) {
                break missingId;
            }

            id = R.id.speedingScoreSideTextView;
            TextView speedingScoreSideTextView = rootView
                    .findViewById(R.id.speedingScoreSideTextView);
            if (speedingScoreSideTextView == null) {
                break missingId;
            }

            id = R.id.speedingScoreTextView;
            TextView speedingScoreTextView = rootView.findViewById(R.id.speedingScoreTextView);
            if (speedingScoreTextView == null) {
                break missingId;
            }

            // The numbered text views follow the same rule. Their ids are checked in string order,
            // so textView4 comes after textView39, and that order decides which missing id is
            // reported.
            id = R.id.textView1;
            TextView textView1 = rootView.findViewById(R.id.textView1);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = rootView.findViewById(R.id.textView15);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = rootView.findViewById(R.id.textView17);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView textView19 = rootView.findViewById(R.id.textView19);
            if (textView19 == null) {
                break missingId;
            }

            id = R.id.textView39;
            TextView textView39 = rootView.findViewById(R.id.textView39);
            if (textView39 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = rootView.findViewById(R.id.textView4);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView44;
            TextView textView44 = rootView.findViewById(R.id.textView44);
            if (textView44 == null) {
                break missingId;
            }

            id = R.id.textView45;
            TextView textView45 = rootView.findViewById(R.id.textView45);
            if (textView45 == null) {
                break missingId;
            }

            id = R.id.textView49;
            TextView textView49 = rootView.findViewById(R.id.textView49);
            if (textView49 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = rootView.findViewById(R.id.textView5);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = rootView.findViewById(R.id.textView7);
            if (textView7 == null) {
                break missingId;
            }

            // Typed as plain View, so a widget of any class with this id passes the check.
            id = R.id.topHorizontalLineView;
            View topHorizontalLineView = rootView.findViewById(R.id.topHorizontalLineView);
            if (topHorizontalLineView == null) {
                break missingId;
            }

            id = R.id.tripCharacterizationTitleTextView;
            TextView tripCharacterizationTitleTextView = rootView
                    .findViewById(R.id.tripCharacterizationTitleTextView);
            if (tripCharacterizationTitleTextView == null) {
                break missingId;
            }

            // The cast to NestedScrollView comes only after every lookup succeeds, so a missing
            // view is reported before a wrong root type would be.
            return new DialogScoreAnalyticsBinding((NestedScrollView) rootView,
                    accelAggressivenessTextView, accelScoreSideTextView, accelScoreTextView,
                    accelTextView, accelerationLayout, avgSpeedTextView,
                    brakingAggressivenessTextView, brakingLayout, brakingScoreSideTextView,
                    brakingScoreTextView, brakingTextView, constraintLayout2, constraintLayout7,
                    constraintLayout9, desciptionTextView, durationTextView, imageView1, imageView13,
                    imageView15, imageView2, imageView26, imageView27, imageView3, imageView5,
                    muLayout, muScoreSideTextView, muScoreTextView, muTextView, rootLayout,
                    speedingLayout, speedingScoreSideTextView, speedingScoreTextView, textView1,
                    textView15, textView17, textView19, textView39, textView4, textView44,
                    textView45, textView49, textView5, textView7, topHorizontalLineView,
                    tripCharacterizationTitleTextView);
        }
        // Runs only after a break out of the block. getResourceName maps the saved int to its full
        // resource name, for example a name ending in id/brakingLayout.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the layout mismatch at bind time, with the view's resource name in the message,
        // instead of leaving a null field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
