/*
 * Binds EmailActivity's annotated fields to views and strings from the inflated layout, and clears
 * the view fields again on unbind. The constructor looks up each view by id in source, failing if
 * one is missing or has the wrong type. It attaches a click listener to okButton that calls
 * onOkButtonClicked and loads six strings from the source view's resources. unbind can succeed
 * once only: it nulls target first, so a second call throws IllegalStateException.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import io.peltaren.safedriving.R;

public class EmailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private EmailActivity target;

  @UiThread
  public EmailActivity_ViewBinding(EmailActivity target, View source) {
    this.target = target;
    target.rootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rootRelativeLayout, "field 'rootRelativeLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.clearableTextInputLayout = Utils.findRequiredViewAsType(source, R.id.clearableTextInputLayout, "field 'clearableTextInputLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.clearableAppCompatEditText, "field 'emailEditText'", AppCompatEditText.class);
    // okButton is fetched once as a plain View so the same instance gets both the typed field and
    // the click listener; the description text names both uses for any lookup error.
    View view = Utils.findRequiredView(source, R.id.okButton, "field 'okButton' and method 'onOkButtonClicked'");
    target.okButton = Utils.castView(view, R.id.okButton, "field 'okButton'", Button.class);
    // Taps pass through ButterKnife's debouncing listener before reaching onOkButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

    // Strings are read through the layout's Context, so they follow that context's resource
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.titleButtonOK = res.getString(R.string.ok);
    target.titleButtonNext = res.getString(R.string.next);
    target.generalErrorMessage = res.getString(R.string.try_again_later);
    target.titleRegister = res.getString(R.string.register);
    target.forgotPassword = res.getString(R.string.forgot_password);
    target.noInternetConnectionMessage = res.getString(R.string.no_internet_connection_message);
  }

  @Override
  public void unbind() {
    EmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the string fields keep their values after unbind.
    target.rootRelativeLayout = null;
    target.toolbar = null;
    target.logoImageView = null;
    target.titleTextView = null;
    target.clearableTextInputLayout = null;
    target.emailEditText = null;
    target.okButton = null;
    target.progressBar = null;
  }
}
