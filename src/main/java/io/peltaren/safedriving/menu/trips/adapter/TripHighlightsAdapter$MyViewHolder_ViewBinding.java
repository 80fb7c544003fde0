/*
 * Assigns the four views of a TripHighlightsAdapter.MyViewHolder from a source view by id. Three
 * are looked up and cast as TextView, and the separator is kept as a plain View.
 */
package io.peltaren.safedriving.menu.trips.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class TripHighlightsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public TripHighlightsAdapter$MyViewHolder_ViewBinding(TripHighlightsAdapter.MyViewHolder target,
      View source) {
    // Each lookup throws when its id is missing, so the first absent view stops the later fields
    // from being assigned.
    target.titleTopTextView = Utils.findRequiredViewAsType(source, R.id.titleTopTextView, "field 'titleTopTextView'", TextView.class);
    target.titleBottomTextView = Utils.findRequiredViewAsType(source, R.id.titleBottomTextView, "field 'titleBottomTextView'", TextView.class);
    target.valueTextView = Utils.findRequiredViewAsType(source, R.id.valueTextView, "field 'valueTextView'", TextView.class);
    target.separatorView = Utils.findRequiredView(source, R.id.separatorView, "field 'separatorView'");
  }

  @Override
  public void unbind() {

  }
}
