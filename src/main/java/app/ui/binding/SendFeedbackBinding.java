/*
 * Binds the send-feedback screen layout, R.layout.activity_send_feedback, to typed references.
 * These cover the toolbar, category spinner, feedback text box, consent checkbox and group, logs
 * detail text, loading view and send button. Either inflate overload inflates the layout and
 * passes its root to bind. bind searches nineteen children by id and returns a binding only when
 * all exist. Nine are kept as public fields. The barriers, containers, scroll view, icon and other
 * text views are looked up only so that their absence fails fast with a NullPointerException
 * naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class SendFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox acceptConsentCheckBox;

  @NonNull
  public final TextView categoryTitleTextView;

  @NonNull
  public final Group consentGroup;

  @NonNull
  public final EditText feedbackEditText;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView logsDetailTextView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes all nineteen found children in the order bind passes them and stores only nine. The
   * remaining ten, such as the two barriers, are discarded once bind has shown they exist.
   */
  private SendFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox acceptConsentCheckBox, @NonNull Barrier categoryBarrier,
      @NonNull ConstraintLayout categoryContainerConstraintLayout,
      @NonNull TextView categoryTitleTextView, @NonNull Barrier consentBarrier,
      @NonNull Group consentGroup, @NonNull NestedScrollView containerNestedScrollView,
      @NonNull TextView descriptionTextView, @NonNull EditText feedbackEditText,
      @NonNull FrameLayout loadingView, @NonNull TextView logsDetailTextView,
      @NonNull Button sendButton, @NonNull Spinner spinner, @NonNull ImageView spinnerIconImageView,
      @NonNull TextView termTextView, @NonNull TextView textView22,
      @NonNull ConstraintLayout titleContainerConstraintLayout,
      @NonNull @SuppressWarnings("unused") TextView titleTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.acceptConsentCheckBox = acceptConsentCheckBox;
    this.categoryTitleTextView = categoryTitleTextView;
    this.consentGroup = consentGroup;
    this.feedbackEditText = feedbackEditText;
    this.loadingView = loadingView;
    this.logsDetailTextView = logsDetailTextView;
    this.sendButton = sendButton;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the inflater has no parent to build the
   * root's layout parameters from.
   */
  @NonNull
  public static SendFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false and attaching is done by addView, so the view is added once.
   * parent must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static SendFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // Each step assigns id before searching, so break missingId skips the remaining lookups with
    // id still holding the one that failed. Only the return inside the block avoids the throw
    // below.
    missingId: {
      id = R.id.acceptConsentCheckBox;
      AppCompatCheckBox acceptConsentCheckBox = rootView.findViewById(id);
      if (acceptConsentCheckBox == null) {
        break missingId;
      }

      id = R.id.categoryBarrier;
      Barrier categoryBarrier = rootView.findViewById(id);
      if (categoryBarrier == null) {
        break missingId;
      }

      id = R.id.categoryContainerConstraintLayout;
      ConstraintLayout categoryContainerConstraintLayout = rootView.findViewById(id);
      if (categoryContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.categoryTitleTextView;
      TextView categoryTitleTextView = rootView.findViewById(id);
      if (categoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.consentBarrier;
      Barrier consentBarrier = rootView.findViewById(id);
      if (consentBarrier == null) {
        break missingId;
      }

      id = R.id.consentGroup;
      Group consentGroup = rootView.findViewById(id);
      if (consentGroup == null) {
        break missingId;
      }

      id = R.id.containerNestedScrollView;
      NestedScrollView containerNestedScrollView = rootView.findViewById(id);
      if (containerNestedScrollView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.feedbackEditText;
      EditText feedbackEditText = rootView.findViewById(id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logsDetailTextView;
      TextView logsDetailTextView = rootView.findViewById(id);
      if (logsDetailTextView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerIconImageView;
      ImageView spinnerIconImageView = rootView.findViewById(id);
      if (spinnerIconImageView == null) {
        break missingId;
      }

      id = R.id.termTextView;
      TextView termTextView = rootView.findViewById(id);
      if (termTextView == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.titleContainerConstraintLayout;
      ConstraintLayout titleContainerConstraintLayout = rootView.findViewById(id);
      if (titleContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // findViewById's generic result is cast to the declared type here. A view of an unrelated
      // class carrying this id throws ClassCastException instead of reaching the null check.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. It runs only after
      // all nineteen lookups succeed, so missing children are reported first.
      return new SendFeedbackBinding((ConstraintLayout) rootView, acceptConsentCheckBox,
          categoryBarrier, categoryContainerConstraintLayout, categoryTitleTextView, consentBarrier,
          consentGroup, containerNestedScrollView, descriptionTextView, feedbackEditText,
          loadingView, logsDetailTextView, sendButton, spinner, spinnerIconImageView, termTextView,
          textView22, titleContainerConstraintLayout, titleTextView, toolbar);
    }
    // For example, if sendButton is absent, the eleven lookups before it succeeded and id still
    // equals R.id.sendButton. The message then ends with its name in package:id/sendButton form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
