/*
 * Binds the competition registration screen by checking that ten child views exist under a
 * ConstraintLayout root and keeping eight of them as final fields, among them the terms check box,
 * the register button, the join progress bar and the competition texts and logo. inflate builds
 * the layout and passes its root to bind, and bind can also be called on a view inflated
 * elsewhere. Lookups run in a fixed order and the first absent view stops bind with an exception
 * naming its ID, so a binding is returned only when all ten were found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class FragmentCompetitionRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox acceptCheckBox;

  @NonNull
  public final TextView acceptTermsTextView;

  @NonNull
  public final TextView competitionDescriptionTextView;

  @NonNull
  public final TextView competitionDurationTextView;

  @NonNull
  public final ImageView competitionLogoImageView;

  @NonNull
  public final ProgressBar joinProgressBar;

  @NonNull
  public final TextView joinUntilTextView;

  @NonNull
  public final Button registerButton;

  /**
   * circleViewContainer and competitionIsOnTextView are checked by bind but get no field, so
   * callers cannot reach them through this binding.
   */
  private FragmentCompetitionRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox acceptCheckBox, @NonNull TextView acceptTermsTextView,
      @NonNull View circleViewContainer, @NonNull TextView competitionDescriptionTextView,
      @NonNull TextView competitionDurationTextView, @NonNull TextView competitionIsOnTextView,
      @NonNull ImageView competitionLogoImageView, @NonNull ProgressBar joinProgressBar,
      @NonNull TextView joinUntilTextView, @NonNull Button registerButton) {
    this.rootView = rootView;
    this.acceptCheckBox = acceptCheckBox;
    this.acceptTermsTextView = acceptTermsTextView;
    this.competitionDescriptionTextView = competitionDescriptionTextView;
    this.competitionDurationTextView = competitionDurationTextView;
    this.competitionLogoImageView = competitionLogoImageView;
    this.joinProgressBar = joinProgressBar;
    this.joinUntilTextView = joinUntilTextView;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompetitionRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent; addView then
    // attaches it only when asked, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_competition_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompetitionRegisterBinding bind(@NonNull View rootView) {
    // Example: if acceptCheckBox and acceptTermsTextView are found but circleViewContainer is not,
    // id still holds R.id.circleViewContainer when the break jumps to the throw, so that name
    // appears in the message and the later lookups never run.
    int id;
    missingId: {
      id = R.id.acceptCheckBox;
      CheckBox acceptCheckBox = rootView.findViewById(id);
      if (acceptCheckBox == null) {
        break missingId;
      }

      id = R.id.acceptTermsTextView;
      TextView acceptTermsTextView = rootView.findViewById(id);
      if (acceptTermsTextView == null) {
        break missingId;
      }

      id = R.id.circleViewContainer;
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.competitionDescriptionTextView;
      TextView competitionDescriptionTextView = rootView.findViewById(id);
      if (competitionDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.competitionDurationTextView;
      TextView competitionDurationTextView = rootView.findViewById(id);
      if (competitionDurationTextView == null) {
        break missingId;
      }

      id = R.id.competitionIsOnTextView;
      TextView competitionIsOnTextView = rootView.findViewById(id);
      if (competitionIsOnTextView == null) {
        break missingId;
      }

      id = R.id.competitionLogoImageView;
      ImageView competitionLogoImageView = rootView.findViewById(id);
      if (competitionLogoImageView == null) {
        break missingId;
      }

      id = R.id.joinProgressBar;
      ProgressBar joinProgressBar = rootView.findViewById(id);
      if (joinProgressBar == null) {
        break missingId;
      }

      id = R.id.joinUntilTextView;
      TextView joinUntilTextView = rootView.findViewById(id);
      if (joinUntilTextView == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout ends in
      // ClassCastException rather than the missing-view message.
      return new FragmentCompetitionRegisterBinding((ConstraintLayout) rootView, acceptCheckBox,
          acceptTermsTextView, circleViewContainer, competitionDescriptionTextView,
          competitionDurationTextView, competitionIsOnTextView, competitionLogoImageView,
          joinProgressBar, joinUntilTextView, registerButton);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable view name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
