/*
 * Resolves the fragment_timer layout into a holder that exposes a title text view and day, hour,
 * minute and second value text views under a ConstraintLayout root. inflate builds the tree
 * detached, optionally attaches it to a parent, and calls bind. bind looks up sixteen IDs in a
 * fixed order: a container, a value view and a title view for each unit, plus three delimiters and
 * the title. It constructs the holder only if all sixteen are present, and otherwise throws naming
 * the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class TimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * One of four value views, one per unit from days down to seconds; this holder only exposes them
   * and does not set their text.
   */
  @NonNull
  public final TextView daysTextView;

  @NonNull
  public final TextView hoursTextView;

  @NonNull
  public final TextView minutesTextView;

  @NonNull
  public final TextView secondsTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The four unit containers, the four unit title views and the three delimiter views are checked
   * by bind but not stored; only the four value views and the title are kept as fields.
   */
  private TimerBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout daysConstraintLayout, @NonNull TextView daysTextView,
      @NonNull TextView daysTitleTextView, @NonNull TextView delimiter1,
      @NonNull TextView delimiter2, @NonNull TextView delimiter3,
      @NonNull ConstraintLayout hoursConstraintLayout, @NonNull TextView hoursTextView,
      @NonNull TextView hoursTitleTextView, @NonNull ConstraintLayout minutesConstraintLayout,
      @NonNull TextView minutesTextView, @NonNull TextView minutesTitleTextView,
      @NonNull ConstraintLayout secondsConstraintLayout, @NonNull TextView secondsTextView,
      @NonNull TextView secondsTitleTextView, @NonNull TextView titleTextView) {
    this.root = root;
    this.daysTextView = daysTextView;
    this.hoursTextView = hoursTextView;
    this.minutesTextView = minutesTextView;
    this.secondsTextView = secondsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed so the returned view is the layout's ConstraintLayout root, which bind
    // casts, and not the parent.
    View root = inflater.inflate(R.layout.fragment_timer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that lookup's ID, skipping every later
    // lookup and the constructor.
    missingId: {
      id = R.id.daysConstraintLayout;
      ConstraintLayout daysConstraintLayout = rootView.findViewById(id);
      if (daysConstraintLayout == null) {
        break missingId;
      }

      id = R.id.daysTextView;
      TextView daysTextView = rootView.findViewById(id);
      if (daysTextView == null) {
        break missingId;
      }

      id = R.id.daysTitleTextView;
      TextView daysTitleTextView = rootView.findViewById(id);
      if (daysTitleTextView == null) {
        break missingId;
      }

      // The three delimiters are required even though nothing here reads them; a layout that drops
      // one makes bind throw naming that delimiter.
      id = R.id.delimiter1;
      TextView delimiter1 = rootView.findViewById(id);
      if (delimiter1 == null) {
        break missingId;
      }

      id = R.id.delimiter2;
      TextView delimiter2 = rootView.findViewById(id);
      if (delimiter2 == null) {
        break missingId;
      }

      id = R.id.delimiter3;
      TextView delimiter3 = rootView.findViewById(id);
      if (delimiter3 == null) {
        break missingId;
      }

      id = R.id.hoursConstraintLayout;
      ConstraintLayout hoursConstraintLayout = rootView.findViewById(id);
      if (hoursConstraintLayout == null) {
        break missingId;
      }

      id = R.id.hoursTextView;
      TextView hoursTextView = rootView.findViewById(id);
      if (hoursTextView == null) {
        break missingId;
      }

      id = R.id.hoursTitleTextView;
      TextView hoursTitleTextView = rootView.findViewById(id);
      if (hoursTitleTextView == null) {
        break missingId;
      }

      id = R.id.minutesConstraintLayout;
      ConstraintLayout minutesConstraintLayout = rootView.findViewById(id);
      if (minutesConstraintLayout == null) {
        break missingId;
      }

      id = R.id.minutesTextView;
      TextView minutesTextView = rootView.findViewById(id);
      if (minutesTextView == null) {
        break missingId;
      }

      id = R.id.minutesTitleTextView;
      TextView minutesTitleTextView = rootView.findViewById(id);
      if (minutesTitleTextView == null) {
        break missingId;
      }

      id = R.id.secondsConstraintLayout;
      ConstraintLayout secondsConstraintLayout = rootView.findViewById(id);
      if (secondsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.secondsTextView;
      TextView secondsTextView = rootView.findViewById(id);
      if (secondsTextView == null) {
        break missingId;
      }

      id = R.id.secondsTitleTextView;
      TextView secondsTitleTextView = rootView.findViewById(id);
      if (secondsTitleTextView == null) {
        break missingId;
      }

      // Last lookup. If only this view were missing, fifteen lookups would pass, and then the
      // exception would name titleTextView.
      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not itself a ConstraintLayout,
      // even after all sixteen IDs were found.
      return new TimerBinding((ConstraintLayout) rootView, daysConstraintLayout, daysTextView,
          daysTitleTextView, delimiter1, delimiter2, delimiter3, hoursConstraintLayout,
          hoursTextView, hoursTitleTextView, minutesConstraintLayout, minutesTextView,
          minutesTitleTextView, secondsConstraintLayout, secondsTextView, secondsTitleTextView,
          titleTextView);
    }
    // Turns the failing numeric ID into its resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
