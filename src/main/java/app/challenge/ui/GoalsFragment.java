/*
 * Shows three goals, each with its current value, its label and a status icon, on rounded
 * containers styled by a theme. A caller builds the fragment through Companion.newInstance, which
 * stores a Goals object in the arguments under "args_goals". onCreateView inflates the view
 * binding and keeps it in a field, and onViewCreated then reads the arguments and fills each row
 * through bindGoals and bindGoal. bindGoals depends on the binding that onCreateView sets, so it
 * must run after view creation.
 */
package app.challenge.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.theme.Theme;

import app.ui.binding.WidgetGoalsBinding;

import io.peltaren.safedriving.R;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GoalsFragment extends Fragment {
    public static final GoalsFragmentCompanion Companion = new GoalsFragmentCompanion(null);

    /**
     * Set in onCreateView; reading it through bindGoals before then throws an
     * uninitialized-property exception.
     */
    private WidgetGoalsBinding binding;

    private HashMap viewCache;

    private final void bindGoal(GoalItem goal, TextView currentValueTextView, TextView targetTextView, ImageView isMetImageView) {
        // The current value is set before the activity check, so without an attached activity the
        // row shows the new value but keeps its old icon and label.
        currentValueTextView.setText(goal.getCurrentValue());
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return");
        GoalState state = goal.getState();

        // Each branch matches one of the singleton states; a state matching none of them leaves
        // the icon exactly as it was.
        if (Intrinsics.areEqual(state, GoalState.Met.INSTANCE)) {
            isMetImageView.setVisibility(View.VISIBLE);
            isMetImageView.setImageResource(R.drawable.check_circle_good);
            // SRC_IN paints the drawable's shape in the success colour, replacing its own colours.
            isMetImageView.setColorFilter(ContextCompat.getColor(activity, R.color.success), PorterDuff.Mode.SRC_IN);
        }
        else if (Intrinsics.areEqual(state, GoalState.Missed.INSTANCE)) {
            isMetImageView.setVisibility(View.VISIBLE);
            isMetImageView.setImageResource(R.drawable.failed);
            isMetImageView.setColorFilter(ContextCompat.getColor(activity, R.color.alert), PorterDuff.Mode.SRC_IN);
        }
        else if (Intrinsics.areEqual(state, GoalState.Pending.INSTANCE)) {
            // GONE rather than INVISIBLE, so a pending goal's icon takes no space in the layout.
            isMetImageView.setVisibility(View.GONE);
        }

        targetTextView.setText(goal.getLabel());
    }

    private final void bindGoals() {
        // A missing context, missing arguments or missing goals end the bind quietly, leaving the
        // rows as inflated.
        final Context context = getContext();
        if (context == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        final Goals goals = (Goals) arguments.getParcelable("args_goals");
        if (goals == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(goals, "arguments?.getParcelable\u2026ls>(ARGS_GOALS) ?: return");
        // A null binding here means onCreateView has not run; this is treated as an error and
        // throws.
        final WidgetGoalsBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // Each goal goes to its own row of views, matching the first, second and third goals in
        // Goals.
        this.bindGoal(goals.getFirstGoal(), binding.firstGoalCurrentValueTextView, binding.firstGoalTargetTextView, binding.firstGoalIsMetImageView);
        this.bindGoal(goals.getSecondGoal(), binding.secondGoalCurrentValueTextView, binding.secondGoalTargetTextView, binding.secondGoalIsMetImageView);
        this.bindGoal(goals.getThirdGoal(), binding.thirdGoalCurrentValueTextView, binding.thirdGoalTargetTextView, binding.thirdGoalIsMetImageView);
        Theme style = goals.getStyle();
        int backgroundResId;

        // Dark and Light select the two rounded backgrounds; any other Theme constant throws
        // NoWhenBranchMatchedException, so adding a constant needs a case here.
        switch (style) {
            case Dark:
                backgroundResId = R.drawable.background_rounded_background;
                break;
            case Light:
                backgroundResId = R.drawable.background_rounded_widgets;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        binding.firstGoalContainerConstraintLayout.setBackground(ContextCompat.getDrawable(context, backgroundResId));
        binding.secondGoalContainerConstraintLayout.setBackground(ContextCompat.getDrawable(context, backgroundResId));
        binding.thirdGoalContainerConstraintLayout.setBackground(ContextCompat.getDrawable(context, backgroundResId));
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        WidgetGoalsBinding inflate = WidgetGoalsBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "WidgetGoalsBinding.infla\u2026flater, container, false)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.bindGoals();
    }

    public static final class GoalsFragmentCompanion {
        private GoalsFragmentCompanion() {}

        public GoalsFragmentCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The goals are stored under the same "args_goals" key that bindGoals reads, so the two
         * keys must stay identical.
         */
        public final GoalsFragment newInstance(Goals goals) {
            Intrinsics.checkParameterIsNotNull(goals, "goals");
            GoalsFragment fragment = new GoalsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("args_goals", goals);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
