/*
 * Binds the four text views of a period selector whose root is a LinearLayout. Unlike the other
 * bindings it has no inflate, so callers must pass an already created view to bind. bind checks
 * four IDs in order and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * ViewBinding for a period selector layout.
 */
public final class PeriodSelectorBinding implements ViewBinding {
  @NonNull
  public final TextView monthTextView;
  /**
   * Field names do not match the IDs: allTextView holds the view with ID overallTextView, and
   * select holds the view with ID select. Renaming either ID in the layout means changing the
   * lookup in bind, not these fields.
   */
  @NonNull
  public final TextView allTextView;
  @NonNull
  public final TextView select;
  @NonNull
  public final TextView weekTextView;
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor parameters overallTextView and selectTextView are stored as allTextView and
   * select.
   */
  private PeriodSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView monthTextView,
      @NonNull TextView overallTextView, @NonNull TextView selectTextView,
      @NonNull TextView weekTextView) {
    this.rootView = rootView;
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

  /**
   * rootView is cast to LinearLayout only after all four IDs are found, so a root of any other
   * type still fails with a ClassCastException.
   */
  @NonNull
  public static PeriodSelectorBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.select;
      TextView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      id = R.id.weekTextView;
      TextView weekTextView = rootView.findViewById(id);
      if (weekTextView == null) {
        break missingId;
      }

      return new PeriodSelectorBinding((LinearLayout) rootView, monthTextView, overallTextView,
          select, weekTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
