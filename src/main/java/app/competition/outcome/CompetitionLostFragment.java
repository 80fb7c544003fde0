/*
 * Shows the result screen for a competition the user did not win: the circular logo, an end line,
 * a title, a result message built from the user's ranking and credits, and an optional tappable
 * winners link. The competition is read from a CompetitionStatusViewModel held in the host
 * activity's store through LostStoreLambda and LostFactoryLambda, so it is shared with sibling
 * fragments. onCreateView assigns the binding and then calls bindLostCompetition, which fills
 * every view in turn and throws if the binding is missing. The text chosen depends on
 * CompetitionFormatter's hasStats and isStateEmpty checks.
 */
package app.competition.outcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.competition.Competition;
import app.competition.Links2;
import app.competition.Participation;
import app.competition.Schedule;
import app.competition.UserStats;
import app.competition.format.CompetitionFormatter;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.config.FormatUtils;
import app.core.validation.ActivityExtensionsKt;
import app.core.validation.DateFormatter;
import app.core.validation.SingleClickUtil;
import app.image.CircleTransformation;
import app.ui.binding.CompetitionLostBinding;

import io.peltaren.safedriving.R;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

public final class CompetitionLostFragment extends Fragment {
    /**
     * Lazily resolved through the host activity's store and default factory, so it must first be
     * read while the fragment is attached to an activity.
     */
    private final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CompetitionStatusViewModel.class), new LostStoreLambda(this), new LostFactoryLambda(this));
    private CompetitionLostBinding binding;
    /**
     * Only ever cleared, never filled, by the methods here.
     */
    private HashMap viewCache;

    private final CompetitionStatusViewModel getViewModel() {
        return (CompetitionStatusViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Picks the result message in two steps. Without stats, the no_trips_in_competition text is
     * used alone. With stats, the participation ranking and the credits, formatted by FormatUtils,
     * fill the two placeholders of either the lottery message or the lost message. For example, a
     * ranking of 3 becomes the first argument and the formatted credits the second.
     */
    private final String getResultMessage(Competition competition) {
        String string;
        String str;
        if (!CompetitionFormatter.INSTANCE.hasStats(competition)) {
            string = getString(R.string.no_trips_in_competition);
            str = "getString(R.string.no_trips_in_competition)";
        } else {
            Participation participation = competition.readParticipation();
            // Once hasStats has passed, the participation and its stats are expected to be
            // non-null, and these checks throw if either is missing.
            Intrinsics.checkNotNullExpressionValue(participation, "competition.state");
            int ranking = participation.getRanking();
            Participation participation2 = competition.readParticipation();
            Intrinsics.checkNotNullExpressionValue(participation2, "competition.state");
            UserStats stats = participation2.readStats();
            Intrinsics.checkNotNullExpressionValue(stats, "competition.state.stats");
            String formatNumber = FormatUtils.formatNumber(stats.getCredits(), 0);
            // isStateEmpty chooses the lottery wording over the plain lost wording, and the
            // arguments stay the same in both cases.
            if (CompetitionFormatter.INSTANCE.isStateEmpty(competition)) {
                string = getString(R.string.competition_lottery_message, Integer.valueOf(ranking), formatNumber);
            } else {
                string = getString(R.string.competition_lost_message, Integer.valueOf(ranking), formatNumber);
            }
            str = "if (competition.isInLott…g, credits)\n            }";
        }
        Intrinsics.checkNotNullExpressionValue(string, str);
        return string;
    }

    /**
     * Does nothing for a null competition. Otherwise it fills the logo, the end line, the title,
     * the result message and the winners link in that order, and re-reads this.binding before each
     * step. If the binding is null at any step, control falls through to the exception at the end.
     */
    private final void bindLostCompetition(Competition competition) {
        String str;
        if (competition != null) {
            RequestCreator load = Picasso.get().load(competition.readLogoUrl());
            load.transform(new CircleTransformation());
            CompetitionLostBinding competitionLostBinding = this.binding;
            if (competitionLostBinding != null) {
                load.into(competitionLostBinding.competitionLogoImageView);
                competitionLostBinding = this.binding;
                if (competitionLostBinding != null) {
                    TextView textView = competitionLostBinding.competitionEndTextView;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.competitionEndTextView");
                    Object[] objArr = new Object[1];
                    DateFormatter dateFormatter = DateFormatter.instance;
                    Schedule execution = competition.readSchedule();
                    Intrinsics.checkNotNullExpressionValue(execution, "competition.execution");
                    // The ended_at string receives a single argument: the schedule's start date,
                    // formatted as a long date.
                    objArr[0] = dateFormatter.formatLongDate(execution.readStartDate());
                    textView.setText(getString(R.string.ended_at, objArr));
                    CompetitionLostBinding competitionLostBinding2 = this.binding;
                    if (competitionLostBinding2 != null) {
                        TextView textView2 = competitionLostBinding2.ohNoTitleTextView;
                        Intrinsics.checkNotNullExpressionValue(textView2, "binding.ohNoTitleTextView");
                        // With stats, the oh_no text and the unhappy emoji are joined by one
                        // space. Without stats, the shorter oups text is shown instead.
                        if (CompetitionFormatter.INSTANCE.hasStats(competition)) {
                            StringCompanionObject instance = StringCompanionObject.INSTANCE;
                            String format = String.format("%s %s", Arrays.copyOf(new Object[]{getString(R.string.oh_no), getString(R.string.emoji_unhappy)}, 2));
                            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                            str = format;
                        } else {
                            str = getString(R.string.oups);
                        }
                        textView2.setText(str);
                        CompetitionLostBinding competitionLostBinding3 = this.binding;
                        if (competitionLostBinding3 != null) {
                            TextView textView3 = competitionLostBinding3.lostTextView;
                            Intrinsics.checkNotNullExpressionValue(textView3, "binding.lostTextView");
                            textView3.setText(getResultMessage(competition));
                            CompetitionLostBinding competitionLostBinding4 = this.binding;
                            if (competitionLostBinding4 != null) {
                                TextView textView4 = competitionLostBinding4.winnersTextView;
                                Intrinsics.checkNotNullExpressionValue(textView4, "binding.winnersTextView");
                                Links2 links = competition.readLinks();
                                Intrinsics.checkNotNullExpressionValue(links, "competition.links");
                                CharSequence readPrivacyUrl = links.readPrivacyUrl();
                                // 0 is View.VISIBLE and 8 is View.GONE, so the winners text
                                // appears only when the privacy URL is non-null and non-empty. A
                                // null or empty URL removes the view from the layout.
                                textView4.setVisibility((readPrivacyUrl == null || readPrivacyUrl.length() == 0) ^ true ? 0 : 8);
                                CompetitionLostBinding competitionLostBinding5 = this.binding;
                                if (competitionLostBinding5 != null) {
                                    TextView textView5 = competitionLostBinding5.winnersTextView;
                                    Intrinsics.checkNotNullExpressionValue(textView5, "binding.winnersTextView");
                                    // Opens the competition's link when the winners text is tapped
                                    final class WinnersClickLambda extends Lambda implements Function1 {
                                        /**
                                         * Arity 1 matches Function1, because the single-click
                                         * helper passes the clicked view.
                                         */
                                        WinnersClickLambda() {
                                            super(1);
                                        }

                                        /**
                                         * Does nothing if the fragment is no longer attached to an
                                         * activity. It re-reads the links when tapped and passes
                                         * null to openUrl when the competition has no links at
                                         * that point.
                                         */
                                        public final void onClick(View view) {
                                            Intrinsics.checkNotNullParameter(view, "it");
                                            FragmentActivity activity = CompetitionLostFragment.this.getActivity();
                                            if (activity != null) {
                                                Links2 links = competition.readLinks();
                                                ActivityExtensionsKt.openUrl(activity, links != null ? links.readPrivacyUrl() : null);
                                            }
                                        }

                                        @Override
                                        public Object invoke(Object obj) {
                                            onClick((View) obj);
                                            return Unit.INSTANCE;
                                        }
                                    }
                                    // Routes taps through SingleClickUtil instead of a plain click
                                    // listener, relying on its default interval through the bit
                                    // mask 1.
                                    SingleClickUtil.setSingleClickAction$default(textView5, 0L, new WinnersClickLambda(), 1, null);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                            }
                        }
                    }
                }
            }
            // Reached when the binding was null at any of the nested steps above.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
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
        CompetitionLostBinding inflate = CompetitionLostBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "FragmentCompetitionLostB…flater, container, false)");
        this.binding = inflate;
        bindLostCompetition(getViewModel().getSelectedCompetition());
        CompetitionLostBinding competitionLostBinding = this.binding;
        if (competitionLostBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ConstraintLayout root = competitionLostBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
