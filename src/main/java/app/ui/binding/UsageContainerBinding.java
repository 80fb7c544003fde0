/*
 * Gives typed access to the views of R.layout.activity_usage_container. Both inflate overloads
 * build the tree and pass its root to bind. bind requires a title text view, a toolbar and a
 * FrameLayout, and needs a ConstraintLayout root. Only the toolbar is kept as a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class UsageContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * titleTextView and usageFragmentFrameLayout are required by bind but dropped here, so only the
   * toolbar and the root are reachable.
   */
  private UsageContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout usageFragmentFrameLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root has no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_usage_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The assignment casts to the AppCompat Toolbar, so a view of another type with this ID
      // raises ClassCastException.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The ID is usageFragment while the local name is usageFragmentFrameLayout. The view must be
      // a FrameLayout or the cast fails.
      id = R.id.usageFragment;
      FrameLayout usageFragmentFrameLayout = rootView.findViewById(id);
      if (usageFragmentFrameLayout == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed.
      return new UsageContainerBinding((ConstraintLayout) rootView, titleTextView, toolbar,
          usageFragmentFrameLayout);
    }
    // Names the first missing view by resource name, using the ID left in id when the block was
    // exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
