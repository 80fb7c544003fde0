/*
 * Binds the activity_show_specialised_discount layout. inflate creates the tree, adds it to the
 * parent only on request and hands the root to bind, which looks up closeImageView and then
 * linkTextView. Both views must exist; otherwise the first absent one is named in a
 * NullPointerException. The root must also be a LinearLayout for the cast in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Handle on the activity_show_specialised_discount layout: the close image and the link text.
 */
public final class ActivityShowSpecialisedDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView linkTextView;

  private ActivityShowSpecialisedDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImageView, @NonNull TextView linkTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.linkTextView = linkTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowSpecialisedDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowSpecialisedDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the view is added once at most, by addView below. The parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_show_specialised_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowSpecialisedDiscountBinding bind(@NonNull View rootView) {
    int id;
    // If closeImageView is missing, this breaks out before linkTextView is tried, so the error
    // names closeImageView.
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.linkTextView;
      TextView linkTextView = rootView.findViewById(id);
      if (linkTextView == null) {
        break missingId;
      }

      // The cast is checked last, so a non-LinearLayout root throws ClassCastException only after
      // both views are found.
      return new ActivityShowSpecialisedDiscountBinding((LinearLayout) rootView, closeImageView,
          linkTextView);
    }
    // id still holds the ID whose lookup failed; it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
