/*
 * Binds FAQActivity's annotated fields to the six views and two strings from the inflated layout
 * and clears the view fields on unbind. Each view is found by id in source, and a missing view or
 * one of the wrong type makes the lookup fail. The retry text view also gets a click listener that
 * calls onTapToRetryTextViewClicked. unbind nulls target first, so calling it twice throws
 * IllegalStateException.
 */
package io.peltaren.safedriving.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class FAQActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private FAQActivity target;

  @UiThread
  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;
    target.rootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rootRelativeLayout, "field 'rootRelativeLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lightToolbar = Utils.findRequiredViewAsType(source, R.id.lightToolbar, "field 'lightToolbar'", Toolbar.class);
    target.lightToolbarTitle = Utils.findRequiredViewAsType(source, R.id.lightToolbarTitle, "field 'lightToolbarTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    // Fetched once as a View so the same instance becomes tapToRetryTextView and receives the
    // click listener; the description names both uses for lookup errors.
    View view = Utils.findRequiredView(source, R.id.noTransactionsTextView, "field 'tapToRetryTextView' and method 'onTapToRetryTextViewClicked'");
    target.tapToRetryTextView = Utils.castView(view, R.id.noTransactionsTextView, "field 'tapToRetryTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapToRetryTextViewClicked();
      }
    });

    // Both strings are read through the layout's Context resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noInternetConnectionMessage = res.getString(R.string.no_internet_connection_message);
    target.helpTitle = res.getString(R.string.faq);
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are released; noInternetConnectionMessage and helpTitle keep their values.
    target.rootRelativeLayout = null;
    target.toolbar = null;
    target.lightToolbar = null;
    target.lightToolbarTitle = null;
    target.progressBar = null;
    target.webView = null;
    target.tapToRetryTextView = null;
  }
}
