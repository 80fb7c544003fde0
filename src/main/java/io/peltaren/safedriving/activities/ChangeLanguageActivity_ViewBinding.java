/*
 * Binds the toolbar, language list and change button of ChangeLanguageActivity from the given root
 * view, and clears them again on unbind.
 */
package io.peltaren.safedriving.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class ChangeLanguageActivity_ViewBinding implements Unbinder {
    private ChangeLanguageActivity target;

    @UiThread
    public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing or the view has another type, so a
        // layout without these views fails at bind time rather than later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.languagesInflatedLinearLayout = Utils.findRequiredViewAsType(source, R.id.languagesInflatedLinearLayout, "field 'languagesInflatedLinearLayout'", LinearLayout.class);
        target.changeLanguageButton = Utils.findRequiredViewAsType(source, R.id.changeLanguageButton, "field 'changeLanguageButton'", Button.class);
    }

    @Override
    public void unbind() {
        ChangeLanguageActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.languagesInflatedLinearLayout = null;
        target.changeLanguageButton = null;
    }


}
