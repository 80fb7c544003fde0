/*
 * Wraps an already inflated row of five text views, for all, month, select, week and year, and
 * exposes each as a typed field. There is no inflate method, so the caller supplies the view. bind
 * checks the five IDs in order and throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class TimeRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allTextView;

  @NonNull
  public final TextView monthTextView;

  /**
   * Holds the text view found under the select ID. It comes from the constructor parameter
   * selectTextView.
   */
  @NonNull
  public final TextView select;

  @NonNull
  public final TextView weekTextView;

  @NonNull
  public final TextView yearTextView;

  private TimeRangeBinding(@NonNull LinearLayout rootView, @NonNull TextView allTextView,
      @NonNull TextView monthTextView, @NonNull TextView selectTextView,
      @NonNull TextView weekTextView, @NonNull TextView yearTextView) {
    this.rootView = rootView;
    this.allTextView = allTextView;
    this.monthTextView = monthTextView;
    this.select = selectTextView;
    this.weekTextView = weekTextView;
    this.yearTextView = yearTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * findViewById searches the given view and its descendants. Each match must be a TextView, or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public static TimeRangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.allTextView;
      TextView allTextView = rootView.findViewById(id);
      if (allTextView == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      TextView monthTextView = rootView.findViewById(id);
      if (monthTextView == null) {
        break missingId;
      }

      id = R.id.select;
      TextView selectTextView = rootView.findViewById(id);
      if (selectTextView == null) {
        break missingId;
      }

      // If allTextView, monthTextView and select are found but weekTextView is not, the block
      // exits here with id set to weekTextView's ID, and yearTextView is never looked up.
      id = R.id.weekTextView;
      TextView weekTextView = rootView.findViewById(id);
      if (weekTextView == null) {
        break missingId;
      }

      id = R.id.yearTextView;
      TextView yearTextView = rootView.findViewById(id);
      if (yearTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and that is checked only once all five children are
      // found.
      return new TimeRangeBinding((LinearLayout) rootView, allTextView, monthTextView,
          selectTextView, weekTextView, yearTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
