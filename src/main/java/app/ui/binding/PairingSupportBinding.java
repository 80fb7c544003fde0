/*
 * Binds the activity_pairing_support layout into a holder that exposes a toolbar, a vehicle image
 * and two alternative container layouts under a ConstraintLayout root. Both inflate overloads
 * create the tree detached, optionally attach it, and then call bind. bind verifies thirteen IDs
 * in a fixed order before the private constructor runs. If any ID is absent, bind throws with that
 * ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class PairingSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * One of two container layouts exposed as fields, alongside supportsPairingContainer; this
   * holder only looks them up and does not decide which one is shown.
   */
  @NonNull
  public final ConstraintLayout doesNotSupportContainer;

  @NonNull
  public final ImageView pairingVehicleImageView;

  @NonNull
  public final ConstraintLayout supportsPairingContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The arrow and check/cancel images, the description, title and three numbered text views are
   * required by bind but not stored; only the two containers, the vehicle image and the toolbar
   * are reachable from this holder.
   */
  private PairingSupportBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView cancelArrowImageView, @NonNull ImageView cancelImageView,
      @NonNull ImageView checkArrowImageView, @NonNull ImageView checkImageView,
      @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout doesNotSupportContainer,
      @NonNull ImageView pairingVehicleImageView,
      @NonNull ConstraintLayout supportsPairingContainer, @NonNull TextView textView10,
      @NonNull TextView textView22, @NonNull TextView textView9, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.doesNotSupportContainer = doesNotSupportContainer;
    this.pairingVehicleImageView = pairingVehicleImageView;
    this.supportsPairingContainer = supportsPairingContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PairingSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent, so the root is neither attached nor given parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairingSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the inflater returns the ConstraintLayout root that bind casts,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_pairing_support, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairingSupportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits the block with id still holding the failing ID. For example, if
    // both textView22 and toolbar were missing, the loop over earlier IDs passes, the block exits
    // at textView22, and toolbar is never looked up.
    missingId: {
      id = R.id.cancelArrowImageView;
      ImageView cancelArrowImageView = rootView.findViewById(id);
      if (cancelArrowImageView == null) {
        break missingId;
      }

      id = R.id.cancelImageView;
      ImageView cancelImageView = rootView.findViewById(id);
      if (cancelImageView == null) {
        break missingId;
      }

      id = R.id.checkArrowImageView;
      ImageView checkArrowImageView = rootView.findViewById(id);
      if (checkArrowImageView == null) {
        break missingId;
      }

      id = R.id.checkImageView;
      ImageView checkImageView = rootView.findViewById(id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.doesNotSupportContainer;
      ConstraintLayout doesNotSupportContainer = rootView.findViewById(id);
      if (doesNotSupportContainer == null) {
        break missingId;
      }

      id = R.id.pairingVehicleImageView;
      ImageView pairingVehicleImageView = rootView.findViewById(id);
      if (pairingVehicleImageView == null) {
        break missingId;
      }

      id = R.id.supportsPairingContainer;
      ConstraintLayout supportsPairingContainer = rootView.findViewById(id);
      if (supportsPairingContainer == null) {
        break missingId;
      }

      // These three numbered text views are required in the layout, but they are not exposed as
      // fields; renaming their IDs requires changing these lookups too.
      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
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

      // The cast throws ClassCastException if the bound view is not itself a ConstraintLayout,
      // even after all thirteen lookups have succeeded.
      return new PairingSupportBinding((ConstraintLayout) rootView, cancelArrowImageView,
          cancelImageView, checkArrowImageView, checkImageView, descriptionTextView,
          doesNotSupportContainer, pairingVehicleImageView, supportsPairingContainer, textView10,
          textView22, textView9, titleTextView, toolbar);
    }
    // getResourceName produces a readable resource name for the missing ID, so the exception
    // identifies exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
