/*
 * Fills the four string fields of BlankActivity from the resources of the given context; no views
 * are looked up and no reference to the target is kept afterwards.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import io.peltaren.safedriving.R;

public class BlankActivity_ViewBinding implements Unbinder {

    @UiThread
    public BlankActivity_ViewBinding(BlankActivity target, Context context) {
        Resources res = context.getResources();
        target.errorCannotUseUntilSignIn = res.getString(R.string.error_cannot_use_until_sign_in);
        target.siteConfigResetSuccess = res.getString(R.string.site_config_reset_success);
        target.siteUsed = res.getString(R.string.site_used);
        target.noSiteConfigurationExists = res.getString(R.string.no_site_configuration_exists);
    }

    @Deprecated
    @UiThread
    public BlankActivity_ViewBinding(BlankActivity target, View source) {
        // The view form only supplies its context, so both constructors bind the same strings.
        this(target, source.getContext());
    }

    @Override
    public void unbind() {
        // this binding keeps no reference to the target, so there is nothing to release
    }


}
