/*
 * Wraps the views of the fragment_about_new layout in typed, non-null fields, so callers need no
 * lookups of their own. inflate builds the view tree and passes its root to bind. bind resolves
 * each required id under that root and either returns a binding or throws naming the first id it
 * could not find. A root inflated elsewhere can also be passed straight to bind. The binding holds
 * only references to the views it found and keeps no other state.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class AboutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind requires it to be a ConstraintLayout because
   * it casts the root at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactUsTextView;

  @NonNull
  public final TextView faqTextView;

  @NonNull
  public final TextView feedbackTextView;

  /**
   * A ConstraintLayout Group: a visibility set on it applies to every view it references, so those
   * views change together in one call.
   */
  @NonNull
  public final Group manualRecordingGroup;

  @NonNull
  public final Group siteTypeGroup;

  @NonNull
  public final TextView siteValueTextView;

  @NonNull
  public final Button startRecordingButton;

  @NonNull
  public final Button stopRecordingButton;

  @NonNull
  public final TextView termsAndConsentsTextView;

  @NonNull
  public final TextView versionValueTextView;

  private AboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutTextView,
      @NonNull TextView contactUsTextView, @NonNull TextView faqTextView,
      @NonNull TextView feedbackTextView, @NonNull Group manualRecordingGroup,
      @NonNull TextView manualRecordingTextView, @NonNull TextView siteTitleTextView,
      @NonNull Group siteTypeGroup, @NonNull TextView siteValueTextView,
      @NonNull Button startRecordingButton, @NonNull Button stopRecordingButton,
      @NonNull TextView termsAndConsentsTextView, @NonNull TextView versionTitleTextView,
      @NonNull TextView versionValueTextView) {
    this.rootView = rootView;
    this.contactUsTextView = contactUsTextView;
    this.faqTextView = faqTextView;
    this.feedbackTextView = feedbackTextView;
    this.manualRecordingGroup = manualRecordingGroup;
    this.siteTypeGroup = siteTypeGroup;
    this.siteValueTextView = siteValueTextView;
    this.startRecordingButton = startRecordingButton;
    this.stopRecordingButton = stopRecordingButton;
    this.termsAndConsentsTextView = termsAndConsentsTextView;
    this.versionValueTextView = versionValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with false lets the inflater build layout params for parent without attaching;
   * addView then attaches only when asked, so the tree is never added twice.
   */
  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing, the exception is thrown with root
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, so when a view is null the break leaves id naming that
    // view, and the code after the block turns it into a message. Lookups run in the order below
    // and stop at the first gap: if faqTextView and feedbackTextView were both missing, only
    // faqTextView would be reported.
    missingId: {
      id = R.id.aboutTextView;
      TextView aboutTextView = rootView.findViewById(id);
      if (aboutTextView == null) {
        break missingId;
      }

      id = R.id.contactUsTextView;
      TextView contactUsTextView = rootView.findViewById(id);
      if (contactUsTextView == null) {
        break missingId;
      }

      id = R.id.faqTextView;
      TextView faqTextView = rootView.findViewById(id);
      if (faqTextView == null) {
        break missingId;
      }

      id = R.id.feedbackTextView;
      TextView feedbackTextView = rootView.findViewById(id);
      if (feedbackTextView == null) {
        break missingId;
      }

      id = R.id.manualRecordingGroup;
      Group manualRecordingGroup = rootView.findViewById(id);
      if (manualRecordingGroup == null) {
        break missingId;
      }

      id = R.id.manualRecordingTextView;
      TextView manualRecordingTextView = rootView.findViewById(id);
      if (manualRecordingTextView == null) {
        break missingId;
      }

      id = R.id.siteTitleTextView;
      TextView siteTitleTextView = rootView.findViewById(id);
      if (siteTitleTextView == null) {
        break missingId;
      }

      id = R.id.siteTypeGroup;
      Group siteTypeGroup = rootView.findViewById(id);
      if (siteTypeGroup == null) {
        break missingId;
      }

      id = R.id.siteValueTextView;
      TextView siteValueTextView = rootView.findViewById(id);
      if (siteValueTextView == null) {
        break missingId;
      }

      id = R.id.startRecordingButton;
      Button startRecordingButton = rootView.findViewById(id);
      if (startRecordingButton == null) {
        break missingId;
      }

      id = R.id.stopRecordingButton;
      Button stopRecordingButton = rootView.findViewById(id);
      if (stopRecordingButton == null) {
        break missingId;
      }

      id = R.id.termsAndConsentsTextView;
      TextView termsAndConsentsTextView = rootView.findViewById(id);
      if (termsAndConsentsTextView == null) {
        break missingId;
      }

      id = R.id.versionTitleTextView;
      TextView versionTitleTextView = rootView.findViewById(id);
      if (versionTitleTextView == null) {
        break missingId;
      }

      id = R.id.versionValueTextView;
      TextView versionValueTextView = rootView.findViewById(id);
      if (versionValueTextView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new AboutBinding((ConstraintLayout) rootView, aboutTextView, contactUsTextView,
          faqTextView, feedbackTextView, manualRecordingGroup, manualRecordingTextView,
          siteTitleTextView, siteTypeGroup, siteValueTextView, startRecordingButton,
          stopRecordingButton, termsAndConsentsTextView, versionTitleTextView, versionValueTextView);
    }
    // getResourceName gives the full package:type/entry form, so a missing faqTextView produces a
    // message ending in id/faqTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
