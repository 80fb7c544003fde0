/*
 * Gives typed access to a driving-score layout made of four parallel sections: acceleration,
 * braking, mobile use and speeding. Each section has a section layout, a title, an icon, a
 * background image, a score text, a side score text and a value row with its own layout and
 * description. bind takes an already inflated tree, looks up 36 ids in a fixed order, and either
 * returns a binding or throws an exception naming the first id that is missing. Sixteen views plus
 * the root are kept as public fields. Titles, images, descriptions and value-row layouts are
 * checked for presence and then dropped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * of the tree it was bound to; a different tree needs a new instance from bind.
 */
public final class DrivingScoreBinding implements ViewBinding {
    /**
     * This is the same object bind received as view. It also reaches the constructor a second time
     * as the rootConstraintLayout argument.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Holds the view found under R.id.accelerationAverageTextView, the third id bind looks up.
     */
    @NonNull
    public final TextView accelerationAverageTextView;

    /**
     * The field name differs from its source: the constructor fills it with the view found under
     * R.id.accelerationLayout, the whole acceleration section. The layout has no
     * accelerationInfoView id, so searching the layout files for this name finds nothing.
     */
    @NonNull
    public final ConstraintLayout accelerationInfoView;

    /**
     * Holds the view found under R.id.accelerationScoreSideTextView, distinct from the main score
     * view in the next field.
     */
    @NonNull
    public final TextView accelerationScoreSideTextView;

    /**
     * Holds the view found under R.id.accelerationScoreTextView, the main acceleration score.
     */
    @NonNull
    public final TextView accelerationScoreTextView;

    /**
     * This is the braking counterpart of accelerationAverageTextView; like acceleration, braking
     * shows an average rather than a duration.
     */
    @NonNull
    public final TextView brakingAverageTextView;

    /**
     * Filled from the argument found under R.id.brakingLayout, following the same
     * Layout-to-InfoView renaming as accelerationInfoView.
     */
    @NonNull
    public final ConstraintLayout brakingInfoView;

    /**
     * Holds the view found under R.id.brakingScoreSideTextView.
     */
    @NonNull
    public final TextView brakingScoreSideTextView;

    /**
     * Holds the view found under R.id.brakingScoreTextView, the main braking score.
     */
    @NonNull
    public final TextView brakingScoreTextView;

    /**
     * The mobile-use section exposes a duration text where acceleration and braking expose an
     * average, so code that fills the four sections cannot treat them all the same.
     */
    @NonNull
    public final TextView mobileUseDurationTextView;

    /**
     * Filled from the argument found under R.id.mobileUseLayout; there is no mobileUseInfoView id
     * in the layout.
     */
    @NonNull
    public final ConstraintLayout mobileUseInfoView;

    /**
     * Holds the view found under R.id.mobileUseScoreSideTextView.
     */
    @NonNull
    public final TextView mobileUseScoreSideTextView;

    /**
     * Holds the view found under R.id.mobileUseScoreTextView, the main mobile-use score.
     */
    @NonNull
    public final TextView mobileUseScoreTextView;

    /**
     * Like mobile use, the speeding section exposes a duration text rather than an average.
     */
    @NonNull
    public final TextView speedingDurationTextView;

    /**
     * Filled from the argument found under R.id.speedingLayout, the last of the four
     * Layout-to-InfoView renamings.
     */
    @NonNull
    public final ConstraintLayout speedingInfoView;

    /**
     * Holds the view found under R.id.speedingScoreSideTextView.
     */
    @NonNull
    public final TextView speedingScoreSideTextView;

    /**
     * Holds the view found under R.id.speedingScoreTextView, the main speeding score and the
     * second-to-last id bind looks up.
     */
    @NonNull
    public final TextView speedingScoreTextView;

