/*
 * Binds the fragment_road_assistance layout and exposes its freeOfChargeTextView and
 * fromAbroadTextView as fields. inflate builds the tree and passes the root to bind. bind checks
 * six ids in order, including an image view and three text views with generic ids, and throws
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class RoadAssistanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView freeOfChargeTextView;

  @NonNull
  public final TextView fromAbroadTextView;

  /**
   * Private, so a binding exists only after bind has found all six views.
   */
  private RoadAssistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView freeOfChargeTextView, @NonNull TextView fromAbroadTextView,
      @NonNull ImageView roadAssistanceImageView, @NonNull TextView textView12,
      @NonNull TextView textView14, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.freeOfChargeTextView = freeOfChargeTextView;
    this.fromAbroadTextView = fromAbroadTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; false keeps the inflater from attaching, and addView
    // attaches at most once.
    View root = inflater.inflate(R.layout.fragment_road_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadAssistanceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is assigned just before each lookup, so it names the failing view when the break fires.
    // If textView12 and textView2 were both missing, only textView12 would be reported, since the
    // block stops there.
    missingId: {
      id = R.id.freeOfChargeTextView;
      TextView freeOfChargeTextView = rootView.findViewById(id);
      if (freeOfChargeTextView == null) {
        break missingId;
      }

      id = R.id.fromAbroadTextView;
      TextView fromAbroadTextView = rootView.findViewById(id);
      if (fromAbroadTextView == null) {
        break missingId;
      }

      id = R.id.roadAssistanceImageView;
      ImageView roadAssistanceImageView = rootView.findViewById(id);
      if (roadAssistanceImageView == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only after all six views were found; the cast needs a ConstraintLayout root, or
      // ClassCastException is thrown.
      return new RoadAssistanceBinding((ConstraintLayout) rootView, freeOfChargeTextView,
          fromAbroadTextView, roadAssistanceImageView, textView12, textView14, textView2);
    }
    // getResourceName turns the integer id into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
