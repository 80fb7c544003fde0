package app.ranking.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.ui.binding.AwardDetailsBinding;
import app.config.FormatUtils;
import app.competition.Standing;
import app.competition.UserStats;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.core.validation.DateFormatter;
import app.core.validation.SingleClickUtil;

import io.peltaren.safedriving.R;

import java.util.Date;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Detail popup for one ranking entry. It takes no arguments: everything shown comes from the
 * Standing held by the activity-scoped CompetitionStatusViewModel, so the host must set it before
 * showing the dialog.
 */
public final class AwardDetailsDialog extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    private AwardDetailsBinding binding;
    /**
     * Resolved lazily. The first read is in onViewCreated, when the fragment is attached and the
     * activity's store can be reached.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CompetitionStatusViewModel.class), new AwardViewModelStoreProvider(this), new AwardViewModelFactoryProvider(this));
    private HashMap viewCache;

    private final CompetitionStatusViewModel getViewModel() {
        return (CompetitionStatusViewModel) viewModel.getValue();
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window!= null) {
            window.addFlags(2);
            // Dims whatever lies behind the dialog to half strength.
            window.getAttributes().dimAmount = 0.5f;
        }
        // This must run before the dialog gets its content view, which the fragment sets after
        // this method returns. Requesting a window feature after content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        binding = AwardDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so there is no window to
        // size.
        if (dialog == null) {
            return;
        }
            Window window = dialog.getWindow();
            if (window != null) {
                // Sized in onStart, after the content view is set. The dialog spans the full width
                // and takes its content's height. The transparent background leaves only the
                // layout's own background visible.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Standing selectedListener = getViewModel().getListener();
        if (selectedListener == null) {
            // With no selected Standing there is nothing to show, so the dialog closes at once.
            // The state-loss variant avoids an exception when the host's state is already saved.
            dismissAllowingStateLoss();
        } else {
            AwardDetailsBinding awardDetailsBinding = binding;
            if (awardDetailsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView = awardDetailsBinding.rankingTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView, "binding.rankingTextView");
            // Shows the ranking with a leading hash. For example, readPoints() of 12 gives "#12".
            String formatted = String.format("#%s", Integer.valueOf(selectedListener.readPoints()));
            Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
            textView.setText(formatted);
            AwardDetailsBinding awardDetailsBinding2 = binding;
            if (awardDetailsBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView2 = awardDetailsBinding2.pointsTitleTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.pointsTitleTextView");
            String string = getString(R.string.points);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.points)");
            textView2.setText(StringsKt.capitalize(string));
            // Stats may be null, and each field falls back on its own. Credits become 0, distance
            // 0.0 and the joined date "-".
            UserStats userStat = selectedListener.readStats();
            int i = 0;
            int credits;
            if (userStat != null) {
                credits = userStat.getCredits();
            } else {
                credits = i;
            }
            UserStats distanceStats = selectedListener.readStats();
            Double totalDistance;
            double distance;
            if (distanceStats != null && (totalDistance = distanceStats.getTotalDistance()) != null) {
                distance = totalDistance;
            } else {
                distance = 0.0;
            }
            String localDateTime = null;
            UserStats dateStats = selectedListener.readStats();
            Date formatDateTime;
            if (dateStats != null && (formatDateTime = dateStats.readRegisteredAt()) != null) {
                localDateTime = DateFormatter.instance.formatDate(formatDateTime);
            }
            // This also covers a null result from formatDate, not only a missing date.
            if (localDateTime == null) {
                localDateTime = "-";
            }
            AwardDetailsBinding awardDetailsBinding3 = binding;
            if (awardDetailsBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView3 = awardDetailsBinding3.pointsTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.pointsTextView");
            textView3.setText(FormatUtils.formatNumber(Integer.valueOf(credits), 0));
            AwardDetailsBinding awardDetailsBinding4 = binding;
            if (awardDetailsBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView4 = awardDetailsBinding4.distanceTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView4, "binding.distanceTextView");
            textView4.setText(FormatUtils.formatNumber(Double.valueOf(distance), 1));
            AwardDetailsBinding awardDetailsBinding5 = binding;
            if (awardDetailsBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            TextView textView5 = awardDetailsBinding5.dateTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView5, "binding.dateTextView");
            textView5.setText(localDateTime);
            AwardDetailsBinding awardDetailsBinding6 = binding;
            if (awardDetailsBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Button button = awardDetailsBinding6.okButton;
            DismissClickListener dismissClickListener = new DismissClickListener();
            // OK closes the dialog through the single-click helper rather than a plain click
            // listener.
            SingleClickUtil.setOnSingleClickListener$default(button, 0L, dismissClickListener, 1, null);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The host must set the view model's listener before showing; otherwise the dialog
         * dismisses itself in onViewCreated.
         */
        public final AwardDetailsDialog newInstance() {
            return new AwardDetailsDialog();
        }
    }

    // Closes the dialog when the OK button is clicked.
    private final class DismissClickListener extends Lambda implements Function1 {
        DismissClickListener() {
            super(1);
        }

        public final void onClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            AwardDetailsDialog.this.dismiss();
        }

        /**
         * This is the Function1 entry point used by the click helper. It forwards to onClick and
         * returns Unit.
         */
        @Override
        public Object invoke(Object o) {
            onClick((View) o);
            return Unit.INSTANCE;
        }
    }
}
