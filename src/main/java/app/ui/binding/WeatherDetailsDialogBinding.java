/*
 * Inflates the weather details dialog layout and checks that its required children exist. Only the
 * root is kept, and it is returned by getRoot. inflate hands the root to bind. bind casts the root
 * first, then looks up four IDs in order, and throws with the name of the first one missing.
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

public final class WeatherDetailsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Receives the root twice, as rootView and rootLayout, because bind passes the same cast object
   * for both. Only rootView is stored.
   */
  private WeatherDetailsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull View topHorizontalLineView,
      @NonNull TextView tripCharacterizationTitleTextView, @NonNull ImageView weatherImageView,
      @NonNull TextView weatherTextView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root itself. Attaching by hand
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_weather_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailsDialogBinding bind(@NonNull View rootView) {
    // Unlike the later lookups, this cast runs first. A root that is not a ConstraintLayout throws
    // ClassCastException before any child is searched for.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.topHorizontalLineView;
      // Fetched as a plain View, so the view under this ID may be of any view type. Only its
      // presence is checked.
      View topHorizontalLineView = rootView.findViewById(id);
      if (topHorizontalLineView == null) {
        break missingId;
      }

      id = R.id.tripCharacterizationTitleTextView;
      TextView tripCharacterizationTitleTextView = rootView.findViewById(id);
      if (tripCharacterizationTitleTextView == null) {
        break missingId;
      }

      id = R.id.weatherImageView;
      ImageView weatherImageView = rootView.findViewById(id);
      if (weatherImageView == null) {
        break missingId;
      }

      id = R.id.weatherTextView;
      TextView weatherTextView = rootView.findViewById(id);
      if (weatherTextView == null) {
        break missingId;
      }

      return new WeatherDetailsDialogBinding(rootLayout, rootLayout, topHorizontalLineView,
          tripCharacterizationTitleTextView, weatherImageView, weatherTextView);
    }
    // The name of the first missing ID, for example weatherTextView when the other three are
    // found, is added to the message and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