    /**
     * Takes 38 arguments in exactly the positional order bind passes them. Most share a type
     * (TextView, ImageView, ConstraintLayout), so swapping two of the same type still compiles and
     * silently wires the wrong view. Any change to the order here must be mirrored in the call in
     * bind.
     */
    private DrivingScoreBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout accelerationAverageConstraintLayout,
            @NonNull TextView accelerationAverageDescriptionTextView,
            @NonNull TextView accelerationAverageTextView,
            @NonNull ImageView accelerationBackgroundImageView,
            @NonNull ImageView accelerationImageView,
            @NonNull ConstraintLayout accelerationLayout,
            @NonNull TextView accelerationScoreSideTextView,
            @NonNull TextView accelerationScoreTextView,
            @NonNull TextView accelerationTitleTextView,
            @NonNull ConstraintLayout brakingAverageConstraintLayout,
            @NonNull TextView brakingAverageDescriptionTextView,
            @NonNull TextView brakingAverageTextView,
            @NonNull ImageView brakingBackgroundImageView,
            @NonNull ImageView brakingImageView,
            @NonNull ConstraintLayout brakingLayout,
            @NonNull TextView brakingScoreSideTextView,
            @NonNull TextView brakingScoreTextView,
            @NonNull TextView brakingTitleTextView,
            @NonNull ImageView mobileUseBackgroundImageView,
            @NonNull ConstraintLayout mobileUseDurationConstraintLayout,
            @NonNull TextView mobileUseDurationDescriptionTextView,
            @NonNull TextView mobileUseDurationTextView,
            @NonNull ImageView mobileUseImageView,
            @NonNull ConstraintLayout mobileUseLayout,
            @NonNull TextView mobileUseScoreSideTextView,
            @NonNull TextView mobileUseScoreTextView,
            @NonNull TextView mobileUseTitleTextView,
            @NonNull ConstraintLayout rootConstraintLayout,
            @NonNull ImageView speedingBackgroundImageView,
            @NonNull ConstraintLayout speedingDurationConstraintLayout,
            @NonNull TextView speedingDurationDescriptionTextView,
            @NonNull TextView speedingDurationTextView,
            @NonNull ImageView speedingImageView,
            @NonNull ConstraintLayout speedingLayout,
            @NonNull TextView speedingScoreSideTextView,
            @NonNull TextView speedingScoreTextView,
            @NonNull TextView speedingTitleTextView) {
        // Only seventeen of the 38 arguments are stored. The titles, icons, background images,
        // descriptions, the value-row layouts and rootConstraintLayout are not assigned to any
        // field.
        this.rootLayout = rootLayout;
        this.accelerationAverageTextView = accelerationAverageTextView;
        // Each section's InfoView field takes that section's Layout argument. The
        // AverageConstraintLayout and DurationConstraintLayout arguments are views with different
        // ids and are not stored.
        this.accelerationInfoView = accelerationLayout;
        this.accelerationScoreSideTextView = accelerationScoreSideTextView;
        this.accelerationScoreTextView = accelerationScoreTextView;
        this.brakingAverageTextView = brakingAverageTextView;
        this.brakingInfoView = brakingLayout;
        this.brakingScoreSideTextView = brakingScoreSideTextView;
        this.brakingScoreTextView = brakingScoreTextView;
        this.mobileUseDurationTextView = mobileUseDurationTextView;
        this.mobileUseInfoView = mobileUseLayout;
        this.mobileUseScoreSideTextView = mobileUseScoreSideTextView;
        this.mobileUseScoreTextView = mobileUseScoreTextView;
        this.speedingDurationTextView = speedingDurationTextView;
        this.speedingInfoView = speedingLayout;
        this.speedingScoreSideTextView = speedingScoreSideTextView;
        this.speedingScoreTextView = speedingScoreTextView;
    }

    /**
     * Satisfies ViewBinding by returning the view given to bind, which is the same object that was
     * passed as rootConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Runs 36 lookups, each nested inside the null check of the one before it, so the first null
     * stops the chain. findViewById searches the view itself and its descendants; if an id appears
     * more than once in the tree, the first match found is used.
     */
    @NonNull
    public static DrivingScoreBinding bind(@NonNull View view) {
        // Lookups follow alphabetical order of the id names: acceleration, braking, mobileUse,
        // then the root, then speeding. The order decides only which id is reported. Example: if
        // both brakingImageView and speedingLayout are missing, the message names
        // brakingImageView.
        int id = R.id.accelerationAverageConstraintLayout;
        ConstraintLayout accelerationAverageConstraintLayout = (ConstraintLayout) view.findViewById(id);
        if (accelerationAverageConstraintLayout != null) {
            id = R.id.accelerationAverageDescriptionTextView;
            TextView accelerationAverageDescriptionTextView = (TextView) view.findViewById(id);
            if (accelerationAverageDescriptionTextView != null) {
                id = R.id.accelerationAverageTextView;
                TextView accelerationAverageTextView = (TextView) view.findViewById(id);
                if (accelerationAverageTextView != null) {
                    id = R.id.accelerationBackgroundImageView;
                    ImageView accelerationBackgroundImageView = (ImageView) view.findViewById(id);
                    if (accelerationBackgroundImageView != null) {
                        id = R.id.accelerationImageView;
                        ImageView accelerationImageView = (ImageView) view.findViewById(id);
                        if (accelerationImageView != null) {
                            // This section layout is what later becomes accelerationInfoView. It
                            // is found sixth, after the value row, description, average,
                            // background and icon of the same section.
                            id = R.id.accelerationLayout;
                            ConstraintLayout accelerationLayout = (ConstraintLayout) view.findViewById(id);
                            if (accelerationLayout != null) {
                                id = R.id.accelerationScoreSideTextView;
                                TextView accelerationScoreSideTextView = (TextView) view.findViewById(id);
                                if (accelerationScoreSideTextView != null) {
                                    id = R.id.accelerationScoreTextView;
                                    TextView accelerationScoreTextView = (TextView) view.findViewById(id);
                                    if (accelerationScoreTextView != null) {
                                        id = R.id.accelerationTitleTextView;
                                        TextView accelerationTitleTextView = (TextView) view.findViewById(id);
                                        if (accelerationTitleTextView != null) {
                                            // Braking starts here and repeats the acceleration
                                            // pattern of nine ids: average layout, description,
                                            // average text, background, icon, section layout, side
                                            // score, score and title.
                                            id = R.id.brakingAverageConstraintLayout;
                                            ConstraintLayout brakingAverageConstraintLayout = (ConstraintLayout) view.findViewById(id);
                                            if (brakingAverageConstraintLayout != null) {
                                                id = R.id.brakingAverageDescriptionTextView;
                                                TextView brakingAverageDescriptionTextView = (TextView) view.findViewById(id);
                                                if (brakingAverageDescriptionTextView != null) {
                                                    id = R.id.brakingAverageTextView;
                                                    TextView brakingAverageTextView = (TextView) view.findViewById(id);
                                                    if (brakingAverageTextView != null) {
                                                        id = R.id.brakingBackgroundImageView;
                                                        ImageView brakingBackgroundImageView = (ImageView) view.findViewById(id);
                                                        if (brakingBackgroundImageView != null) {
                                                            id = R.id.brakingImageView;
                                                            ImageView brakingImageView = (ImageView) view.findViewById(id);
                                                            if (brakingImageView != null) {
                                                                id = R.id.brakingLayout;
                                                                ConstraintLayout brakingLayout = (ConstraintLayout) view.findViewById(id);
                                                                if (brakingLayout != null) {
                                                                    id = R.id.brakingScoreSideTextView;
                                                                    TextView brakingScoreSideTextView = (TextView) view.findViewById(id);
                                                                    if (brakingScoreSideTextView != null) {
                                                                        id = R.id.brakingScoreTextView;
                                                                        TextView brakingScoreTextView = (TextView) view.findViewById(id);
                                                                        if (brakingScoreTextView != null) {
                                                                            id = R.id.brakingTitleTextView;
                                                                            TextView brakingTitleTextView = (TextView) view.findViewById(id);
                                                                            if (brakingTitleTextView != null) {
                                                                                // Mobile use starts here. Its value-row ids use
                                                                                // Duration instead of Average, and because of
                                                                                // alphabetical order the background image comes
                                                                                // before the duration row.
                                                                                id = R.id.mobileUseBackgroundImageView;
                                                                                ImageView mobileUseBackgroundImageView = (ImageView) view.findViewById(id);
                                                                                if (mobileUseBackgroundImageView != null) {
                                                                                    id = R.id.mobileUseDurationConstraintLayout;
                                                                                    ConstraintLayout mobileUseDurationConstraintLayout = (ConstraintLayout) view.findViewById(id);
                                                                                    if (mobileUseDurationConstraintLayout != null) {
                                                                                        id = R.id.mobileUseDurationDescriptionTextView;
                                                                                        TextView mobileUseDurationDescriptionTextView = (TextView) view.findViewById(id);
                                                                                        if (mobileUseDurationDescriptionTextView != null) {
                                                                                            id = R.id.mobileUseDurationTextView;
                                                                                            TextView mobileUseDurationTextView = (TextView) view.findViewById(id);
                                                                                            if (mobileUseDurationTextView != null) {
                                                                                                id = R.id.mobileUseImageView;
                                                                                                ImageView mobileUseImageView = (ImageView) view.findViewById(id);
                                                                                                if (mobileUseImageView != null) {
                                                                                                    id = R.id.mobileUseLayout;
                                                                                                    ConstraintLayout mobileUseLayout = (ConstraintLayout) view.findViewById(id);
                                                                                                    if (mobileUseLayout != null) {
                                                                                                        id = R.id.mobileUseScoreSideTextView;
                                                                                                        TextView mobileUseScoreSideTextView = (TextView) view.findViewById(id);
                                                                                                        if (mobileUseScoreSideTextView != null) {
                                                                                                            id = R.id.mobileUseScoreTextView;
                                                                                                            TextView mobileUseScoreTextView = (TextView) view.findViewById(id);
                                                                                                            if (mobileUseScoreTextView != null) {
                                                                                                                id = R.id.mobileUseTitleTextView;
                                                                                                                TextView mobileUseTitleTextView = (TextView) view.findViewById(id);
                                                                                                                if (mobileUseTitleTextView != null) {
                                                                                                                    // The top view itself stands in for
                                                                                                                    // rootConstraintLayout, so there is no lookup. The
                                                                                                                    // cast runs only after the first 27 lookups succeed.
                                                                                                                    // A tree with a non-ConstraintLayout root and a
                                                                                                                    // missing earlier id throws NullPointerException
                                                                                                                    // naming that id; with all 27 present, it throws
                                                                                                                    // ClassCastException here.
                                                                                                                    ConstraintLayout rootView = (ConstraintLayout) view;
                                                                                                                    // Speeding starts here with the same order as mobile
                                                                                                                    // use. It finishes at speedingTitleTextView, the
                                                                                                                    // 36th and last lookup.
                                                                                                                    id = R.id.speedingBackgroundImageView;
                                                                                                                    ImageView speedingBackgroundImageView = (ImageView) view.findViewById(id);
                                                                                                                    if (speedingBackgroundImageView != null) {
                                                                                                                        id = R.id.speedingDurationConstraintLayout;
                                                                                                                        ConstraintLayout speedingDurationConstraintLayout = (ConstraintLayout) view.findViewById(id);
                                                                                                                        if (speedingDurationConstraintLayout != null) {
                                                                                                                            id = R.id.speedingDurationDescriptionTextView;
                                                                                                                            TextView speedingDurationDescriptionTextView = (TextView) view.findViewById(id);
                                                                                                                            if (speedingDurationDescriptionTextView != null) {
                                                                                                                                id = R.id.speedingDurationTextView;
                                                                                                                                TextView speedingDurationTextView = (TextView) view.findViewById(id);
                                                                                                                                if (speedingDurationTextView != null) {
                                                                                                                                    id = R.id.speedingImageView;
                                                                                                                                    ImageView speedingImageView = (ImageView) view.findViewById(id);
                                                                                                                                    if (speedingImageView != null) {
                                                                                                                                        id = R.id.speedingLayout;
                                                                                                                                        ConstraintLayout speedingLayout = (ConstraintLayout) view.findViewById(id);
                                                                                                                                        if (speedingLayout != null) {
                                                                                                                                            id = R.id.speedingScoreSideTextView;
                                                                                                                                            TextView speedingScoreSideTextView = (TextView) view.findViewById(id);
                                                                                                                                            if (speedingScoreSideTextView != null) {
                                                                                                                                                id = R.id.speedingScoreTextView;
                                                                                                                                                TextView speedingScoreTextView = (TextView) view.findViewById(id);
                                                                                                                                                if (speedingScoreTextView != null) {
                                                                                                                                                    id = R.id.speedingTitleTextView;
                                                                                                                                                    TextView speedingTitleTextView = (TextView) view.findViewById(id);
                                                                                                                                                    if (speedingTitleTextView != null) {
                                                                                                                                                        // rootView is passed twice, as rootLayout and as
                                                                                                                                                        // rootConstraintLayout, so the binding has a single
                                                                                                                                                        // root object.
                                                                                                                                                        return new DrivingScoreBinding(rootView, accelerationAverageConstraintLayout, accelerationAverageDescriptionTextView, accelerationAverageTextView, accelerationBackgroundImageView, accelerationImageView, accelerationLayout, accelerationScoreSideTextView, accelerationScoreTextView, accelerationTitleTextView, brakingAverageConstraintLayout, brakingAverageDescriptionTextView, brakingAverageTextView, brakingBackgroundImageView, brakingImageView, brakingLayout, brakingScoreSideTextView, brakingScoreTextView, brakingTitleTextView, mobileUseBackgroundImageView, mobileUseDurationConstraintLayout, mobileUseDurationDescriptionTextView, mobileUseDurationTextView, mobileUseImageView, mobileUseLayout, mobileUseScoreSideTextView, mobileUseScoreTextView, mobileUseTitleTextView, rootView, speedingBackgroundImageView, speedingDurationConstraintLayout, speedingDurationDescriptionTextView, speedingDurationTextView, speedingImageView, speedingLayout, speedingScoreSideTextView, speedingScoreTextView, speedingTitleTextView);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if speedingScoreSideTextView is absent, the 34th lookup returns null and every
        // enclosing if falls through. id still equals R.id.speedingScoreSideTextView, so the
        // message ends with that id's full resource name.
        String missingId = view.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying the resource name, never
        // as a null field, so each public field is non-null whenever bind returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
