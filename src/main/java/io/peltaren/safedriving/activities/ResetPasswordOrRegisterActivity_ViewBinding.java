/*
 * Wires a ResetPasswordOrRegisterActivity to its layout. The constructor looks up each required
 * view under the given root view and stores it in the activity's fields. It attaches click
 * handlers to the terms text and the sign-in button, and copies two colors and a set of strings
 * from resources into the activity. unbind later clears the view fields and drops the activity
 * reference, so it must follow construction and may run only once.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.peltaren.safedriving.R;

/**
 * Implements Unbinder so the owner can release all view references through one handle.
 */
public class ResetPasswordOrRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ResetPasswordOrRegisterActivity target;

  @UiThread
  public ResetPasswordOrRegisterActivity_ViewBinding(ResetPasswordOrRegisterActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted
    // description names the field in that error.
    target.rootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rootRelativeLayout, "field 'rootRelativeLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordInputLayout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", AppCompatEditText.class);
    target.confirmPasswordInputLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordInputLayout, "field 'confirmPasswordInputLayout'", TextInputLayout.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", AppCompatEditText.class);
    target.termsAndConditionsLayout = Utils.findRequiredViewAsType(source, R.id.termsAndConditionsLayout, "field 'termsAndConditionsLayout'", RelativeLayout.class);
    target.termsAndConditionsCheckbox = Utils.findRequiredViewAsType(source, R.id.termsAndConditionsCheckbox, "field 'termsAndConditionsCheckbox'", AppCompatCheckBox.class);
    // The view is fetched once untyped so the same instance can be cast into the field and also
    // receive the click listener.
    View view = Utils.findRequiredView(source, R.id.termsAndConditionsTextView, "field 'termsAndConditionsTextView' and method 'onTermsAndConditionsTextViewClicked'");
    target.termsAndConditionsTextView = Utils.castView(view, R.id.termsAndConditionsTextView, "field 'termsAndConditionsTextView'", TextView.class);
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsAndConditionsTextViewClicked();
      }
    });
    // The local variable is reused for the second clickable view, the sign-in button, whose clicks
    // go to onOkButtonClicked.
    view = Utils.findRequiredView(source, R.id.signInButton, "field 'signInButton' and method 'onOkButtonClicked'");
    target.signInButton = Utils.castView(view, R.id.signInButton, "field 'signInButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkButtonClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Colors and strings are resolved through the root view's context, so they follow that
    // context's theme and locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat reads the color the same way on every API level; colorPrimary takes the
    // highlight resource, not one named primary.
    target.colorSecondary1 = ContextCompat.getColor(context, R.color.secondary1);
    target.colorPrimary = ContextCompat.getColor(context, R.color.highlight);
    target.errorFailedToSignIn = res.getString(R.string.wrong_email_password);
    target.titleForgotPassword = res.getString(R.string.forgot_password);
    target.noInternetConnectionMessage = res.getString(R.string.no_internet_connection_message);
    target.invalidPasswordErrorTitle = res.getString(R.string.not_safe_password_title);
    target.invalidPasswordError = res.getString(R.string.not_safe_password);
    target.errorDifferentPassword = res.getString(R.string.not_same_password);
    target.resetPwdGeneralError = res.getString(R.string.try_again_later);
    target.errorTitle = res.getString(R.string.error);
    target.titleSignIn = res.getString(R.string.sign_in);
    target.titleRegister = res.getString(R.string.register);
    target.titleCaution = res.getString(R.string.caution);
    target.passwordAlreadyInUse = res.getString(R.string.same_password_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordOrRegisterActivity target = this.target;
    // A second unbind call fails fast here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so from this point on the binding is spent even
    // though the fields are still being reset.
    this.target = null;

    // Only view fields are nulled; the colors and strings stay set because they hold no view
    // references.
    target.rootRelativeLayout = null;
    target.toolbar = null;
    target.passwordInputLayout = null;
    target.passwordEditText = null;
    target.confirmPasswordInputLayout = null;
    target.confirmPasswordEditText = null;
    target.termsAndConditionsLayout = null;
    target.termsAndConditionsCheckbox = null;
    target.termsAndConditionsTextView = null;
    target.signInButton = null;
    target.progressBar = null;
  }
}
