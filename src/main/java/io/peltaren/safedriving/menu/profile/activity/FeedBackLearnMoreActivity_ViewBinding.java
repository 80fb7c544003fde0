/*
 * Connects FeedBackLearnMoreActivity to its layout: the constructor fills webView, failing if that
 * view is missing, and sends close-icon clicks to onCloseImageViewClicked.
 */
package io.peltaren.safedriving.menu.profile.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class FeedBackLearnMoreActivity_ViewBinding implements Unbinder {

  @UiThread
  public FeedBackLearnMoreActivity_ViewBinding(final FeedBackLearnMoreActivity target, View source) {
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // and the listener is re-enabled on the main thread, so rapid taps close only once.
    Utils.findRequiredView(source, R.id.closeImageView, "method 'onCloseImageViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseImageViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException();
  }
}
