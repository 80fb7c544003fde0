/*
 * Wraps an already inflated period filter whose root is a LinearLayout. There is no inflate here,
 * so the caller obtains the root elsewhere and passes it to bind. bind finds five text views in
 * order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class PeriodFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView monthTextView;

  /**
   * Filled from the view with id overallTextView, not from one named allTextView.
   */
  @NonNull
  public final TextView allTextView;

  /**
   * Holds the view with id select, which the constructor receives as selectTextView.
   */
  @NonNull
  public final TextView select;

  @NonNull
  public final TextView weekTextView;

  private PeriodFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView dayTextView,
      @NonNull TextView monthTextView, @NonNull TextView overallTextView,
      @NonNull TextView selectTextView, @NonNull TextView weekTextView) {
    this.rootView = rootView;
    this.dayTextView = dayTextView;
    this.monthTextView = monthTextView;
    this.allTextView = overallTextView;
    this.select = selectTextView;
    this.weekTextView = weekTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each id is set before its lookup, so the break leaves it on the first view not found; with
    // monthTextView missing, the message names monthTextView.
    missingId: {
      id = R.id.dayTextView;
      TextView dayTextView = rootView.findViewById(id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      TextView monthTextView = rootView.findViewById(id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.overallTextView;
      TextView overallTextView = rootView.findViewById(id);
      if (overallTextView == null) {
        break missingId;
      }

      // findViewById returns the first match below rootView, so rootView has to be this filter's
      // own root.
      id = R.id.select;
      TextView selectTextView = rootView.findViewById(id);
      if (selectTextView == null) {
        break missingId;
      }

      id = R.id.weekTextView;
      TextView weekTextView = rootView.findViewById(id);
      if (weekTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, or ClassCastException is thrown.
      return new PeriodFilterBinding((LinearLayout) rootView, dayTextView, monthTextView,
          overallTextView, selectTextView, weekTextView);
    }
    // Turns the numeric id into its package:id/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
