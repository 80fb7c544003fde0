/*
 * Gives typed access to the views of the discount-score layout. There is no inflate method, so the
 * caller must supply an already inflated tree whose top view is a ConstraintLayout. bind checks
 * thirteen ids in a fixed order and either returns a binding or throws an exception naming the
 * first missing id. Nine child views are kept as public fields for callers to update: the two
 * groups, the two main score texts and the five stars. discountLayout, imageView122, imageView123
 * and textView142 are checked for presence but not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class DiscountScoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout Group ties together the visibility of the views it references, so
     * changing this field's visibility shows or hides all of them at once.
     */
    @NonNull
    public final Group scoreArrowGroup;

    @NonNull
    public final TextView scoreMainTextView;

    /**
     * Uses the same Group mechanism as scoreArrowGroup, applied to whichever views the scoredGroup
     * id references in the layout.
     */
    @NonNull
    public final Group scoredGroup;

    @NonNull
    public final TextView sideScoreMainTextView;

    /**
     * star1 through star5 are five separate ImageView fields with no array or list behind them, so
     * code that lights a number of stars has to address each field by name.
     */
    @NonNull
    public final ImageView star1;

    @NonNull
    public final ImageView star2;

    @NonNull
    public final ImageView star3;

    @NonNull
    public final ImageView star4;

    @NonNull
    public final ImageView star5;

    /**
     * Arguments arrive in the same order bind looks them up. Fourteen views are passed in, and ten
     * of them, the root plus nine children, are assigned to fields.
     */
    private DiscountScoreBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull FrameLayout discountLayout,
            @NonNull ImageView imageView122,
            @NonNull ImageView imageView123,
            @NonNull Group scoreArrowGroup,
            @NonNull TextView scoreMainTextView,
            @NonNull Group scoredGroup,
            @NonNull TextView sideScoreMainTextView,
            @NonNull ImageView star1,
            @NonNull ImageView star2,
            @NonNull ImageView star3,
            @NonNull ImageView star4,
            @NonNull ImageView star5,
            @NonNull TextView textView142) {
        this.rootLayout = rootLayout;
        this.scoreArrowGroup = scoreArrowGroup;
        this.scoreMainTextView = scoreMainTextView;
        this.scoredGroup = scoredGroup;
        this.sideScoreMainTextView = sideScoreMainTextView;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * view must be the top of the discount-score tree. findViewById searches the view itself and
     * its descendants, so binding a subtree that lacks any of the thirteen ids throws.
     */
    @NonNull
    public static DiscountScoreBinding bind(@NonNull View view) {
        // Each lookup sits inside the previous null check, and id is overwritten just before each
        // findViewById. A failure therefore falls through every enclosing block with id naming the
        // view that was not found.
        int id = R.id.discountLayout;
        FrameLayout discountLayout = (FrameLayout) view.findViewById(id);
        if (discountLayout != null) {
            id = R.id.imageView122;
            ImageView imageView122 = (ImageView) view.findViewById(id);
            if (imageView122 != null) {
                id = R.id.imageView123;
                ImageView imageView123 = (ImageView) view.findViewById(id);
                if (imageView123 != null) {
                    id = R.id.scoreArrowGroup;
                    Group scoreArrowGroup = (Group) view.findViewById(id);
                    if (scoreArrowGroup != null) {
                        id = R.id.scoreMainTextView;
                        TextView scoreMainTextView = (TextView) view.findViewById(id);
                        if (scoreMainTextView != null) {
                            id = R.id.scoredGroup;
                            Group scoredGroup = (Group) view.findViewById(id);
                            if (scoredGroup != null) {
                                id = R.id.sideScoreMainTextView;
                                TextView sideScoreMainTextView = (TextView) view.findViewById(id);
                                if (sideScoreMainTextView != null) {
                                    // The star lookups run from star1 to star5. Example: if star3
                                    // is missing, star1 and star2 were found, but the method falls
                                    // through with id set to R.id.star3.
                                    id = R.id.star1;
                                    ImageView star1 = (ImageView) view.findViewById(id);
                                    if (star1 != null) {
                                        id = R.id.star2;
                                        ImageView star2 = (ImageView) view.findViewById(id);
                                        if (star2 != null) {
                                            id = R.id.star3;
                                            ImageView star3 = (ImageView) view.findViewById(id);
                                            if (star3 != null) {
                                                id = R.id.star4;
                                                ImageView star4 = (ImageView) view.findViewById(id);
                                                if (star4 != null) {
                                                    id = R.id.star5;
                                                    ImageView star5 = (ImageView) view.findViewById(id);
                                                    if (star5 != null) {
                                                        id = R.id.textView142;
                                                        TextView textView142 = (TextView) view.findViewById(id);
                                                        if (textView142 != null) {
                                                            // The cast requires a ConstraintLayout root. Because
                                                            // it comes after all thirteen lookups, a missing id
                                                            // is reported as a NullPointerException before a
                                                            // wrong root type could raise ClassCastException.
                                                            return new DiscountScoreBinding((ConstraintLayout) view, discountLayout, imageView122, imageView123, scoreArrowGroup, scoreMainTextView, scoredGroup, sideScoreMainTextView, star1, star2, star3, star4, star5, textView142);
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
        // This is reached only when a lookup returned null. getResourceName turns the int id into
        // its full resource name for the message, and a partial binding is never returned.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
