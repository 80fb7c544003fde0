/*
 * Holds typed references into the dialog_award_details layout: the date, distance, points,
 * points-title and ranking text views, the OK button, and a ConstraintLayout root. inflate builds
 * the view tree without attaching it, optionally adds it to a parent, and passes it to bind. bind
 * is the only caller of the private constructor. It checks nine IDs in order and throws on the
 * first absent one, so no instance exists unless every lookup succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class AwardDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView pointsTextView;

  @NonNull
  public final TextView pointsTitleTextView;

  @NonNull
  public final TextView rankingTextView;

  /**
   * The two title views and the guideline must exist for bind to succeed, but only the date,
   * distance, points, points-title and ranking views and the button are stored as fields.
   */
  private AwardDetailsBinding(@NonNull ConstraintLayout root, @NonNull TextView dateTextView,
      @NonNull TextView dateTitleTextView, @NonNull TextView distanceTextView,
      @NonNull TextView distanceTitleTextView, @NonNull Button okButton,
      @NonNull TextView pointsTextView, @NonNull TextView pointsTitleTextView,
      @NonNull TextView rankingTextView, @NonNull Guideline verticalGuideline) {
    this.root = root;
    this.dateTextView = dateTextView;
    this.distanceTextView = distanceTextView;
    this.okButton = okButton;
    this.pointsTextView = pointsTextView;
    this.pointsTitleTextView = pointsTitleTextView;
    this.rankingTextView = rankingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AwardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root that bind casts; parent, when
    // given, only supplies layout parameters at this point.
    View root = inflater.inflate(R.layout.dialog_award_details, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the error path while id still holds that lookup's ID. For
    // example, if okButton were absent, the first four checks pass, id becomes R.id.okButton, and
    // the exception names that resource.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = rootView.findViewById(id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.distanceTitleTextView;
      TextView distanceTitleTextView = rootView.findViewById(id);
      if (distanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.pointsTextView;
      TextView pointsTextView = rootView.findViewById(id);
      if (pointsTextView == null) {
        break missingId;
      }

      id = R.id.pointsTitleTextView;
      TextView pointsTitleTextView = rootView.findViewById(id);
      if (pointsTitleTextView == null) {
        break missingId;
      }

      id = R.id.rankingTextView;
      TextView rankingTextView = rootView.findViewById(id);
      if (rankingTextView == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Even with all nine IDs found, this cast throws ClassCastException if the view passed in is
      // not itself a ConstraintLayout.
      return new AwardDetailsBinding((ConstraintLayout) rootView, dateTextView, dateTitleTextView,
          distanceTextView, distanceTitleTextView, okButton, pointsTextView, pointsTitleTextView,
          rankingTextView, verticalGuideline);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message, so a
    // layout that lacks an expected view fails here at bind time with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
