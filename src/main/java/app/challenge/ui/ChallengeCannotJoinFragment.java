/*
 * Static screen for when a challenge cannot be joined: onCreateView inflates the layout binding
 * and returns its root, with no data bound.
 */
package app.challenge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.binding.CannotJoinChallengeBinding;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * @brief           Simple view for cases when a challenge cannot be joined
 */
public final class ChallengeCannotJoinFragment extends Fragment {

    private CannotJoinChallengeBinding binding;
    private HashMap cachedViews;

    public void clearViews() {
        HashMap cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        CannotJoinChallengeBinding inflated = CannotJoinChallengeBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "FragmentCannotJoinChalle…flater, container, false)");
        this.binding = inflated;
        // The check above already throws on a null binding, so when execution reaches this point
        // the root is returned.
        if (inflated != null) {
            return inflated.getRoot();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view map is emptied after the view is gone. The binding field keeps its last
        // value until the next onCreateView.
        this.clearViews();
    }
}
