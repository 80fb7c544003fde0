/*
 * Butter Knife binding for the score dialog: it assigns the three required views, attaches a
 * debounced click on closeDialogImageView that calls onCloseDialogImageViewClicked, and loads the
 * good and bad rounded backgrounds. Each findRequired call throws if the id is missing or the view
 * has the wrong type.
 */
package io.peltaren.safedriving.fragments;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class OverallScoreDialogFragment_ViewBinding implements Unbinder {

    @UiThread
    public OverallScoreDialogFragment_ViewBinding(final OverallScoreDialogFragment f, View view) {
        f.pointsTextView = Utils.findRequiredViewAsType(view, R.id.pointsTextView, "field 'pointsTextView'", TextView.class);
        f.specialMessageLayout = Utils.findRequiredViewAsType(view, R.id.specialMessageLayout, "field 'specialMessageLayout'", RelativeLayout.class);
        f.messageTextView = Utils.findRequiredViewAsType(view, R.id.messageTextView, "field 'messageTextView'", TextView.class);

        View view2 = Utils.findRequiredView(view, R.id.closeDialogImageView, "method 'onCloseDialogImageViewClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                f.onCloseDialogImageViewClicked();
            }
        });

        // Drawables are resolved through the inflated view's context, and showScore later picks
        // between them by isGood.
        Context context = view.getContext();
        f.backgroundRoundedGood = ContextCompat.getDrawable(context, R.drawable.background_rounded_good);
        f.backgroundRoundedBad = ContextCompat.getDrawable(context, R.drawable.background_rounded_bad);
    }

    /**
     * Keeps no references, so unbinding leaves the fields and the click listener in place.
     */
    @Override
    public void unbind() {
    }

}
