/*
 * Fills every bound field of ResetExpiredPasswordActivity from the inflated root view and its
 * resources, and connects the sign-in button to onOkButtonClicked. ButterKnife.bind looks this
 * class up by its name. Each view is found by id and checked against its field's type, and colors
 * and strings are read once through the view's context.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.peltaren.safedriving.R;

public class ResetExpiredPasswordActivity_ViewBinding implements Unbinder {

    @UiThread
    public ResetExpiredPasswordActivity_ViewBinding(final ResetExpiredPasswordActivity target, View source) {
        // findRequiredViewAsType throws with the quoted field description if the id is absent or
        // the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, io.peltaren.safedriving.R.id.toolbar,
            "field 'toolbar'", Toolbar.class);
        target.rootRelativeLayout = Utils.findRequiredViewAsType(source, io.peltaren.safedriving.R.id.rootRelativeLayout,
            "field 'rootRelativeLayout'", RelativeLayout.class);
        target.passwordInputLayout = Utils.findRequiredViewAsType(source, io.peltaren.safedriving.R.id.passwordInputLayout,
            "field 'passwordInputLayout'", TextInputLayout.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, io.peltaren.safedriving.R.id.passwordEditText,
            "field 'passwordEditText'", androidx.appcompat.widget.AppCompatEditText.class);

        target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, io.peltaren.safedriving.R.id.confirmPasswordInputLayout,"field 'confirmPasswordInputLayout'", TextInputLayout.class);
        target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, io.peltaren.safedriving.R.id.confirmPasswordEditText,
                "field 'confirmPasswordEditText'", androidx.appcompat.widget.AppCompatEditText.class);

        // The button is fetched as a plain View first so the same object can be cast into the
        // field and get the click listener; the description names both the field and the method
        // for error messages.
        View signInButtonView = Utils.findRequiredView(source, io.peltaren.safedriving.R.id.signInButton,"field 'signInButton' and method 'onOkButtonClicked'");
        target.signInButton = Utils.castView(signInButtonView, io.peltaren.safedriving.R.id.signInButton,
                "field 'signInButton'", Button.class);
        // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so one tap
        // starts at most one reset.
        signInButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View DoClick) {
                target.onOkButtonClicked();
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, io.peltaren.safedriving.R.id.progressBar,
                "field 'progressBar'",ProgressBar.class);
        // Resources come from the source view's context, so strings and colors resolve for that
        // context's locale and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorSecondary1 = ContextCompat.getColor(context, io.peltaren.safedriving.R.color.secondary1);
        target.colorPrimary = ContextCompat.getColor(context, io.peltaren.safedriving.R.color.highlight);
        target.noInternetConnectionMessage = res.getString(io.peltaren.safedriving.R.string.no_internet_connection_message);
        target.invalidPasswordError = res.getString(io.peltaren.safedriving.R.string.not_safe_password);
        target.errorDifferentPassword = res.getString(R.string.not_same_password);
        target.errorTitle = res.getString(R.string.error);
        target.notSafePasswordTitle = res.getString(R.string.not_safe_password_title);
        target.generalErrorMessage = res.getString(io.peltaren.safedriving.R.string.try_again_later);
        target.errorFailedToSignIn = res.getString(io.peltaren.safedriving.R.string.wrong_email_password);
        target.passwordAlreadyInUse = res.getString(R.string.same_password_error);


    }

    @Override
    public void unbind() {
    }
}
