/*
 * Butter Knife binding that wires a debounced click on upgradeButton to onUpgradeClicked of the
 * given fragment; findRequiredView throws if the layout lacks that id.
 */
package io.peltaren.safedriving.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class ForceUpdateDialogFragment_ViewBinding implements Unbinder {

    @UiThread
    public ForceUpdateDialogFragment_ViewBinding(final ForceUpdateDialogFragment f, View view) {
        View view2 = Utils.findRequiredView(view, R.id.upgradeButton, "method 'onUpgradeClicked'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                f.onUpgradeClicked();
            }
        });
    }

    /**
     * Keeps no references, so there is nothing to release and the listener stays on the button.
     */
    @Override
    public void unbind() {
    }
}
