/*
 * Binds TripHighlightsFragment's list container, list and message views by id, and reads the
 * margin dimension as whole pixels for its bottom padding. Each required lookup throws if its view
 * is missing or of the wrong type; unbind is empty.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class TripHighlightsFragment_ViewBinding implements Unbinder {
  @UiThread
  public TripHighlightsFragment_ViewBinding(TripHighlightsFragment target, View source) {
    target.recyclerParentLayout = Utils.findRequiredViewAsType(source, R.id.recyclerParentLayout, "field 'recyclerParentLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tripHighLightTextView = Utils.findRequiredViewAsType(source, R.id.tripHighLightTextView, "field 'tripHighLightTextView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds to whole pixels, giving at least one pixel for a nonzero
    // dimension.
    target.margin = res.getDimensionPixelSize(R.dimen.margin);
  }

  @Override
  public void unbind() {
  }
}
