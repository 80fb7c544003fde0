/*
 * Holds typed references to the views of the activity_pair_vehicle layout, whose root is a
 * ScrollView. Both inflate methods inflate that layout and pass its root to bind. bind can also be
 * called directly on a view tree that is already inflated. bind looks up each required ID in a
 * fixed order, stops at the first one it cannot find and throws with that ID's resource name, so a
 * binding is built only when every listed view exists. The resulting object exposes part of those
 * views as public final fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Every field is final and is set once in the private constructor, so instances never change and
 * bind is the only way to create one.
 */
public final class ActivityPairVehicleBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ScrollView, which narrows the View return type
   * of ViewBinding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout inflatedLinearLayout;

  @NonNull
  public final Toolbar lightToolbar;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView noCarTextView;

  /**
   * A ConstraintLayout Group, so changing its visibility applies to every view it references in
   * the layout.
   */
  @NonNull
  public final Group noPairedDevicesGroup;

  @NonNull
  public final ImageView noVehicleImageView;

  @NonNull
  public final Group pairedDevicesGroup;

  @NonNull
  public final ImageView pairingVehicleImageView;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives every view bind found, in bind's lookup order, but stores only the root and the views
   * declared as fields; bind still fails if any one of the passed views is missing.
   */
  private ActivityPairVehicleBinding(@NonNull ScrollView rootView,
      @NonNull TextView descriptionTextView, @NonNull Guideline guideline,
      @NonNull LinearLayout inflatedLinearLayout, @NonNull Toolbar lightToolbar,
      @NonNull FrameLayout loadingView, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView noCarTextView, @NonNull Group noPairedDevicesGroup,
      @NonNull ImageView noVehicleImageView, @NonNull ImageView noVehicleImageView2,
      @NonNull Group pairedDevicesGroup, @NonNull ImageView pairingVehicleImageView,
      @NonNull ImageView pairingVehicleImageView1, @NonNull TextView textView22,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainerFrameLayout) {
    this.rootView = rootView;
    this.inflatedLinearLayout = inflatedLinearLayout;
    this.lightToolbar = lightToolbar;
    this.loadingView = loadingView;
    this.noCarTextView = noCarTextView;
    this.noPairedDevicesGroup = noPairedDevicesGroup;
    this.noVehicleImageView = noVehicleImageView;
    this.pairedDevicesGroup = pairedDevicesGroup;
    this.pairingVehicleImageView = pairingVehicleImageView;
    this.textView22 = textView22;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // parent, while the adding itself is left to the step below.
    View root = inflater.inflate(R.layout.activity_pair_vehicle, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairVehicleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each break leaves this block, skips the return and falls through to the throw below while id
    // still holds the ID that failed.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.inflatedLinearLayout;
      LinearLayout inflatedLinearLayout = rootView.findViewById(id);
      if (inflatedLinearLayout == null) {
        break missingId;
      }

      id = R.id.lightToolbar;
      Toolbar lightToolbar = rootView.findViewById(id);
      if (lightToolbar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.noCarTextView;
      TextView noCarTextView = rootView.findViewById(id);
      if (noCarTextView == null) {
        break missingId;
      }

      id = R.id.noPairedDevicesGroup;
      Group noPairedDevicesGroup = rootView.findViewById(id);
      if (noPairedDevicesGroup == null) {
        break missingId;
      }

      id = R.id.noVehicleImageView;
      ImageView noVehicleImageView = rootView.findViewById(id);
      if (noVehicleImageView == null) {
        break missingId;
      }

      id = R.id.noVehicleImageView2;
      ImageView noVehicleImageView2 = rootView.findViewById(id);
      if (noVehicleImageView2 == null) {
        break missingId;
      }

      id = R.id.pairedDevicesGroup;
      Group pairedDevicesGroup = rootView.findViewById(id);
      if (pairedDevicesGroup == null) {
        break missingId;
      }

      id = R.id.pairingVehicleImageView;
      ImageView pairingVehicleImageView = rootView.findViewById(id);
      if (pairingVehicleImageView == null) {
        break missingId;
      }

      id = R.id.pairingVehicleImageView1;
      ImageView pairingVehicleImageView1 = rootView.findViewById(id);
      if (pairingVehicleImageView1 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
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

      id = R.id.toolbarContainerFrameLayout;
      FrameLayout toolbarContainerFrameLayout = rootView.findViewById(id);
      if (toolbarContainerFrameLayout == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast requires the layout root to be
      // a ScrollView and throws ClassCastException for any other root type.
      return new ActivityPairVehicleBinding((ScrollView) rootView, descriptionTextView, guideline,
          inflatedLinearLayout, lightToolbar, loadingView, mainLayout, noCarTextView,
          noPairedDevicesGroup, noVehicleImageView, noVehicleImageView2, pairedDevicesGroup,
          pairingVehicleImageView, pairingVehicleImageView1, textView22, titleTextView, toolbar,
          toolbarContainerFrameLayout);
    }
    // For example, if R.id.guideline is absent, id still holds it and getResourceName returns a
    // name of the form package:id/guideline; an ID with no resource name would make this call
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
