/*
 * Binds the fragment_safe_miles_play layout, whose root is a ConstraintLayout holding one included
 * layout. bind looks up that include by id and hands it to FenviVioBinding.bind. It stores the
 * nested binding, so the included views are reached through fenviVioIncludedLayout. inflate builds
 * the tree and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class FenviVioPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FenviVioBinding fenviVioIncludedLayout;

  private FenviVioPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull FenviVioBinding fenviVioIncludedBinding) {
    this.rootView = rootView;
    this.layout = layout;
    this.fenviVioIncludedLayout = fenviVioIncludedBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenviVioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_safe_miles_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenviVioPlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup and outside the id handling, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not the missing-view message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Only this one id is checked here; if it is missing, id still holds it when the break
      // reaches the message.
      id = R.id.fenviVioIncludedLayout;
      View fenviVioIncludedLayout = rootView.findViewById(id);
      if (fenviVioIncludedLayout == null) {
        break missingId;
      }
      // Nothing here catches what FenviVioBinding.bind throws for the included view. Only a
      // missing include itself reaches the message below.
      FenviVioBinding fenviVioIncludedBinding = FenviVioBinding.bind(fenviVioIncludedLayout);

      return new FenviVioPlayBinding((ConstraintLayout) rootView, layout,
          fenviVioIncludedBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
