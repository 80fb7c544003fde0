/*
 * Binds the fragment_trip_map_details layout to typed view references. inflate creates the tree
 * and passes its root to bind. bind looks up twenty-one required children by ID, in a fixed order,
 * and throws on the first one absent. The object it returns keeps the root and sixteen of those
 * views as public fields. The other five (guideView, mapFragmentContainer, speedingImageView,
 * tripDescriptionBackgroundView and tripHighlightConstraintLayout) must exist, but no field keeps
 * them.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class TripMapDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to each view it references.
   */
  @NonNull
  public final Group firstGroup;

  @NonNull
  public final TextView firstTitleTextView;

  @NonNull
  public final TextView firstValueTextView;

  @NonNull
  public final TextView fiveStarsTripTextView;

  /**
   * Another Group; its visibility setting is applied to every view it references, independently of
   * the numbered groups.
   */
  @NonNull
  public final Group highlightsGroup;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final TextView localityTextView;

  /**
   * Group paired with the second title/value text views by name. Its visibility is applied to the
   * views it references.
   */
  @NonNull
  public final Group secondGroup;

  @NonNull
  public final TextView secondTitleTextView;

  @NonNull
  public final TextView secondValueTextView;

  @NonNull
  public final View statusBarSpaceView;

  /**
   * Group for the third slot; like the others, changes to its visibility reach every referenced
   * view.
   */
  @NonNull
  public final Group thirdGroup;

  @NonNull
  public final TextView thirdTitleTextView;

  @NonNull
  public final TextView thirdValueTextView;

  @NonNull
  public final TextView tripDescriptionTextView;

  /**
   * Takes the root plus twenty-one children in bind's lookup order. Sixteen are assigned to
   * fields; the five not assigned are accepted only so that bind can require their presence.
   */
  private TripMapDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull Group firstGroup,
      @NonNull TextView firstTitleTextView, @NonNull TextView firstValueTextView,
      @NonNull TextView fiveStarsTripTextView, @NonNull View guideView,
      @NonNull Group highlightsGroup, @NonNull ImageView infoImageView,
      @NonNull TextView localityTextView, @NonNull FragmentContainerView mapFragmentContainer,
      @NonNull Group secondGroup, @NonNull TextView secondTitleTextView,
      @NonNull TextView secondValueTextView, @NonNull ImageView speedingImageView,
      @NonNull View statusBarSpaceView, @NonNull Group thirdGroup,
      @NonNull TextView thirdTitleTextView, @NonNull TextView thirdValueTextView,
      @NonNull View tripDescriptionBackgroundView, @NonNull TextView tripDescriptionTextView,
      @NonNull ConstraintLayout tripHighlightConstraintLayout) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.firstGroup = firstGroup;
    this.firstTitleTextView = firstTitleTextView;
    this.firstValueTextView = firstValueTextView;
    this.fiveStarsTripTextView = fiveStarsTripTextView;
    this.highlightsGroup = highlightsGroup;
    this.infoImageView = infoImageView;
    this.localityTextView = localityTextView;
    this.secondGroup = secondGroup;
    this.secondTitleTextView = secondTitleTextView;
    this.secondValueTextView = secondValueTextView;
    this.statusBarSpaceView = statusBarSpaceView;
    this.thirdGroup = thirdGroup;
    this.thirdTitleTextView = thirdTitleTextView;
    this.thirdValueTextView = thirdValueTextView;
    this.tripDescriptionTextView = tripDescriptionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripMapDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root rather than the parent;
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_trip_map_details, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripMapDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the first missing view. With
    // twenty-one checks, the order here decides which absence gets reported when several are
    // missing.
    missingId: {
      id = R.id.closeImageView;
      // findViewById searches the root and its descendants; if several share an ID, whichever it
      // finds first is used.
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.firstGroup;
      Group firstGroup = rootView.findViewById(id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.firstTitleTextView;
      TextView firstTitleTextView = rootView.findViewById(id);
      if (firstTitleTextView == null) {
        break missingId;
      }

      id = R.id.firstValueTextView;
      TextView firstValueTextView = rootView.findViewById(id);
      if (firstValueTextView == null) {
        break missingId;
      }

      id = R.id.fiveStarsTripTextView;
      TextView fiveStarsTripTextView = rootView.findViewById(id);
      if (fiveStarsTripTextView == null) {
        break missingId;
      }

      // guideView is required to be present but is not stored on the instance.
      id = R.id.guideView;
      View guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.highlightsGroup;
      Group highlightsGroup = rootView.findViewById(id);
      if (highlightsGroup == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.localityTextView;
      TextView localityTextView = rootView.findViewById(id);
      if (localityTextView == null) {
        break missingId;
      }

      // Assigning to FragmentContainerView casts the result, so a view with this ID of another
      // type throws ClassCastException. This lookup only checks for the container and does not
      // touch any fragment it hosts.
      id = R.id.mapFragmentContainer;
      FragmentContainerView mapFragmentContainer = rootView.findViewById(id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.secondGroup;
      Group secondGroup = rootView.findViewById(id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.secondTitleTextView;
      TextView secondTitleTextView = rootView.findViewById(id);
      if (secondTitleTextView == null) {
        break missingId;
      }

      id = R.id.secondValueTextView;
      TextView secondValueTextView = rootView.findViewById(id);
      if (secondValueTextView == null) {
        break missingId;
      }

      // speedingImageView is checked here but not kept as a field.
      id = R.id.speedingImageView;
      ImageView speedingImageView = rootView.findViewById(id);
      if (speedingImageView == null) {
        break missingId;
      }

      id = R.id.statusBarSpaceView;
      View statusBarSpaceView = rootView.findViewById(id);
      if (statusBarSpaceView == null) {
        break missingId;
      }

      id = R.id.thirdGroup;
      Group thirdGroup = rootView.findViewById(id);
      if (thirdGroup == null) {
        break missingId;
      }

      id = R.id.thirdTitleTextView;
      TextView thirdTitleTextView = rootView.findViewById(id);
      if (thirdTitleTextView == null) {
        break missingId;
      }

      id = R.id.thirdValueTextView;
      TextView thirdValueTextView = rootView.findViewById(id);
      if (thirdValueTextView == null) {
        break missingId;
      }

      // Required to exist for bind to succeed; the instance keeps no reference to it.
      id = R.id.tripDescriptionBackgroundView;
      View tripDescriptionBackgroundView = rootView.findViewById(id);
      if (tripDescriptionBackgroundView == null) {
        break missingId;
      }

      id = R.id.tripDescriptionTextView;
      TextView tripDescriptionTextView = rootView.findViewById(id);
      if (tripDescriptionTextView == null) {
        break missingId;
      }

      // A nested ConstraintLayout located by ID under the root; it is the last required view
      // checked.
      id = R.id.tripHighlightConstraintLayout;
      ConstraintLayout tripHighlightConstraintLayout = rootView.findViewById(id);
      if (tripHighlightConstraintLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The root itself must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new TripMapDetailsBinding((ConstraintLayout) rootView, closeImageView, firstGroup,
          firstTitleTextView, firstValueTextView, fiveStarsTripTextView, guideView, highlightsGroup,
          infoImageView, localityTextView, mapFragmentContainer, secondGroup, secondTitleTextView,
          secondValueTextView, speedingImageView, statusBarSpaceView, thirdGroup, thirdTitleTextView,
          thirdValueTextView, tripDescriptionBackgroundView, tripDescriptionTextView,
          tripHighlightConstraintLayout);
    }
    // id here is the first ID whose lookup returned null; getResourceName puts its resource name
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
