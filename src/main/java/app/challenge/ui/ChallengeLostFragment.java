/*
 * Shows the result screen for a lost challenge, reading the challenge from an
 * AcceptChallengeViewModel that is kept in the host activity's ViewModelStore, so it sees the same
 * instance as any other user of that store. onCreateView inflates the binding and, once it is set,
 * calls showChallengeStatus. That method picks the message: when the challenge has trip-count
 * progress, it shows the lost text and embeds a GoalsFragment built from a dark-theme summary;
 * otherwise it shows the no-trips text and hides the goals container.
 */
package app.challenge.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.ui.binding.ChallengeLostFragmentBinding;
import app.challenge.Challenge;
import app.sheet.challenge.ChallengeSummaries;
import app.theme.Theme;
import challenge.viewmodel.AcceptChallengeViewModel;

import io.peltaren.safedriving.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ChallengeLostFragment extends Fragment {

    /**
     * Both the store and the factory come from requireActivity() through the two provider classes.
     * Resolving this Lazy while the fragment is detached therefore throws.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AcceptChallengeViewModel.class), new FragmentViewModelStoreProvider(this), new FragmentViewModelFactoryProvider(this));

    /**
     * Clears cachedViews only when the map exists; onDestroyView calls it.
     */
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    private HashMap cachedViews;

    /**
     * Assigned in onCreateView before showChallengeStatus reads it. Any access while it is null
     * throws UninitializedPropertyAccessException.
     */
    private ChallengeLostFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ChallengeLostFragmentBinding inflate = ChallengeLostFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "FragmentChallengeLostBin…flater, container, false)");
        this.binding = inflate;
        // Must follow the binding assignment above, because showChallengeStatus writes into the
        // binding's views.
        showChallengeStatus(getViewModel().getChallenge());
        ChallengeLostFragmentBinding challengeLostFragmentBinding = this.binding;
        if (challengeLostFragmentBinding != null) {
            NestedScrollView root = challengeLostFragmentBinding.getRoot();
            Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Resolves the activity-scoped view model on the first call and returns the same one
     * afterwards.
     */
    private final AcceptChallengeViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        return (AcceptChallengeViewModel) lazy.getValue();
    }

    /**
     * Uses replace, so each call swaps out any GoalsFragment already in the container. It is
     * skipped when there is no context or the built summary is null, which leaves the container
     * visible but empty.
     */
    private final void showGoalsFragment(Challenge challenge) {
        Context it = getContext();
        if (it != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "context ?: return");
            // Builds the goals summary in the dark theme. A null result skips adding the child
            // fragment.
            Goals buildSummary = ChallengeSummaries.INSTANCE.buildSummary(challenge, it, Theme.Dark);
            if (buildSummary != null) {
                getChildFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.goalsFragmentContainer, GoalsFragment.Companion.newInstance(buildSummary)).commit();
            }
        }
    }

    /**
     * Does nothing when challenge is null or no activity is attached, which leaves the description
     * and container as inflated. Example: a challenge for which hasTripCountProgress is false gets
     * the no-trips text and a gone container, and no GoalsFragment is added.
     */
    private final void showChallengeStatus(Challenge challenge) {
        if (challenge != null && getActivity() != null) {
            boolean hasTripCountProgress = ChallengeSummaries.INSTANCE.hasTripCountProgress(challenge);
            if (hasTripCountProgress) {
                ChallengeLostFragmentBinding challengeLostFragmentBinding = this.binding;
                if (challengeLostFragmentBinding != null) {
                    TextView textView = challengeLostFragmentBinding.descriptionTextView;
                    Intrinsics.checkExpressionValueIsNotNull(textView, "binding.descriptionTextView");
                    // The container is made visible before the child fragment is placed into it.
                    textView.setText(getString(R.string.challenge_lost_message));
                    ChallengeLostFragmentBinding challengeLostFragmentBinding2 = this.binding;
                    if (challengeLostFragmentBinding2 != null) {
                        FrameLayout frameLayout = challengeLostFragmentBinding2.goalsFragmentContainer;
                        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "binding.goalsFragmentContainer");
                        frameLayout.setVisibility(View.VISIBLE);
                        showGoalsFragment(challenge);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ChallengeLostFragmentBinding challengeLostFragmentBinding3 = this.binding;
            if (challengeLostFragmentBinding3 != null) {
                TextView textView2 = challengeLostFragmentBinding3.descriptionTextView;
                Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.descriptionTextView");
                textView2.setText(getString(R.string.no_trips_challenge_message));
                ChallengeLostFragmentBinding challengeLostFragmentBinding4 = this.binding;
                if (challengeLostFragmentBinding4 != null) {
                    FrameLayout frameLayout2 = challengeLostFragmentBinding4.goalsFragmentContainer;
                    Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "binding.goalsFragmentContainer");
                    // Uses GONE rather than INVISIBLE, so the hidden container takes up no layout
                    // space.
                    frameLayout2.setVisibility(View.GONE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
