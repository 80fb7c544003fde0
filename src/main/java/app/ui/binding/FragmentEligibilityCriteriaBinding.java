/*
 * Wraps the inflated fragment_eligibility_criteria layout for typed access. inflate builds the
 * view tree and hands it to bind, which casts the root to LinearLayout and stores it both as the
 * root and as mainLayout, so getRoot and mainLayout return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Handle on the fragment_eligibility_criteria layout, whose root (mainLayout) holds the criteria
 * rows.
 */
public final class FragmentEligibilityCriteriaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  private FragmentEligibilityCriteriaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEligibilityCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the layout root's own layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEligibilityCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_eligibility_criteria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEligibilityCriteriaBinding bind(@NonNull View rootView) {
    // The root is the mainLayout itself.
    LinearLayout mainLayout = (LinearLayout) rootView;
    return new FragmentEligibilityCriteriaBinding(mainLayout, mainLayout);
  }
}
