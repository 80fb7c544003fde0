package app.ranking.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.ui.binding.CompetitionStatusDialogBinding;
import app.config.FormatUtils;
import app.sheet.FullHeightBottomSheetFragment;
import app.competition.format.CompetitionFormatter;
import app.competition.Competition;
import app.competition.Participation;
import app.competition.UserStats;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.core.validation.DateFormatter;

import io.peltaren.safedriving.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Bottom sheet showing the user's stats for the competition selected on the activity-scoped view
 * model.
 */
public final class CompetitionDetailsDialog extends FullHeightBottomSheetFragment {

    public static final Companion Companion = new Companion(null);

    private CompetitionStatusDialogBinding binding;
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CompetitionStatusViewModel.class), new CompetitionViewModelStoreProvider(this), new CompetitionViewModelFactoryProvider(this));
    private HashMap viewCache2;

    private final CompetitionStatusViewModel getViewModel() {
        Object value = viewModel.getValue();
        return (CompetitionStatusViewModel)value;
    }

    /**
     * Needs a selected competition that has participation stats. If either is missing, the sheet
     * dismisses itself rather than showing empty fields.
     */
    private final void populateViews() {
        Competition competition = getViewModel().getSelectedCompetition();
        Participation participation;
        UserStats userStats;
        if (competition != null && (participation = competition.readParticipation()) != null) {
            userStats = participation.readStats();
        } else {
            userStats = null;
        }
        if (competition != null && userStats != null) {
            CompetitionStatusDialogBinding competitionStatusDialogBinding = binding;
            if (competitionStatusDialogBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = competitionStatusDialogBinding.noOfTripsTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.noOfTripsTextView");
            textView.setText(FormatUtils.formatNumber(Integer.valueOf(userStats.getStats()), 0));
            CompetitionStatusDialogBinding competitionStatusDialogBinding4 = binding;
            if (competitionStatusDialogBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView3 = competitionStatusDialogBinding4.distanceTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.distanceTextView");
            textView3.setText(FormatUtils.formatNumber(userStats.getTotalDistance(), 1));
            CompetitionStatusDialogBinding competitionStatusDialogBinding2 = binding;
            if (competitionStatusDialogBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView4 = competitionStatusDialogBinding2.joinedTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView4, "binding.joinedTextView");
            textView4.setText(DateFormatter.instance.formatDate(userStats.readRegisteredAt()));
            CompetitionStatusDialogBinding competitionStatusDialogBinding3 = binding;
            if (competitionStatusDialogBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView5 = competitionStatusDialogBinding3.statusDescriptionTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView5, "binding.statusDescriptionTextView");
            int i;
            // The message depends on whether the formatter reports a title for this competition:
            // the winning text if so, the losing text otherwise.
            if (CompetitionFormatter.INSTANCE.hasTitle(competition)) {
                i = R.string.winning_ranking_message;
            } else {
                i = R.string.losing_ranking_message;
            }
            textView5.setText(getString(i));
            return;
        }
        // Reached only when the competition, its participation or its stats are null.
        dismiss();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache2 = this.viewCache2;
        if (viewCache2 != null) {
            viewCache2.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        binding = CompetitionStatusDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Fields are filled once per view, so a later change of selection does not refresh them.
        populateViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Takes no arguments. Select the competition on the shared view model before showing the
         * sheet.
         */
        public final CompetitionDetailsDialog newInstance() {
            return new CompetitionDetailsDialog();
        }
    }
}
