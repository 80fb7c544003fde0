/*
 * Fills InvalidTripDialogFragment's fields from the inflated view: finds the title and description
 * text views, hooks the close image to onCloseDialogImageViewClicked, and loads the highlight
 * color and six strings. The findRequired calls throw when a view is missing or of the wrong type,
 * naming the quoted field or method in the message. unbind does nothing, so the fragment keeps
 * these references after its view is gone.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class InvalidTripDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public InvalidTripDialogFragment_ViewBinding(final InvalidTripDialogFragment target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.closeDialogImageView, "method 'onCloseDialogImageViewClicked'");
    // The debouncing listener ignores repeat clicks that arrive before the next frame, so a double
    // tap calls dismiss once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseDialogImageViewClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the color with the view's context on every API level.
    target.colorPrimary1 = ContextCompat.getColor(context, R.color.highlight);
    target.invalidTrip = res.getString(R.string.invalid_trip);
    target.shortTrip = res.getString(R.string.short_trip);
    target.invalidTripDescription = res.getString(R.string.invalid_trip_description);
    target.invalidTripFeedback = res.getString(R.string.invalid_trip_feedback);
    target.feedback = res.getString(R.string.feedback);
    target.shortTripDescription = res.getString(R.string.short_trip_description);
  }

  @Override
  public void unbind() {
  }
}
