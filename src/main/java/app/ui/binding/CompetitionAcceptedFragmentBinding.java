/*
 * Wraps the inflated competition-accepted layout and exposes its duration text view and logo image
 * view to callers. inflate inflates the layout and passes it to bind. bind checks for four
 * children by ID in order: the circle container, the duration text, the logo image and the timer
 * fragment container. If any is absent, it throws a NullPointerException that names the first
 * absent one. Only the root and two of the four children are kept as fields.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class CompetitionAcceptedFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView competitionDurationTextView;

  @NonNull
  public final ImageView competitionLogoImageView;

  /**
   * The circle container and the timer container are taken in but not stored. bind still insists
   * that both exist.
   */
  private CompetitionAcceptedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View circleViewContainer, @NonNull TextView competitionDurationTextView,
      @NonNull ImageView competitionLogoImageView,
      @NonNull FragmentContainerView competitionTimerFragmentContainerView) {
    this.rootView = rootView;
    this.competitionDurationTextView = competitionDurationTextView;
    this.competitionLogoImageView = competitionLogoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetitionAcceptedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_competition_accepted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetitionAcceptedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleViewContainer;
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.competitionDurationTextView;
      TextView competitionDurationTextView = (TextView) rootView.findViewById(id);
      if (competitionDurationTextView == null) {
        break missingId;
      }

      id = R.id.competitionLogoImageView;
      ImageView competitionLogoImageView = (ImageView) rootView.findViewById(id);
      if (competitionLogoImageView == null) {
        break missingId;
      }

      id = R.id.competitionTimerFragmentContainerView;
      // The cast requires this ID to belong to a FragmentContainerView. Any other view type makes
      // bind throw ClassCastException rather than the NullPointerException below.
      FragmentContainerView competitionTimerFragmentContainerView = (FragmentContainerView) rootView.findViewById(id);
      if (competitionTimerFragmentContainerView == null) {
        break missingId;
      }

      return new CompetitionAcceptedFragmentBinding((ConstraintLayout) rootView, circleViewContainer,
          competitionDurationTextView, competitionLogoImageView,
          competitionTimerFragmentContainerView);
    }
    // The id left here is the lookup that returned null. For example, it is
    // R.id.competitionLogoImageView if the logo is absent while the circle container and duration
    // text were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
