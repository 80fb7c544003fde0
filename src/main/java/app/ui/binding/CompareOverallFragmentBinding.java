/*
 * Wraps the inflated compare-overall layout and hands out typed references to its three label
 * views, three main score views and three side score views. Callers get an instance from inflate,
 * which inflates the layout and passes it to bind, or from bind directly on a view tree that is
 * already inflated. bind looks up each required child by ID in a fixed order and builds the
 * instance only when all of them are present, the two guidelines included. Otherwise it throws a
 * NullPointerException that names the first ID it could not find. The instance holds nothing but
 * these final view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class CompareOverallFragmentBinding implements ViewBinding {
  /**
   * Same object that was passed to bind. It is typed ConstraintLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelTextView1;

  @NonNull
  public final TextView labelTextView2;

  @NonNull
  public final TextView labelTextView3;

  @NonNull
  public final TextView scoreMainTextView1;

  @NonNull
  public final TextView scoreMainTextView2;

  @NonNull
  public final TextView scoreMainTextView3;

  @NonNull
  public final TextView sideScoreMainTextView1;

  @NonNull
  public final TextView sideScoreMainTextView2;

  @NonNull
  public final TextView sideScoreMainTextView3;

  /**
   * Receives both guidelines but stores only the root and the nine text views, so the guidelines
   * matter only in that bind refuses to build an instance without them.
   */
  private CompareOverallFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull TextView labelTextView1, @NonNull TextView labelTextView2,
      @NonNull TextView labelTextView3, @NonNull TextView scoreMainTextView1,
      @NonNull TextView scoreMainTextView2, @NonNull TextView scoreMainTextView3,
      @NonNull TextView sideScoreMainTextView1, @NonNull TextView sideScoreMainTextView2,
      @NonNull TextView sideScoreMainTextView3) {
    this.rootView = rootView;
    this.labelTextView1 = labelTextView1;
    this.labelTextView2 = labelTextView2;
    this.labelTextView3 = labelTextView3;
    this.scoreMainTextView1 = scoreMainTextView1;
    this.scoreMainTextView2 = scoreMainTextView2;
    this.scoreMainTextView3 = scoreMainTextView3;
    this.sideScoreMainTextView1 = sideScoreMainTextView1;
    this.sideScoreMainTextView2 = sideScoreMainTextView2;
    this.sideScoreMainTextView3 = sideScoreMainTextView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareOverallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit that
    // parent without attaching the view. The view is added by hand below only when asked, and
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_compare_overall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareOverallFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. Because the
    // lookups run in a fixed order, only the first missing ID is reported. The casts throw
    // ClassCastException instead when a view has the right ID but another type.
    missingId: {
      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.labelTextView1;
      TextView labelTextView1 = (TextView) rootView.findViewById(id);
      if (labelTextView1 == null) {
        break missingId;
      }

      id = R.id.labelTextView2;
      TextView labelTextView2 = (TextView) rootView.findViewById(id);
      if (labelTextView2 == null) {
        break missingId;
      }

      id = R.id.labelTextView3;
      TextView labelTextView3 = (TextView) rootView.findViewById(id);
      if (labelTextView3 == null) {
        break missingId;
      }

      id = R.id.scoreMainTextView1;
      TextView scoreMainTextView1 = (TextView) rootView.findViewById(id);
      if (scoreMainTextView1 == null) {
        break missingId;
      }

      id = R.id.scoreMainTextView2;
      TextView scoreMainTextView2 = (TextView) rootView.findViewById(id);
      if (scoreMainTextView2 == null) {
        break missingId;
      }

      id = R.id.scoreMainTextView3;
      TextView scoreMainTextView3 = (TextView) rootView.findViewById(id);
      if (scoreMainTextView3 == null) {
        break missingId;
      }

      id = R.id.sideScoreMainTextView1;
      TextView sideScoreMainTextView1 = (TextView) rootView.findViewById(id);
      if (sideScoreMainTextView1 == null) {
        break missingId;
      }

      id = R.id.sideScoreMainTextView2;
      TextView sideScoreMainTextView2 = (TextView) rootView.findViewById(id);
      if (sideScoreMainTextView2 == null) {
        break missingId;
      }

      id = R.id.sideScoreMainTextView3;
      TextView sideScoreMainTextView3 = (TextView) rootView.findViewById(id);
      if (sideScoreMainTextView3 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException when bind is given a
      // tree whose top view is of another type.
      return new CompareOverallFragmentBinding((ConstraintLayout) rootView, guideline1, guideline2,
          labelTextView1, labelTextView2, labelTextView3, scoreMainTextView1, scoreMainTextView2,
          scoreMainTextView3, sideScoreMainTextView1, sideScoreMainTextView2,
          sideScoreMainTextView3);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name. For example, if only scoreMainTextView2 is absent, id still holds
    // R.id.scoreMainTextView2 and the message ends in id/scoreMainTextView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
