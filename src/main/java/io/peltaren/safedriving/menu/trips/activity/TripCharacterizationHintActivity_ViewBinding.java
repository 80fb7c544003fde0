/*
 * Fills TripCharacterizationHintActivity's toolbar field from the given source view;
 * Utils.findRequiredViewAsType throws when that id is absent or is not a Toolbar.
 */
package io.peltaren.safedriving.menu.trips.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class TripCharacterizationHintActivity_ViewBinding implements Unbinder {
  @UiThread
  public TripCharacterizationHintActivity_ViewBinding(TripCharacterizationHintActivity target,
      View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {

  }
}
