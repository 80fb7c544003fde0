/*
 * Wires AnonymousTrialActivity to its layout. Each field and click handler is looked up by id in
 * the given root view, and clicks go through debouncing listeners that call the matching activity
 * method. Two strings are read from resources, and unbind leaves all of these in place.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class AnonymousTrialActivity_ViewBinding implements Unbinder {
    @UiThread
    public AnonymousTrialActivity_ViewBinding(final AnonymousTrialActivity target, View source) {
        target.rootLayout= Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
        target.mainRelativeLayout= Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
        View view;
        // One lookup serves both the messageTextView field and its click handler, so the
        // description names both.
        view= Utils.findRequiredView(source, R.id.messageTextView, "field 'messageTextView' and method 'onMessageTextViewClicked'");
        target.messageTextView= Utils.castView(view, R.id.messageTextView, "field 'messageTextView'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageTextViewClicked();
            }
        });
        target.loadingViewRelativeLayout= Utils.findRequiredViewAsType(source, R.id.loadingViewRelativeLayout, "field 'loadingViewRelativeLayout'", RelativeLayout.class);
        // The trial and contract buttons are not kept in fields; they only receive click
        // listeners.
        view= Utils.findRequiredView(source, R.id.trialButton, "method 'onTrialButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrialButtonClicked();
            }
        });
        view= Utils.findRequiredView(source, R.id.ubiContractButton, "method 'onUbiContractButtonClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUbiContractButtonClicked();
            }
        });
        // Strings come from the resources of the root view's context, so they follow that
        // context's configuration, such as its locale.
        Context context= source.getContext();
        Resources res= context.getResources();
        target.errorTitle= res.getString(R.string.error);
        target.errorGeneral= res.getString(R.string.try_again_later);
    }

    @Override
    public void unbind() {
    }
}
