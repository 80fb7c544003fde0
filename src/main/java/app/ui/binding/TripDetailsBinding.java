/*
 * Gives the trip-details screen typed, final references into the R.layout.activity_trip_details
 * tree. inflate, with or without a parent, builds the tree and hands the root to bind. bind walks
 * a long fixed list of IDs, checking and casting each one. Only when every ID resolves does it
 * call the private constructor, which fills the public fields once. The order of that list decides
 * which ID is reported when several are absent, and the instance holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class TripDetailsBinding implements ViewBinding {
  /**
   * The root given to bind, already cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout.
   */
  @NonNull
  public final Group characterizationArrowGroup;

  @NonNull
  public final ConstraintLayout characterizationLayout;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ImageView driverTypeImageView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView numberOfSMTextView;

  @NonNull
  public final ConstraintLayout fenviVioLayout;

  @NonNull
  public final ConstraintLayout scoreLayout;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final LinearLayout secondContainerLayout;

  @NonNull
  public final TextView sideScoreTextView;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies bind and no cast can fail for
   * it.
   */
  @NonNull
  public final View statusBarSpaceView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * bind only checks that this container exists; it adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView tripMapDetailsContainer;

  @NonNull
  public final ImageView tripTypeImageView;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final Group weatherArrowGroup;

  @NonNull
  public final ImageView weatherImageView;

  @NonNull
  public final ConstraintLayout weatherLayout;

  /**
   * Private, so instances come only from bind. Each public field is assigned once here and never
   * changes afterwards.
   */
  private TripDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group characterizationArrowGroup, @NonNull ConstraintLayout characterizationLayout,
      @NonNull LinearLayout constraintLayout5, @NonNull ConstraintLayout distanceLayout,
      @NonNull TextView distanceTextView, @NonNull ImageView driverTypeImageView,
      @NonNull ConstraintLayout durationLayout, @NonNull TextView durationTextView,
      @NonNull ImageView imageView22, @NonNull ImageView imageView23, @NonNull ImageView imageView26,
      @NonNull ImageView imageView27, @NonNull ImageView imageView28, @NonNull ImageView imageView29,
      @NonNull ImageView imageView31, @NonNull ImageView imageView32, @NonNull FrameLayout mapFragment,
      @NonNull TextView numberOfSMTextView, @NonNull ConstraintLayout fenviVioLayout,
      @NonNull ConstraintLayout scoreLayout, @NonNull TextView scoreTextView,
      @NonNull LinearLayout secondContainerLayout, @NonNull TextView sideScoreTextView,
      @NonNull View statusBarSpaceView, @NonNull TextView textView42, @NonNull TextView textView44,
      @NonNull TextView textView45, @NonNull TextView textView46, @NonNull TextView textView48,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar, @NonNull Group tripImagesGroup,
      @NonNull FragmentContainerView tripMapDetailsContainer, @NonNull ImageView tripTypeImageView,
      @NonNull ImageView vehicleImageView, @NonNull Group weatherArrowGroup,
      @NonNull ImageView weatherImageView, @NonNull ConstraintLayout weatherLayout,
      @NonNull TextView weatherTextView) {
    this.rootView = rootView;
    this.characterizationArrowGroup = characterizationArrowGroup;
    this.characterizationLayout = characterizationLayout;
    this.distanceTextView = distanceTextView;
    this.driverTypeImageView = driverTypeImageView;
    this.durationTextView = durationTextView;
    this.numberOfSMTextView = numberOfSMTextView;
    this.fenviVioLayout = fenviVioLayout;
    this.scoreLayout = scoreLayout;
    this.scoreTextView = scoreTextView;
    this.secondContainerLayout = secondContainerLayout;
    this.sideScoreTextView = sideScoreTextView;
    this.statusBarSpaceView = statusBarSpaceView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.tripMapDetailsContainer = tripMapDetailsContainer;
    this.tripTypeImageView = tripTypeImageView;
    this.vehicleImageView = vehicleImageView;
    this.weatherArrowGroup = weatherArrowGroup;
    this.weatherImageView = weatherImageView;
    this.weatherLayout = weatherLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_ attributes get no LayoutParams until the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false on the inflater call so it returns the root itself. With attachToParent
    // true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_trip_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDetailsBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the first missing ID is reported.
    int id;
    // Block labeled missingId. Each check assigns id before its lookup, so on a break id names the
    // first absent view, and no later ID is looked at once one fails.
    missingId: {
      id = R.id.characterizationArrowGroup;
      Group characterizationArrowGroup = (Group) rootView.findViewById(id);
      if (characterizationArrowGroup == null) {
        break missingId;
      }

      id = R.id.characterizationLayout;
      ConstraintLayout characterizationLayout = (ConstraintLayout) rootView.findViewById(id);
      if (characterizationLayout == null) {
        break missingId;
      }

      // The cast, not the name, sets the required type. The view with this ID must be a
      // LinearLayout or ClassCastException is thrown.
      id = R.id.constraintLayout5;
      LinearLayout constraintLayout5 = (LinearLayout) rootView.findViewById(id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      ConstraintLayout distanceLayout = (ConstraintLayout) rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = (TextView) rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.driverTypeImageView;
      ImageView driverTypeImageView = (ImageView) rootView.findViewById(id);
      if (driverTypeImageView == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      ConstraintLayout durationLayout = (ConstraintLayout) rootView.findViewById(id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = (TextView) rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      // The numbered image and text views below are required just like the named ones. Removing or
      // renaming any of them in the layout makes binding fail at runtime.
      id = R.id.imageView22;
      ImageView imageView22 = (ImageView) rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = (ImageView) rootView.findViewById(id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = (ImageView) rootView.findViewById(id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = (ImageView) rootView.findViewById(id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = (ImageView) rootView.findViewById(id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = (ImageView) rootView.findViewById(id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = (ImageView) rootView.findViewById(id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView32;
      ImageView imageView32 = (ImageView) rootView.findViewById(id);
      if (imageView32 == null) {
        break missingId;
      }

      // Must be a FrameLayout. A FragmentContainerView here would also pass, since it extends
      // FrameLayout.
      id = R.id.mapFragment;
      FrameLayout mapFragment = (FrameLayout) rootView.findViewById(id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.numberOfSMTextView;
      TextView numberOfSMTextView = (TextView) rootView.findViewById(id);
      if (numberOfSMTextView == null) {
        break missingId;
      }

      id = R.id.fenviVioLayout;
      ConstraintLayout fenviVioLayout = (ConstraintLayout) rootView.findViewById(id);
      if (fenviVioLayout == null) {
        break missingId;
      }

      // findViewById checks the root first and then searches its descendants depth-first, so if an
      // ID appears more than once, the first match is the one bound.
      id = R.id.scoreLayout;
      ConstraintLayout scoreLayout = (ConstraintLayout) rootView.findViewById(id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = (TextView) rootView.findViewById(id);
      if (scoreTextView == null) {
        break missingId;
      }

      // Must be a LinearLayout. Its children are required only if their own IDs appear in this
      // list.
      id = R.id.secondContainerLayout;
      LinearLayout secondContainerLayout = (LinearLayout) rootView.findViewById(id);
      if (secondContainerLayout == null) {
        break missingId;
      }

      id = R.id.sideScoreTextView;
      TextView sideScoreTextView = (TextView) rootView.findViewById(id);
      if (sideScoreTextView == null) {
        break missingId;
      }

      id = R.id.statusBarSpaceView;
      View statusBarSpaceView = rootView.findViewById(id);
      // A null here means no view with this ID exists anywhere under the root, including the root
      // itself.
      if (statusBarSpaceView == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = (TextView) rootView.findViewById(id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = (TextView) rootView.findViewById(id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = (TextView) rootView.findViewById(id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = (TextView) rootView.findViewById(id);
      if (textView46 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = (TextView) rootView.findViewById(id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Only the Group helper is fetched. The IDs it references are not checked by bind, so a
      // Group that points at an absent view still binds.
      id = R.id.tripImagesGroup;
      Group tripImagesGroup = (Group) rootView.findViewById(id);
      if (tripImagesGroup == null) {
        break missingId;
      }

      id = R.id.tripMapDetailsContainer;
      // Cast to FragmentContainerView, so a plain FrameLayout at this ID fails the cast; this is
      // the reverse of the mapFragment case.
      FragmentContainerView tripMapDetailsContainer = (FragmentContainerView) rootView.findViewById(id);
      if (tripMapDetailsContainer == null) {
        break missingId;
      }

      id = R.id.tripTypeImageView;
      ImageView tripTypeImageView = (ImageView) rootView.findViewById(id);
      if (tripTypeImageView == null) {
        break missingId;
      }

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = (ImageView) rootView.findViewById(id);
      if (vehicleImageView == null) {
        break missingId;
      }

      id = R.id.weatherArrowGroup;
      Group weatherArrowGroup = (Group) rootView.findViewById(id);
      if (weatherArrowGroup == null) {
        break missingId;
      }

      id = R.id.weatherImageView;
      ImageView weatherImageView = (ImageView) rootView.findViewById(id);
      if (weatherImageView == null) {
        break missingId;
      }

      id = R.id.weatherLayout;
      ConstraintLayout weatherLayout = (ConstraintLayout) rootView.findViewById(id);
      if (weatherLayout == null) {
        break missingId;
      }

      // The last check. A layout missing only this view passes every earlier lookup, fails here,
      // and the error names weatherTextView.
      id = R.id.weatherTextView;
      TextView weatherTextView = (TextView) rootView.findViewById(id);
      if (weatherTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, so a swapped pair would still compile but wire the wrong views into the fields.
      return new TripDetailsBinding((ConstraintLayout) rootView, characterizationArrowGroup,
          characterizationLayout, constraintLayout5, distanceLayout, distanceTextView,
          driverTypeImageView, durationLayout, durationTextView, imageView22, imageView23,
          imageView26, imageView27, imageView28, imageView29, imageView31, imageView32, mapFragment,
          numberOfSMTextView, fenviVioLayout, scoreLayout, scoreTextView, secondContainerLayout,
          sideScoreTextView, statusBarSpaceView, textView42, textView44, textView45, textView46,
          textView48, titleTextView, toolbar, tripImagesGroup, tripMapDetailsContainer,
          tripTypeImageView, vehicleImageView, weatherArrowGroup, weatherImageView, weatherLayout,
          weatherTextView);
    }
    // getResourceName returns the package:id/entry form, so a missing titleTextView gives "Missing
    // required view with ID: <package>:id/titleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
