/*
 * Binds the activity_redeem_donate layout to typed view references, covering a form with a
 * checkbox, text fields, a progress bar, a submit button and a toolbar. Both inflate overloads end
 * in bind. bind looks up fifteen required children by ID in a fixed order and throws at the first
 * one absent. The object it returns keeps the root and eleven of those views as public fields. The
 * remaining four are required to exist but are not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class RedeemDonateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox acceptCheckBox;

  @NonNull
  public final TextView acceptTermsTextView;

  @NonNull
  public final TextView expirationTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView pointsTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button submitButton;

  /**
   * A ConstraintLayout Group. Setting its visibility or elevation applies to every view it
   * references, so changing it moves several views together.
   */
  @NonNull
  public final Group submitGroup;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Also a Group: changing its visibility changes every view it references in the toolbar area
   * together.
   */
  @NonNull
  public final Group toolbarInfoGroup;

  /**
   * Receives all fifteen looked-up views but stores only some. circleViewContainer,
   * toolbarIDetailsImageView and toolbarInfoImageView are checked in bind yet kept nowhere here.
   */
  private RedeemDonateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox acceptCheckBox, @NonNull TextView acceptTermsTextView,
      @NonNull View circleViewContainer, @NonNull TextView expirationTextView,
      @NonNull ImageView logoImageView, @NonNull TextView pointsTextView,
      @NonNull ProgressBar progressBar, @NonNull Button submitButton, @NonNull Group submitGroup,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarIDetailsImageView, @NonNull Group toolbarInfoGroup,
      @NonNull ImageView toolbarInfoImageView) {
    this.rootView = rootView;
    this.acceptCheckBox = acceptCheckBox;
    this.acceptTermsTextView = acceptTermsTextView;
    this.expirationTextView = expirationTextView;
    this.logoImageView = logoImageView;
    this.pointsTextView = pointsTextView;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.submitGroup = submitGroup;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarInfoGroup = toolbarInfoGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemDonateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root receives no container layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemDonateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_redeem_donate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemDonateBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so breaking out leaves id at the first ID not found.
    // Later IDs are never checked once one is missing.
    missingId: {
      id = R.id.acceptCheckBox;
      // The generic findViewById result is cast to CheckBox on assignment; a different view type
      // with this ID throws ClassCastException rather than reaching the missing-ID path.
      CheckBox acceptCheckBox = rootView.findViewById(id);
      if (acceptCheckBox == null) {
        break missingId;
      }

      id = R.id.acceptTermsTextView;
      TextView acceptTermsTextView = rootView.findViewById(id);
      if (acceptTermsTextView == null) {
        break missingId;
      }

      // Must be present for bind to succeed even though no field keeps it.
      id = R.id.circleViewContainer;
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.expirationTextView;
      TextView expirationTextView = rootView.findViewById(id);
      if (expirationTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.pointsTextView;
      TextView pointsTextView = rootView.findViewById(id);
      if (pointsTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitGroup;
      // Group is a ConstraintLayout helper; the ID must resolve to a Group object, or the
      // assignment cast throws.
      Group submitGroup = rootView.findViewById(id);
      if (submitGroup == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The ID name is used as it stands; this view is required but not kept as a field.
      id = R.id.toolbarIDetailsImageView;
      ImageView toolbarIDetailsImageView = rootView.findViewById(id);
      if (toolbarIDetailsImageView == null) {
        break missingId;
      }

      id = R.id.toolbarInfoGroup;
      Group toolbarInfoGroup = rootView.findViewById(id);
      if (toolbarInfoGroup == null) {
        break missingId;
      }

      id = R.id.toolbarInfoImageView;
      ImageView toolbarInfoImageView = rootView.findViewById(id);
      if (toolbarInfoImageView == null) {
        break missingId;
      }

      // Reaching this line means all fifteen lookups returned non-null. The root must be a
      // ConstraintLayout or the cast throws.
      return new RedeemDonateBinding((ConstraintLayout) rootView, acceptCheckBox,
          acceptTermsTextView, circleViewContainer, expirationTextView, logoImageView,
          pointsTextView, progressBar, submitButton, submitGroup, titleTextView, toolbar,
          toolbarIDetailsImageView, toolbarInfoGroup, toolbarInfoImageView);
    }
    // Converts the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
