/*
 * Shows an accepted challenge. onCreateView inflates the binding, reads the challenge from an
 * AcceptChallengeViewModel shared with the host activity, and fills the duration, state text,
 * goals, award and countdown from it. The goals and countdown are child fragments placed by
 * replace transactions, so recreating the view swaps them instead of stacking copies. When the
 * countdown reports it has finished, the fragment calls the view model's startLoading. Every bind
 * method needs binding to be set first, and throws otherwise.
 */
package app.challenge.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.ui.binding.ChallengeAcceptedBinding;
import app.challenge.Award;
import app.challenge.Challenge;
import app.sheet.challenge.ChallengeSummaries;
import app.theme.Theme;
import challenge.viewmodel.AcceptChallengeViewModel;
import app.image.CircleTransformation;
import app.core.validation.DateFormatter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.fragments.CountdownFragment;
import io.peltaren.safedriving.fragments.CountdownTheme;

import java.util.Date;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ChallengeAcceptedFragment extends Fragment implements CountdownFragment.CountdownListener {

    private HashMap cachedViews;
    /**
     * The view model is built on the first getViewModel call from the activity's ViewModelStore
     * and default factory. Every fragment in the same activity that asks for
     * AcceptChallengeViewModel therefore gets the same instance. Both suppliers call
     * requireActivity, so it must not be read before the fragment is attached.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AcceptChallengeViewModel.class), new ActivityStoreSupplier(this), new ActivityFactorySupplier(this));
    private ChallengeAcceptedBinding binding;

    private final AcceptChallengeViewModel getViewModel() {
        return (AcceptChallengeViewModel)this.viewModel.getValue();
    }

    /**
     * Does nothing when the challenge has no award. Otherwise it loads the award logo through
     * Picasso with a circle crop into awardImageView, and shows the award title.
     */
    private final void bindAward(Challenge challenge) {
        Award award = challenge.getAward();
        if (award != null) {
            ChallengeAcceptedBinding binding = this.binding;
            // binding is assigned only in onCreateView, so a bind call that happens before it
            // throws the uninitialized-property error.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            RequestCreator creator = Picasso.get().load(award.getLogo());
            creator.transform(new CircleTransformation());
            creator.into(binding.awardImageView);
            TextView awardNameTextView = binding.awardNameTextView;
            Intrinsics.checkExpressionValueIsNotNull(awardNameTextView, "awardNameTextView");
            awardNameTextView.setText(award.getTitle());
        }
    }

    private final void bindChallengeState(Challenge challenge) {
        ChallengeAcceptedBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            // The string resources are chosen by the count from countAchieved. 0 gives
            // challenge_is_on, complete_challenge and emoji_no_points_competition. 1 gives
            // come_on, goal_try_harder and emoji_power_arm. Any other value, such as 2, falls to
            // the default of keep_it_up, close_to_goal and emoji_thumbs_up.
            switch(ChallengeSummaries.INSTANCE.countAchieved(challenge)) {
                case 0: {
                    TextView titleTextView = binding.challengeStateTitleTextView;
                    Intrinsics.checkExpressionValueIsNotNull(titleTextView, "challengeStateTitleTextView");
                    titleTextView.setText(this.getString(R.string.challenge_is_on));
                    TextView subtitleTextView = binding.challengeStateSubtitleTextView;
                    Intrinsics.checkExpressionValueIsNotNull(subtitleTextView, "challengeStateSubtitleTextView");
                    subtitleTextView.setText(this.getString(R.string.complete_challenge));
                    TextView emojiTextView = binding.challengeStateEmojiTextView;
                    Intrinsics.checkExpressionValueIsNotNull(emojiTextView, "challengeStateEmojiTextView");
                    emojiTextView.setText(this.getString(R.string.emoji_no_points_competition));
                    break;
                }
                case 1: {
                    TextView titleTextView = binding.challengeStateTitleTextView;
                    Intrinsics.checkExpressionValueIsNotNull(titleTextView, "challengeStateTitleTextView");
                    titleTextView.setText(this.getString(R.string.come_on));
                    TextView subtitleTextView = binding.challengeStateSubtitleTextView;
                    Intrinsics.checkExpressionValueIsNotNull(subtitleTextView, "challengeStateSubtitleTextView");
                    subtitleTextView.setText(this.getString(R.string.goal_try_harder));
                    TextView emojiTextView = binding.challengeStateEmojiTextView;
                    Intrinsics.checkExpressionValueIsNotNull(emojiTextView, "challengeStateEmojiTextView");
                    emojiTextView.setText(this.getString(R.string.emoji_power_arm));
                    break;
                }
                default: {
                    TextView titleTextView = binding.challengeStateTitleTextView;
                    Intrinsics.checkExpressionValueIsNotNull(titleTextView, "challengeStateTitleTextView");
                    titleTextView.setText(this.getString(R.string.keep_it_up));
                    TextView subtitleTextView = binding.challengeStateSubtitleTextView;
                    Intrinsics.checkExpressionValueIsNotNull(subtitleTextView, "challengeStateSubtitleTextView");
                    subtitleTextView.setText(this.getString(R.string.close_to_goal));
                    TextView emojiTextView = binding.challengeStateEmojiTextView;
                    Intrinsics.checkExpressionValueIsNotNull(emojiTextView, "challengeStateEmojiTextView");
                    emojiTextView.setText(this.getString(R.string.emoji_thumbs_up));
                }
            }
        }
    }

    private final void bindDuration(Challenge challenge) {
        Context context = this.getContext();
        // When the fragment has no context, the duration text is left as inflated.
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            ChallengeAcceptedBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            TextView durationTextView = binding.challengeDurationTextView;
            Intrinsics.checkExpressionValueIsNotNull(durationTextView, "binding.challengeDurationTextView");
            // The current time is passed along with the start and end dates. The text is computed
            // once, when the view is created, and is not refreshed afterwards.
            durationTextView.setText(DateFormatter.instance.getDateRangeFormatted(new Date(), context, challenge.getStartDate(), challenge.getEndDate()));
        }
    }

    private final void bindGoals(Challenge challenge) {
        Context context = this.getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            // When buildSummary returns null, no goals fragment is placed and the container keeps
            // whatever it held.
            Goals goals = ChallengeSummaries.INSTANCE.buildSummary(challenge, context, Theme.Light);
            if (goals != null) {
                // Like the timer, this replaces the current fragment in its container.
                FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction().setReorderingAllowed(true);
                GoalsFragment goalsFragment = GoalsFragment.Companion.newInstance(goals);
                transaction.replace(R.id.goalsFragmentContainer, goalsFragment).commit();
            }
        }
    }

    private final void bindTimer(Challenge challenge) {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction().setReorderingAllowed(true);
        CountdownFragment.Companion companion = CountdownFragment.Companion;
        Date endDate = challenge.getEndDate();
        // The end date must be non-null; this check throws otherwise, before the transaction is
        // committed.
        Intrinsics.checkExpressionValueIsNotNull(endDate, "challenge.endDate");
        // mask 1: the first argument takes its default value
        transaction.replace(R.id.challengeTimerFragmentContainerView,
                CountdownFragment.Companion.newInstance$default(companion, null, endDate.getTime(), CountdownTheme.Thin, 1, null)).commit();
    }

    /**
     * A null challenge leaves the inflated layout unfilled. Otherwise the bind methods run in this
     * order, and the goals and timer transactions are each committed on their own.
     */
    private final void bindChallenge(Challenge challenge) {
        if (challenge != null) {
            this.bindDuration(challenge);
            this.bindChallengeState(challenge);
            this.bindGoals(challenge);
            this.bindAward(challenge);
            this.bindTimer(challenge);
        }
    }

    @Override
    public void onFinished() {
        this.getViewModel().startLoading();
    }

    public void clearViews() {
        HashMap cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflating with attachToParent false leaves it to the fragment manager to add the
        // returned root to the container.
        ChallengeAcceptedBinding inflated = ChallengeAcceptedBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "FragmentChallengeAccepte…flater, container, false)");
        this.binding = inflated;
        // This is the first read of the view model, so its lazy creation and the activity lookup
        // happen here.
        this.bindChallenge(this.getViewModel().getChallenge());
        ChallengeAcceptedBinding binding = this.binding;
        if (binding != null) {
            NestedScrollView root = binding.getRoot();
            Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
            return root;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearViews runs after the superclass teardown. The binding field keeps the old views
        // until the next onCreateView replaces it.
        this.clearViews();
    }

    /**
     * Supplies the activity's ViewModelStore to the lazy view model, so the view model is scoped
     * to the activity rather than to this fragment.
     */
    public static final class ActivityStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
        final Fragment fragment;

        public ActivityStoreSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelStore invoke() {
            ComponentActivity activity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ViewModelStore viewModelStore = activity.getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
            return viewModelStore;
        }
    }

    /**
     * Supplies the activity's default factory, which builds the view model the first time the
     * activity's store has none.
     */
    public static final class ActivityFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        final Fragment fragment;

        public ActivityFactorySupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            ComponentActivity activity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return activity.getDefaultViewModelProviderFactory();
        }
    }
}
