/*
 * Butter Knife binding that stores the OK button in the fragment's safe_button field, routes
 * debounced clicks to onOkButtonClicked, and keeps the target and the view so unbind can undo
 * both.
 */
package io.peltaren.safedriving.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class SignInDialogFragment_ViewBinding implements Unbinder {
    private SignInDialogFragment target;

    private View okButtonView;

    @UiThread
    public SignInDialogFragment_ViewBinding(final SignInDialogFragment f, View view) {
        f.safe_button = Utils.findRequiredView(view, R.id.okButton, "field 'safe_button' and method 'onOkButtonClicked'");
        View view2 = f.safe_button;
        this.target = f;
        this.okButtonView = view2;

        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                f.onOkButtonClicked();
            }
        });
    }

    /**
     * A second call does nothing because both references are nulled on the first; clearing the
     * listener stops clicks from reaching a fragment whose views are gone.
     */
    @Override
    public void unbind() {
        if (target != null) {
            target.safe_button = null;
            target = null;
        }
        if (okButtonView != null) {
            okButtonView.setOnClickListener(null);
            okButtonView = null;
        }
    }

}
