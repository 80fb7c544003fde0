/*
 * Wraps an already inflated row of four text views, for day, month, select and week, and exposes
 * them as typed fields. There is no inflate method, so callers must pass a view they inflated
 * themselves to bind. bind then checks each ID in turn and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class PeriodSelectorBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayTextView;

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

  private PeriodSelectorBinding2(@NonNull LinearLayout rootView, @NonNull TextView dayTextView,
      @NonNull TextView monthTextView, @NonNull TextView selectTextView,
      @NonNull TextView weekTextView) {
    this.rootView = rootView;
    this.dayTextView = dayTextView;
    this.monthTextView = monthTextView;
    this.select = selectTextView;
    this.weekTextView = weekTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All four IDs are required. For example, if weekTextView is absent, the first three lookups
   * pass, id is left at weekTextView's ID, and the error names it.
   */
  @NonNull
  public static PeriodSelectorBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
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

      // The root must be a LinearLayout, and this is checked only after every child is found.
      return new PeriodSelectorBinding2((LinearLayout) rootView, dayTextView, monthTextView,
          selectTextView, weekTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
