/*
 * Binds the views of R.layout.fragment_last_trip into one object of typed, final references.
 * inflate builds the tree, attaches it to the parent only on request, and passes the root to bind.
 * bind checks every required ID in a fixed order and either constructs the binding or throws,
 * naming the first absent ID. The root view doubles as container, so getRoot and container return
 * the same object.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.peltaren.safedriving.R;

public final class LastTripBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView dateTripsTextView;

  /**
   * Not looked up by ID. bind sets it to the root itself, so it is always the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView noTripTextView;

  @NonNull
  public final ImageView passengerImageView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final Group scoredTripsGroup;

  /**
   * bind only checks that this shimmer container exists; nothing in this class starts or stops its
   * animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView subSoreTextView;

  private LastTripBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addressTextView,
      @NonNull TextView dateTripsTextView, @NonNull ConstraintLayout container,
      @NonNull TextView noTripTextView, @NonNull ImageView passengerImageView,
      @NonNull ConstraintLayout scoreLayout, @NonNull TextView scoreTextView,
      @NonNull Group scoredTripsGroup, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView subSoreTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.dateTripsTextView = dateTripsTextView;
    this.container = container;
    this.noTripTextView = noTripTextView;
    this.passengerImageView = passengerImageView;
    this.scoreTextView = scoreTextView;
    this.scoredTripsGroup = scoredTripsGroup;
    this.shimmerLayout = shimmerLayout;
    this.subSoreTextView = subSoreTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value here is always this layout's root. With
    // attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_last_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastTripBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the first missing ID is reported.
    int id;
    // id is updated before each lookup, so when a lookup returns null the break leaves it holding
    // exactly that ID for the message below.
    missingId: {
      id = R.id.addressTextView;
      TextView addressTextView = (TextView) rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.dateTripsTextView;
      TextView dateTripsTextView = (TextView) rootView.findViewById(id);
      if (dateTripsTextView == null) {
        break missingId;
      }

      // Taken straight from rootView with no presence check. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.noTripTextView;
      TextView noTripTextView = (TextView) rootView.findViewById(id);
      if (noTripTextView == null) {
        break missingId;
      }

      id = R.id.passengerImageView;
      ImageView passengerImageView = (ImageView) rootView.findViewById(id);
      if (passengerImageView == null) {
        break missingId;
      }

      id = R.id.scoreLayout;
      ConstraintLayout scoreLayout = (ConstraintLayout) rootView.findViewById(id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      // findViewById also matches the root and searches its whole subtree, so an ID at any depth
      // passes, and if an ID repeats the first match is bound.
      TextView scoreTextView = (TextView) rootView.findViewById(id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scoredTripsGroup;
      Group scoredTripsGroup = (Group) rootView.findViewById(id);
      if (scoredTripsGroup == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.subSoreTextView;
      TextView subSoreTextView = (TextView) rootView.findViewById(id);
      if (subSoreTextView == null) {
        break missingId;
      }

      return new LastTripBinding((ConstraintLayout) rootView, addressTextView, dateTripsTextView,
          container, noTripTextView, passengerImageView, scoreLayout, scoreTextView,
          scoredTripsGroup, shimmerLayout, subSoreTextView);
    }
    // For example, a layout lacking only subSoreTextView passes every earlier check and yields a
    // message ending in ":id/subSoreTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
