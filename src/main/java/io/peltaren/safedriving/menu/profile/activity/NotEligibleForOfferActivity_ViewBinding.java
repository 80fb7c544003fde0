/*
 * Hooks the close icon of NotEligibleForOfferActivity to onCloseImageViewClicked through a
 * debouncing listener; the constructor fails if the layout has no close icon.
 */
package io.peltaren.safedriving.menu.profile.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class NotEligibleForOfferActivity_ViewBinding implements Unbinder {

  @UiThread
  public NotEligibleForOfferActivity_ViewBinding(final NotEligibleForOfferActivity target, View source) {
    // Only the click is bound here, because the activity has no bound view fields.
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
