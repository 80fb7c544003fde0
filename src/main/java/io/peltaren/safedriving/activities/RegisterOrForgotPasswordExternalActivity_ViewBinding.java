/*
 * Looks up the toolbar, WebView and progress bar by id in the inflated layout and assigns them to
 * the activity, throwing if any is missing or has another type. No click listeners or strings are
 * bound. unbind nulls the views and marks the binding cleared, so a second call throws
 * IllegalStateException.
 */
package io.peltaren.safedriving.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class RegisterOrForgotPasswordExternalActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind, which tests it to detect a repeated call.
   */
  private RegisterOrForgotPasswordExternalActivity target;

  @UiThread
  public RegisterOrForgotPasswordExternalActivity_ViewBinding(RegisterOrForgotPasswordExternalActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RegisterOrForgotPasswordExternalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
