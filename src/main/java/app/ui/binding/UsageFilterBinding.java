/*
 * Wraps an already inflated usage filter whose root is a LinearLayout. With no inflate method,
 * callers pass a root obtained elsewhere to bind. bind finds four text views in order and throws
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class UsageFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activeTextView;

  @NonNull
  public final TextView allTextView;

  /**
   * Holds the view with id select, which PeriodFilterBinding also looks up, so each binding needs
   * its own filter root to get its own view.
   */
  @NonNull
  public final TextView select;

  @NonNull
  public final TextView usedTextView;

  private UsageFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView activeTextView,
      @NonNull TextView allTextView, @NonNull TextView selectTextView,
      @NonNull TextView usedTextView) {
    this.rootView = rootView;
    this.activeTextView = activeTextView;
    this.allTextView = allTextView;
    this.select = selectTextView;
    this.usedTextView = usedTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first null, with id left on that view; a missing allTextView is reported
    // even if select and usedTextView are missing too.
    missingId: {
      id = R.id.activeTextView;
      TextView activeTextView = rootView.findViewById(id);
      if (activeTextView == null) {
        break missingId;
      }

      id = R.id.allTextView;
      TextView allTextView = rootView.findViewById(id);
      if (allTextView == null) {
        break missingId;
      }

      id = R.id.select;
      TextView selectTextView = rootView.findViewById(id);
      if (selectTextView == null) {
        break missingId;
      }

      id = R.id.usedTextView;
      TextView usedTextView = rootView.findViewById(id);
      if (usedTextView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, or ClassCastException is thrown.
      return new UsageFilterBinding((LinearLayout) rootView, activeTextView, allTextView,
          selectTextView, usedTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
