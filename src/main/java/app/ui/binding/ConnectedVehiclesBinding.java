/*
 * Gives typed, non-null access to the views of R.layout.activity_connected_vehicles. inflate
 * builds the view tree and passes it to bind, which resolves nineteen child ids under the root in
 * a fixed order, casts each result and hands all of them, plus the root, to the private
 * constructor. Eleven of those views are kept as public fields and the root as a private one; the
 * other eight must exist for bind to return but are not stored. A missing id ends bind with a
 * NullPointerException naming it, and a view of the wrong type ends it with ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ConnectedVehiclesBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot exposes it, and every public
   * field comes from a lookup beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addNewVehicleButton;

  @NonNull
  public final LinearLayout inflatedLinearLayout;

  @NonNull
  public final ConstraintLayout noConnectedVehiclesConstraintLayout;

  @NonNull
  public final ImageView noConnectedVehiclesImageView;

  @NonNull
  public final ConstraintLayout recordContainerConstraintLayout;

  @NonNull
  public final SwitchCompat recordSwitch;

  @NonNull
  public final TextView recordTextView;

  @NonNull
  public final ProgressBar switchProgressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tripRecordingTextView;

  @NonNull
  public final ImageView vehicleImageView;

  /**
   * Receives every view bind resolved, in bind's lookup order, but assigns only the root and the
   * eleven exposed views, so the remaining parameters are not retained by the binding.
   */
  private ConnectedVehiclesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addNewVehicleButton, @NonNull NestedScrollView containerNestedScrollView,
      @NonNull LinearLayout inflatedLinearLayout, @NonNull View noConnectedVehiclesBgImageView,
      @NonNull Barrier noConnectedVehiclesBottomBarrier,
      @NonNull ConstraintLayout noConnectedVehiclesConstraintLayout,
      @NonNull ImageView noConnectedVehiclesImageView,
      @NonNull TextView noConnectedVehiclesTextView,
      @NonNull ConstraintLayout recordContainerConstraintLayout,
      @NonNull FrameLayout recordFrameLayout, @NonNull SwitchCompat recordSwitch,
      @NonNull TextView recordTextView, @NonNull ProgressBar switchProgressBar,
      @NonNull TextView textView22, @NonNull Toolbar toolbar,
      @NonNull TextView tripRecordingTextView, @NonNull ImageView vehicleBgImageView,
      @NonNull ImageView vehicleImageView, @NonNull TextView vehicleListTitleTextView) {
    this.rootView = rootView;
    this.addNewVehicleButton = addNewVehicleButton;
    this.inflatedLinearLayout = inflatedLinearLayout;
    this.noConnectedVehiclesConstraintLayout = noConnectedVehiclesConstraintLayout;
    this.noConnectedVehiclesImageView = noConnectedVehiclesImageView;
    this.recordContainerConstraintLayout = recordContainerConstraintLayout;
    this.recordSwitch = recordSwitch;
    this.recordTextView = recordTextView;
    this.switchProgressBar = switchProgressBar;
    this.toolbar = toolbar;
    this.tripRecordingTextView = tripRecordingTextView;
    this.vehicleImageView = vehicleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectedVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to put getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectedVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; attachment, if requested,
    // happens on the next lines, and then parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_connected_vehicles, parent, false);
    // Attaching happens before bind, but bind searches only under root, so whether root is
    // attached does not change which views it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectedVehiclesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If recordSwitch were missing but every earlier id present, id holds R.id.recordSwitch when
    // the break runs and the message names it; a later missing id such as toolbar stays unreported
    // until recordSwitch is restored.
    missingId: {
      id = R.id.addNewVehicleButton;
      Button addNewVehicleButton = (Button) rootView.findViewById(id);
      if (addNewVehicleButton == null) {
        break missingId;
      }

      id = R.id.containerNestedScrollView;
      // findViewById returns a plain View; this cast and the others like it throw
      // ClassCastException, not the NullPointerException below, when the id exists but belongs to
      // a view of another type.
      NestedScrollView containerNestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (containerNestedScrollView == null) {
        break missingId;
      }

      id = R.id.inflatedLinearLayout;
      LinearLayout inflatedLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (inflatedLinearLayout == null) {
        break missingId;
      }

      id = R.id.noConnectedVehiclesBgImageView;
      // Fetched as a plain View with no cast, so a view of any type carrying this id satisfies the
      // check.
      View noConnectedVehiclesBgImageView = rootView.findViewById(id);
      if (noConnectedVehiclesBgImageView == null) {
        break missingId;
      }

      id = R.id.noConnectedVehiclesBottomBarrier;
      Barrier noConnectedVehiclesBottomBarrier = (Barrier) rootView.findViewById(id);
      if (noConnectedVehiclesBottomBarrier == null) {
        break missingId;
      }

      id = R.id.noConnectedVehiclesConstraintLayout;
      ConstraintLayout noConnectedVehiclesConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (noConnectedVehiclesConstraintLayout == null) {
        break missingId;
      }

      id = R.id.noConnectedVehiclesImageView;
      ImageView noConnectedVehiclesImageView = (ImageView) rootView.findViewById(id);
      if (noConnectedVehiclesImageView == null) {
        break missingId;
      }

      id = R.id.noConnectedVehiclesTextView;
      TextView noConnectedVehiclesTextView = (TextView) rootView.findViewById(id);
      if (noConnectedVehiclesTextView == null) {
        break missingId;
      }

      id = R.id.recordContainerConstraintLayout;
      ConstraintLayout recordContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (recordContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.recordFrameLayout;
      FrameLayout recordFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (recordFrameLayout == null) {
        break missingId;
      }

      id = R.id.recordSwitch;
      SwitchCompat recordSwitch = (SwitchCompat) rootView.findViewById(id);
      if (recordSwitch == null) {
        break missingId;
      }

      id = R.id.recordTextView;
      TextView recordTextView = (TextView) rootView.findViewById(id);
      if (recordTextView == null) {
        break missingId;
      }

      id = R.id.switchProgressBar;
      ProgressBar switchProgressBar = (ProgressBar) rootView.findViewById(id);
      if (switchProgressBar == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = (TextView) rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tripRecordingTextView;
      TextView tripRecordingTextView = (TextView) rootView.findViewById(id);
      if (tripRecordingTextView == null) {
        break missingId;
      }

      id = R.id.vehicleBgImageView;
      ImageView vehicleBgImageView = (ImageView) rootView.findViewById(id);
      if (vehicleBgImageView == null) {
        break missingId;
      }

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = (ImageView) rootView.findViewById(id);
      if (vehicleImageView == null) {
        break missingId;
      }

      id = R.id.vehicleListTitleTextView;
      TextView vehicleListTitleTextView = (TextView) rootView.findViewById(id);
      if (vehicleListTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups pass, so a root that is not a
      // ConstraintLayout shows up as ClassCastException only once every child is present.
      return new ConnectedVehiclesBinding((ConstraintLayout) rootView, addNewVehicleButton,
          containerNestedScrollView, inflatedLinearLayout, noConnectedVehiclesBgImageView,
          noConnectedVehiclesBottomBarrier, noConnectedVehiclesConstraintLayout,
          noConnectedVehiclesImageView, noConnectedVehiclesTextView,
          recordContainerConstraintLayout, recordFrameLayout, recordSwitch, recordTextView,
          switchProgressBar, textView22, toolbar, tripRecordingTextView, vehicleBgImageView,
          vehicleImageView, vehicleListTitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // with, for example, id/recordSwitch rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
