/*
 * Binds the discount screen layout to typed view references. inflate builds the layout from
 * R.layout.fragment_discount and hands its root to bind. bind finds each required child by id and
 * either returns a binding or throws, naming the first absent id. Each of the eligible and
 * not-eligible halves has its own background, percentage, label, value text view and group. Only
 * the two value text views and the two groups are kept in fields, along with the root. The other
 * children are only checked for presence, so removing one from the layout makes bind fail even
 * though no field refers to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class DiscountFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eligibleDiscountValueTextView;

  @NonNull
  public final Group groupEligibleForDiscount;

  @NonNull
  public final Group groupNotEligibleForDiscount;

  /**
   * Not a child lookup: bind fills this with the root itself cast to ConstraintLayout, so this
   * field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView notEligibleDiscountValueTextView;

  /**
   * Parameters marked unused are received only because bind passes every view it found. They are
   * dropped here, and only the value text views, the two groups and the layouts are stored.
   */
  private DiscountFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull @SuppressWarnings("unused") FrameLayout eligibleBackground,
      @NonNull @SuppressWarnings("unused") TextView eligibleDiscountPercentageTextView,
      @NonNull @SuppressWarnings("unused") TextView eligibleDiscountTextView,
      @NonNull TextView eligibleDiscountValueTextView, @NonNull Group groupEligibleForDiscount,
      @NonNull Group groupNotEligibleForDiscount, @NonNull ConstraintLayout contentLayout,
      @NonNull @SuppressWarnings("unused") FrameLayout notEligibleBackground,
      @NonNull @SuppressWarnings("unused") TextView notEligibleDiscountPercentageTextView,
      @NonNull @SuppressWarnings("unused") TextView notEligibleDiscountTextView,
      @NonNull TextView notEligibleDiscountValueTextView) {
    this.rootView = rootView;
    this.eligibleDiscountValueTextView = eligibleDiscountValueTextView;
    this.groupEligibleForDiscount = groupEligibleForDiscount;
    this.groupNotEligibleForDiscount = groupNotEligibleForDiscount;
    this.contentLayout = contentLayout;
    this.notEligibleDiscountValueTextView = notEligibleDiscountValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
   * layout parameters for the root, and addView then does the attaching. A true flag with a null
   * parent throws at addView.
   */
  @NonNull
  public static DiscountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // Each step assigns id before searching, so break missingId jumps past the block with id still
    // holding the id that was not found. The return inside the block is the only way out without
    // throwing.
    missingId: {
      id = R.id.eligibleBackground;
      FrameLayout eligibleBackground = rootView.findViewById(id);
      if (eligibleBackground == null) {
        break missingId;
      }

      id = R.id.eligibleDiscountPercentageTextView;
      TextView eligibleDiscountPercentageTextView = rootView.findViewById(id);
      if (eligibleDiscountPercentageTextView == null) {
        break missingId;
      }

      id = R.id.eligibleDiscountTextView;
      TextView eligibleDiscountTextView = rootView.findViewById(id);
      if (eligibleDiscountTextView == null) {
        break missingId;
      }

      id = R.id.eligibleDiscountValueTextView;
      TextView eligibleDiscountValueTextView = rootView.findViewById(id);
      if (eligibleDiscountValueTextView == null) {
        break missingId;
      }

      id = R.id.groupEligibleForDiscount;
      Group groupEligibleForDiscount = rootView.findViewById(id);
      if (groupEligibleForDiscount == null) {
        break missingId;
      }

      id = R.id.groupNotEligibleForDiscount;
      Group groupNotEligibleForDiscount = rootView.findViewById(id);
      if (groupNotEligibleForDiscount == null) {
        break missingId;
      }

      // This cast happens before the not-eligible lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException here even if a later child is absent.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.notEligibleBackground;
      FrameLayout notEligibleBackground = rootView.findViewById(id);
      if (notEligibleBackground == null) {
        break missingId;
      }

      id = R.id.notEligibleDiscountPercentageTextView;
      TextView notEligibleDiscountPercentageTextView = rootView.findViewById(id);
      if (notEligibleDiscountPercentageTextView == null) {
        break missingId;
      }

      id = R.id.notEligibleDiscountTextView;
      TextView notEligibleDiscountTextView = rootView.findViewById(id);
      if (notEligibleDiscountTextView == null) {
        break missingId;
      }

      id = R.id.notEligibleDiscountValueTextView;
      TextView notEligibleDiscountValueTextView = rootView.findViewById(id);
      if (notEligibleDiscountValueTextView == null) {
        break missingId;
      }

      return new DiscountFragmentBinding((ConstraintLayout) rootView, eligibleBackground,
          eligibleDiscountPercentageTextView, eligibleDiscountTextView, eligibleDiscountValueTextView,
          groupEligibleForDiscount, groupNotEligibleForDiscount, contentLayout, notEligibleBackground,
          notEligibleDiscountPercentageTextView, notEligibleDiscountTextView,
          notEligibleDiscountValueTextView);
    }
    // getResourceName turns the integer id into its full resource name, in package:type/entry
    // form. For example, if groupNotEligibleForDiscount is absent, the message names that id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
