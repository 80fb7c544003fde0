/*
 * Binds the fragment_competition_lost layout to typed references for its text views and logo
 * image. inflate builds the tree from that layout and always hands the new root to bind. bind
 * finds each required child by ID in a fixed order and stops at the first absent one. It reports
 * that absent view by resource name in a NullPointerException. A successful bind yields an object
 * that keeps the root ConstraintLayout and five child views.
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

public final class CompetitionLostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView competitionEndTextView;

  @NonNull
  public final ImageView competitionLogoImageView;

  @NonNull
  public final TextView lostTextView;

  @NonNull
  public final TextView ohNoTitleTextView;

  @NonNull
  public final TextView winnersTextView;

  private CompetitionLostBinding(@NonNull ConstraintLayout rootView,
      @NonNull View circleViewContainer, @NonNull TextView competitionEndTextView,
      @NonNull ImageView competitionLogoImageView, @NonNull TextView lostTextView,
      @NonNull TextView ohNoTitleTextView, @NonNull TextView winnersTextView) {
    this.rootView = rootView;
    this.competitionEndTextView = competitionEndTextView;
    this.competitionLogoImageView = competitionLogoImageView;
    this.lostTextView = lostTextView;
    this.ohNoTitleTextView = ohNoTitleTextView;
    this.winnersTextView = winnersTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload takes no default for parent, so callers choose between passing a container for
   * layout params and attaching immediately.
   */
  @NonNull
  public static CompetitionLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params be applied to the root even though attaching is
    // deferred to the next step.
    View root = inflater.inflate(R.layout.fragment_competition_lost, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetitionLostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // circleViewContainer is looked up first and must exist for bind to succeed, even though the
      // instance keeps no reference to it.
      id = R.id.circleViewContainer;
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.competitionEndTextView;
      TextView competitionEndTextView = rootView.findViewById(id);
      if (competitionEndTextView == null) {
        break missingId;
      }

      id = R.id.competitionLogoImageView;
      // findViewById is generic, so the assignment casts the result; a view with this ID that is
      // not an ImageView throws ClassCastException here.
      ImageView competitionLogoImageView = rootView.findViewById(id);
      if (competitionLogoImageView == null) {
        break missingId;
      }

      id = R.id.lostTextView;
      TextView lostTextView = rootView.findViewById(id);
      if (lostTextView == null) {
        break missingId;
      }

      id = R.id.ohNoTitleTextView;
      TextView ohNoTitleTextView = rootView.findViewById(id);
      if (ohNoTitleTextView == null) {
        break missingId;
      }

      id = R.id.winnersTextView;
      TextView winnersTextView = rootView.findViewById(id);
      if (winnersTextView == null) {
        break missingId;
      }

      // All six lookups succeeded to reach this point, so every field passed to the constructor is
      // non-null, matching the @NonNull annotations.
      return new CompetitionLostBinding((ConstraintLayout) rootView, circleViewContainer,
          competitionEndTextView, competitionLogoImageView, lostTextView, ohNoTitleTextView,
          winnersTextView);
    }
    // Reached only through a break; id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
