/*
 * Fills the activity's ButterKnife-bound members at bind time: it looks up the required loading
 * overlay in the given root view and resolves two colors and thirteen strings from that view's
 * context resources.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

/**
 * Constructed by ButterKnife.bind with the activity and its root view; it writes the activity's
 * package-private fields, which needs the shared package.
 */
public class SignInActivity_ViewBinding implements Unbinder {

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the activity layout must contain a RelativeLayout with this id.
        target.loadingViewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.loadingViewRelativeLayout, "field 'loadingViewRelativeLayout'", RelativeLayout.class);

        // Colors and strings come from the source view's context, so they follow that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorPrimary = ContextCompat.getColor(context, R.color.highlight);
        target.colorSecondary1 = ContextCompat.getColor(context, R.color.secondary1);
        target.noInternetConnectionMessage = res.getString(R.string.no_internet_connection_message);
        target.invalidUsername = res.getString(R.string.wrong_email_password);
        target.errorPassword = res.getString(R.string.invalid_password);
        target.errorGeneral = res.getString(R.string.try_again_later);
        target.registerMessage1 = res.getString(R.string.no_account_text);
        target.registerMessage2 = res.getString(R.string.register_here);
        target.noWorries = res.getString(R.string.no_worries);
        target.sendEmailMessage = res.getString(R.string.mail_alert_message);
        target.sendEmail= res.getString(R.string.send_email);
        target.emailText= res.getString(R.string.email_text);
        target.cancel= res.getString(R.string.cancel);
        target.switchIndividual = res.getString(R.string.switch_to_individual);
        target.switchFleet = res.getString(R.string.switch_to_fleet);

    }

    @Override
    public void unbind() {
        // this binding keeps no reference to the target, so there is nothing to release
    }
}
