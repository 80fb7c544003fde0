/*
 * Shows a competition the user has joined that has not yet ended: its circular logo, its date
 * range and a child countdown to its end date. The competition comes from a
 * CompetitionStatusViewModel scoped to the host activity through AcceptedStoreLambda and
 * AcceptedFactoryLambda, so it is the same instance other fragments in that activity use.
 * onCreateView inflates the binding first and then calls bindCompetition, which depends on that
 * binding being set. When the countdown reports that it has finished, the fragment tells the view
 * model it is ready.
 */
package app.competition.outcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.competition.Competition;
import app.competition.Schedule;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.core.validation.DateFormatter;
import app.image.CircleTransformation;
import app.ui.binding.CompetitionAcceptedFragmentBinding;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.fragments.CountdownFragment;

import java.util.Date;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class CompetitionAcceptedFragment extends Fragment implements CountdownFragment.CountdownListener {
    /**
     * Resolved on first getValue, and both lambdas call requireActivity, so the view model is
     * reachable only while the fragment is attached.
     */
    private final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CompetitionStatusViewModel.class), new AcceptedStoreLambda(this), new AcceptedFactoryLambda(this));
    /**
     * Set in onCreateView and cleared in onDestroyView; binding methods throw an
     * uninitialized-property exception when it is null.
     */
    private CompetitionAcceptedFragmentBinding binding;
    private HashMap viewCache;

    private final CompetitionStatusViewModel getViewModel() {
        return (CompetitionStatusViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Does nothing when the competition is null or the fragment has no context. Otherwise it loads
     * the logo, sets the date range text, and finally starts the countdown, which always ends the
     * method through one of the two return paths.
     */
    private final void bindCompetition(Competition competition) {
        if (competition != null) {
            long j;
            Context context = getContext();
            if (context != null) {
                Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
                // Picasso loads the logo asynchronously, and the circle transformation is applied
                // before the image is placed into the logo view.
                RequestCreator load = Picasso.get().load(competition.readLogoUrl());
                load.transform(new CircleTransformation());
                CompetitionAcceptedFragmentBinding competitionAcceptedFragmentBinding = this.binding;
                if (competitionAcceptedFragmentBinding != null) {
                    load.into(competitionAcceptedFragmentBinding.competitionLogoImageView);
                    competitionAcceptedFragmentBinding = this.binding;
                    if (competitionAcceptedFragmentBinding != null) {
                        TextView textView = competitionAcceptedFragmentBinding.competitionDurationTextView;
                        Intrinsics.checkNotNullExpressionValue(textView, "binding.competitionDurationTextView");
                        DateFormatter dateFormatter = DateFormatter.instance;
                        Date date = new Date();
                        Schedule execution = competition.readSchedule();
                        Intrinsics.checkNotNullExpressionValue(execution, "competition.execution");
                        Date endDate = execution.readEndDate();
                        Schedule execution2 = competition.readSchedule();
                        Intrinsics.checkNotNullExpressionValue(execution2, "competition.execution");
                        // The current time, the end date and the start date are all passed to the
                        // formatter, which builds the duration text shown to the user.
                        textView.setText(dateFormatter.getDateRangeFormatted(date, context, endDate, execution2.readStartDate()));
                        Schedule execution3 = competition.readSchedule();
                        Date endDate2;
                        // Takes the end date in epoch milliseconds when the schedule and its end
                        // date both exist; otherwise it counts down to 0, the epoch itself.
                        if (!(execution3 == null || (endDate2 = execution3.readEndDate()) == null)) {
                            j = endDate2.getTime();
                            startCountdown(j);
                            return;
                        }
                        j = 0;
                        startCountdown(j);
                        return;
                    }
                }
                // Reached only when binding is null, which means bindCompetition was called
                // outside the window between onCreateView and onDestroyView.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
        }
    }

    /**
     * Replaces whatever is in the timer container with a new CountdownFragment, labelled with the
     * starting_in text and targeting the given time. The bit mask 4 leaves the third argument at
     * its default. Reordering is allowed so the transaction can be optimised, and a later call
     * swaps the existing timer for a new one instead of stacking them.
     */
    private final void startCountdown(long j) {
        FragmentTransaction endDate = getChildFragmentManager().beginTransaction().setReorderingAllowed(true);
        CountdownFragment.Companion companion = CountdownFragment.Companion;
        String string = getString(R.string.starting_in);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.starting_in)");
        endDate.replace(R.id.competitionTimerFragmentContainerView, CountdownFragment.Companion.newInstance$default(companion, string, j, null, 4, null)).commit();
    }

    @Override
    public void onFinished() {
        getViewModel().markReady();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        CompetitionAcceptedFragmentBinding inflate = CompetitionAcceptedFragmentBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "FragmentCompetitionAccep…flater, container, false)");
        this.binding = inflate;
        bindCompetition(getViewModel().getSelectedCompetition());
        CompetitionAcceptedFragmentBinding competitionAcceptedFragmentBinding = this.binding;
        if (competitionAcceptedFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ConstraintLayout root = competitionAcceptedFragmentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be released while the fragment itself lives
        // on.
        this.binding = null;
        clearViewCache();
    }
}
