/*
 * Wires AppActivationActivity's three buttons to its click methods through debouncing listeners
 * and fills its four string fields from the root view's resources. No view is stored in a field,
 * and unbind leaves the listeners in place.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class AppActivationActivity_ViewBinding implements Unbinder {
    @UiThread
    public AppActivationActivity_ViewBinding(final AppActivationActivity target, View source) {
        View view;
        // Each button view is looked up by id only to attach its listener; the same local variable
        // is reused for all three.
        view= Utils.findRequiredView(source, R.id.closeImageView, "method 'onCloseImageViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseImageViewClicked();
            }
        });
        view= Utils.findRequiredView(source, R.id.activateButton, "method 'onActivateButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActivateButtonClicked();
            }
        });
        view= Utils.findRequiredView(source, R.id.buyAppButton, "method 'onBuyAppButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyAppButtonClicked();
            }
        });
        Context context= source.getContext();
        Resources res= context.getResources();
        // Strings are read in the root view context's configuration, so they follow its locale.
        target.yes= res.getString(R.string.yes);
        target.no= res.getString(R.string.no);
        target.caution= res.getString(R.string.caution);
        target.activationSignOutMessage= res.getString(R.string.activate_ubi_message);
    }

    @Override
    public void unbind() {
    }
}
