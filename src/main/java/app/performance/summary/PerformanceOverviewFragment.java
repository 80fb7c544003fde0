/*
 * Shows a performance summary screen that embeds a graph child fragment and opens a full
 * performance activity when the main layout is tapped. onCreateView sets the binding first,
 * because the click setup reads mainLayout from it. It then adds the graph once, wires the click
 * and returns the root view.
 */
package app.performance.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.core.validation.SingleClickUtil;
import app.ui.binding.PerformanceOverallBinding;

import io.peltaren.safedriving.menu.analytics.graph.GraphFragment;
import io.peltaren.safedriving.menu.analytics.performance.activity.PerformanceContainerActivity;

import java.util.HashMap;

import kotlin.Unit;

public final class PerformanceOverviewFragment extends Fragment {
    private PerformanceOverallBinding binding;
    // View cache, cleared when the view is destroyed
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = PerformanceOverallBinding.inflate(inflater, container, false);

        addGraphFragment();
        setupClickListener();

        return binding.getRoot();
    }

    private final void addGraphFragment() {
        // After recreation the child fragment manager restores the graph fragment on its own, so
        // this check stops a second copy being added to the same container.
        if (getChildFragmentManager().findFragmentById(io.peltaren.safedriving.R.id.graphFragment) == null) {
            GraphFragment graphFragment = GraphFragment.newInstance("D", true, true);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(io.peltaren.safedriving.R.id.graphFragment, graphFragment);
            fragmentTransaction.commit();
        }
    }

    private final void setupClickListener() {
        ConstraintLayout mainLayout = binding.mainLayout;
        // The action returns Unit.INSTANCE because the callback is a Kotlin function type; the
        // activity check skips the launch when the fragment is not attached.
        SingleClickUtil.setSingleClickActionDefault(mainLayout, 0L, it -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                launchPerformanceContainer(activity);
            }
            return Unit.INSTANCE;
        }, 1, null);
    }

    private final void launchPerformanceContainer(FragmentActivity it) {
        Intent intent = new Intent();
        intent.setClass(it, PerformanceContainerActivity.class);
        startActivity(intent);
        // Called straight after startActivity so the enter animation applies to this transition
        // while the current screen stays in place.
        it.overridePendingTransition(io.peltaren.safedriving.R.anim.enter_in, io.peltaren.safedriving.R.anim.stay);
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearViewCache();
    }
}
