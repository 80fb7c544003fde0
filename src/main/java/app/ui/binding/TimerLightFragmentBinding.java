/*
 * Binds the fragment_timer_light layout to typed fields for its day, hour, minute and second text
 * views and a title. inflate builds the views and passes the root to bind, which looks up sixteen
 * views in a fixed order and throws on the first one absent. The containers, per-unit title views
 * and three delimiter views must exist but are not kept. Callers can therefore reach only the four
 * unit text views and the title.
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

/**
 * A timer fragment binding.
 */
public final class TimerLightFragmentBinding
    implements ViewBinding {
  /**
   * bind's argument cast to ConstraintLayout; a layout with another root type fails with
   * ClassCastException in that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A days text view.
   */
  @NonNull
  public final TextView daysTextView;

  /**
   * A hours text view.
   */
  @NonNull
  public final TextView hoursTextView;

  /**
   * A minutes text view.
   */
  @NonNull
  public final TextView minutesTextView;

  /**
   * A seconds text view.
   */
  @NonNull
  public final TextView secondsTextView;

  /**
   * A title text view.
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * Takes all sixteen looked-up views but stores five. The four ConstraintLayout containers, the
   * four unit title views and the three delimiters are dropped after this call.
   */
  private TimerLightFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout daysConstraintLayout, @NonNull TextView daysTextView,
      @NonNull TextView daysTitleTextView, @NonNull TextView delimiter1,
      @NonNull TextView delimiter2, @NonNull TextView delimiter3,
      @NonNull ConstraintLayout hoursConstraintLayout, @NonNull TextView hoursTextView,
      @NonNull TextView hoursTitleTextView, @NonNull ConstraintLayout minutesConstraintLayout,
      @NonNull TextView minutesTextView, @NonNull TextView minutesTitleTextView,
      @NonNull ConstraintLayout secondsConstraintLayout, @NonNull TextView secondsTextView,
      @NonNull TextView secondsTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.daysTextView = daysTextView;
    this.hoursTextView = hoursTextView;
    this.minutesTextView = minutesTextView;
    this.secondsTextView = secondsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerLightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the inflated root rather than parent, which bind needs;
    // attaching happens on the next lines when asked.
    View root = inflater.inflate(R.layout.fragment_timer_light, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerLightFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    // Each unit's container is looked up before its text views. For example, a layout missing both
    // hoursConstraintLayout and hoursTextView reports hoursConstraintLayout.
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

      // All three delimiter views must exist even though none is exposed.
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

      // The value view is found by its own ID anywhere under the root, not specifically inside
      // hoursConstraintLayout, because findViewById searches the whole tree.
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

      // titleTextView is checked last, so any missing unit view is reported before it.
      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed, so none of the five stored fields can be
      // null.
      return new TimerLightFragmentBinding((ConstraintLayout) rootView, daysConstraintLayout,
          daysTextView, daysTitleTextView, delimiter1, delimiter2, delimiter3, hoursConstraintLayout,
          hoursTextView, hoursTitleTextView, minutesConstraintLayout, minutesTextView,
          minutesTitleTextView, secondsConstraintLayout, secondsTextView, secondsTitleTextView,
          titleTextView);
    }
    // getResourceName gives the full package:type/entry name of the ID that failed, which goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
