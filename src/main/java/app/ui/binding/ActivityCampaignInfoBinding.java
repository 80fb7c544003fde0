/*
 * Binds the activity_campaign_info layout to typed fields. inflate builds the view tree, attaches
 * it to a parent only on request and passes the root to bind. bind looks up each of the eight
 * required children by ID and builds the binding only when all of them are found; otherwise it
 * throws a NullPointerException naming the first absent ID. Because the root is cast to
 * CoordinatorLayout, bind must receive the layout's root view, not one of its children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Handle on the activity_campaign_info layout. nestedLayout is the bottom sheet (a direct child of
 * the CoordinatorLayout root) that holds the header and the voucher rows.
 */
public final class ActivityCampaignInfoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is the same view that was passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so the layout may give this ID to a view of any type.
   */
  @NonNull
  public final View headerLayout;

  @NonNull
  public final LinearLayout inflatedLayout;

  @NonNull
  public final RelativeLayout nestedLayout;

  /**
   * A ConstraintLayout Group is still a View, so findViewById finds it like any other child.
   */
  @NonNull
  public final Group noCampaignGroup;

  @NonNull
  public final ImageView noCampaignImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build a binding, and every field passed in has already
   * been checked as non-null.
   */
  private ActivityCampaignInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View headerLayout, @NonNull LinearLayout inflatedLayout,
      @NonNull RelativeLayout nestedLayout, @NonNull Group noCampaignGroup,
      @NonNull ImageView noCampaignImageView, @NonNull ProgressBar progressBar,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.inflatedLayout = inflatedLayout;
    this.nestedLayout = nestedLayout;
    this.noCampaignGroup = noCampaignGroup;
    this.noCampaignImageView = noCampaignImageView;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout_* attributes get parent LayoutParams.
    // Attaching is left to addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_campaign_info, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the ID that was not
    // found.
    missingId: {
      id = R.id.headerLayout;
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.inflatedLayout;
      LinearLayout inflatedLayout = rootView.findViewById(id);
      if (inflatedLayout == null) {
        break missingId;
      }

      id = R.id.nestedLayout;
      RelativeLayout nestedLayout = rootView.findViewById(id);
      if (nestedLayout == null) {
        break missingId;
      }

      id = R.id.noCampaignGroup;
      Group noCampaignGroup = rootView.findViewById(id);
      if (noCampaignGroup == null) {
        break missingId;
      }

      id = R.id.noCampaignImageView;
      ImageView noCampaignImageView = rootView.findViewById(id);
      if (noCampaignImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      // The cast runs only after all eight lookups pass, so a missing view is reported before a
      // wrong root type, which would throw ClassCastException.
      return new ActivityCampaignInfoBinding((CoordinatorLayout) rootView, headerLayout,
          inflatedLayout, nestedLayout, noCampaignGroup, noCampaignImageView, progressBar,
          titleTextView, toolbar);
    }
    // getResourceName turns the int ID into its full resource name, of the form
    // package:id/toolbar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
