/*
 * Binds the dialog_physical_activity_permission_caution layout. inflate builds the tree and hands
 * its root to bind, which requires all three ids listed there and throws an exception naming the
 * first one it cannot find. Apart from the root, the only view exposed as a field is
 * changePermissionButton.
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
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class PhysicalActivityPermissionCautionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button changePermissionButton;

  /**
   * Private, so instances come only from bind after every argument has been null-checked.
   */
  private PhysicalActivityPermissionCautionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changePermissionButton,
      @NonNull TextView physicalActivityDescriptionTextView,
      @NonNull TextView physicalActivityTitleTextView) {
    this.rootView = rootView;
    this.changePermissionButton = changePermissionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   * attachToRoot is always false so the inflater returns the layout's own root for bind.
   */
  @NonNull
  public static PhysicalActivityPermissionCautionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_physical_activity_permission_caution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhysicalActivityPermissionCautionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out with id still set to that lookup. Only the return at the end
    // leaves normally, so the code after the block runs only when a view was absent.
    missingId: {
      id = R.id.changePermissionButton;
      Button changePermissionButton = rootView.findViewById(id);
      if (changePermissionButton == null) {
        break missingId;
      }

      id = R.id.physicalActivityDescriptionTextView;
      TextView physicalActivityDescriptionTextView = rootView.findViewById(id);
      if (physicalActivityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.physicalActivityTitleTextView;
      TextView physicalActivityTitleTextView = rootView.findViewById(id);
      if (physicalActivityTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PhysicalActivityPermissionCautionBinding((ConstraintLayout) rootView,
          changePermissionButton, physicalActivityDescriptionTextView,
          physicalActivityTitleTextView);
    }
    // getResourceName gives the full name of the failing id, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
