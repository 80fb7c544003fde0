/*
 * Shows driving usage totals for a chosen period and switches between an all-time summary and a
 * per-period graph. A row of four tabs (all, day, week, month) stores a one-letter time unit in
 * the view model and slides a selection indicator under the chosen tab. The view model's usage
 * LiveData delivers an ApiResult whose success value fills the text fields, and its trip LiveData
 * refreshes the period label. The view model is created lazily through Koin on first access and
 * kept in this fragment's store. Arguments carrying a time unit open the month tab after a short
 * delay; otherwise the all-time unit is set.
 */
package app.usage.container;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.config.FormatUtils;
import app.core.validation.DateFormatter;
import app.core.validation.TextFormatters;
import app.data.result.ApiResult;
import app.ui.binding.FragmentUsageContainerBinding;
import usage.viewmodel.UsageViewModel;

import io.peltaren.safedriving.menu.analytics.graph.GraphFragment;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.models.UsageRealm;

import java.util.Date;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.StringCompanionObject;

public final class UsageContainerFragment extends Fragment {
   /**
    * Assigned in onCreateView before any listener or observer is attached; every view-touching
    * method dereferences it, so none of them may run before the view is inflated.
    */
   private FragmentUsageContainerBinding binding;
   private HashMap viewCache;
   private final Lazy viewModelDelegate;
   /**
    * Bound to the main looper so posted tab work runs on the UI thread; its whole queue is cleared
    * in onDestroyView.
    */
   private final Handler handler = new Handler(Looper.getMainLooper());

   public UsageContainerFragment() {
      // The provider hands Koin this fragment as both owner arguments, so the view model is held
      // in this fragment's own store; the null arguments mean no qualifier, parameters or extras.
      FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
      // The Koin lookup is deferred until getViewModel() is first called, and the Lazy then
      // returns that same instance on every later call.
      this.viewModelDelegate = LazyKt.lazy(new UsageViewModelInitializer(this, null, null, ownerProvider, null));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflation must come first because both helpers below read this.binding while wiring
      // listeners and observers.
      this.binding = FragmentUsageContainerBinding.inflate(inflater, container, false);
      this.bindTabClicks();
      this.observeViewModel();
      return this.binding.getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      String unit = null;
      // Arguments are null when the fragment was created without a bundle, which leaves unit null
      // and falls through to the all-time branch.
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         unit = arguments.getString("timeUnit");
      }

      // A given time unit opens the month tab, otherwise everything is shown
      if (unit != null && unit.length() != 0) {
         // A view's width is 0 until it has been laid out, so running selectMonthTab 100 ms later
         // lets the indicator offset use a measured tab width; the argument's actual value is not
         // read further, so any non-empty string leads to the month tab.
         this.handler.postDelayed(new UsageContainerFragment.DelayedTabAnimRunnable(this), 100L);
      } else {
         // The code "A" is the all-time unit that the "A" branches of showUsage and
         // updateFilterTitle test for.
         this.getViewModel().setTimeUnit("A");
      }
   }

   @Override
   public void onDestroyView() {
      // Passing null removes every pending callback, so a delayed DelayedTabAnimRunnable cannot
      // reach the binding after the view is gone.
      this.handler.removeCallbacksAndMessages(null);
      super.onDestroyView();
      this.clearViewCache();
   }

   private final void observeViewModel() {
      // Tying both observers to the view lifecycle detaches them when the view is destroyed, so
      // callbacks only arrive while binding refers to live views.
      this.getViewModel().getUsage().observe(this.getViewLifecycleOwner(), new Observer<ApiResult<? extends UsageRealm>>() {
         @Override
         public final void onChanged(ApiResult<? extends UsageRealm> result) {
            // Loading results go to the no-op consumer and only success reaches showUsage; any
            // other result state leaves the views as they are.
            result.onLoading(NoOpUsageConsumer.INSTANCE);
            result.onSuccess(new Function1<UsageRealm, Unit>() {
               @Override
               public Unit invoke(UsageRealm usage) {
                  UsageContainerFragment.this.showUsage(usage);
                  return Unit.INSTANCE;
               }
            });
         }
      });
      // The all-time label depends on the trip start date, so a change in trip data re-renders the
      // title even when usage has not changed.
      this.getViewModel().getTripData().observe(this.getViewLifecycleOwner(), new Observer<TripRealm>() {
         @Override
         public final void onChanged(TripRealm trip) {
            UsageContainerFragment.this.updateFilterTitle();
         }
      });
   }

   private final UsageViewModel getViewModel() {
      // The first call runs UsageViewModelInitializer through the Lazy; the cast is needed because
      // that initializer is declared to return a plain ViewModel.
      return (UsageViewModel) this.viewModelDelegate.getValue();
   }

   private final void showUsage(UsageRealm usage) {
      // A successful result without a value changes nothing on screen, not even the title.
      if (usage == null) {
         return;
      }
      this.updateFilterTitle();

      TextView totalDistanceTextView = this.binding.totalDistanceTextView;
      totalDistanceTextView.setText(TextFormatters.INSTANCE.getDistanceSimpleFormat(StringCompanionObject.INSTANCE, usage.getTotalDistance().doubleValue()));

      TextView durationTextView = this.binding.durationTextView;
      durationTextView.setText(FormatUtils.formatHoursMinutes(usage.getDuration().longValue()));

      TextView scoredTripsTextView = this.binding.scoredTripsTextView;
      scoredTripsTextView.setText(FormatUtils.formatNumber(usage.getTotalTrips(), 0));

      TextView personalPercentageTextView = this.binding.personalPercentageTextView;
      // intValue() drops any fraction before formatting, so a fractional value of 42.7 is shown as
      // 42 percent; the business share below is truncated the same way.
      personalPercentageTextView.setText(TextFormatters.INSTANCE.getPercentageFormatted(StringCompanionObject.INSTANCE, usage.getPersonalPercentage().intValue()));

      TextView businessPercentageTextView = this.binding.businessPercentageTextView;
      businessPercentageTextView.setText(TextFormatters.INSTANCE.getPercentageFormatted(StringCompanionObject.INSTANCE, usage.getBusinessPercentage().intValue()));

      // All-time shows the driver-versus-average distance block and hides the graph; any other
      // unit does the reverse.
      if ("A".equals(this.getViewModel().getTimeUnit())) {
         ViewGroup avgDistancePerDayLayout = this.binding.avgDistancePerDayLayout;
         avgDistancePerDayLayout.setVisibility(View.VISIBLE);
         ViewGroup graphLayout = this.binding.graphLayout;
         graphLayout.setVisibility(View.GONE);

         TextView youKmTextView = this.binding.youKmTextView;
         youKmTextView.setText(TextFormatters.INSTANCE.getDistanceSimpleFormat(StringCompanionObject.INSTANCE, usage.getDriverDistance().doubleValue()));
         TextView avgDriverKmTextView = this.binding.avgDriverKmTextView;
         avgDriverKmTextView.setText(TextFormatters.INSTANCE.getDistanceSimpleFormat(StringCompanionObject.INSTANCE, usage.getAvgDistance().doubleValue()));
      } else {
         ViewGroup avgDistancePerDayLayout = this.binding.avgDistancePerDayLayout;
         avgDistancePerDayLayout.setVisibility(View.GONE);
         ViewGroup graphLayout = this.binding.graphLayout;
         graphLayout.setVisibility(View.VISIBLE);

         String timeUnit = this.getViewModel().getTimeUnit();
         int titleRes;
         switch (timeUnit) {
         case "D":
            titleRes = io.peltaren.safedriving.R.string.daily_distance;
            break;
         case "M":
            titleRes = io.peltaren.safedriving.R.string.monthly_distance;
            break;
         case "W":
            titleRes = io.peltaren.safedriving.R.string.weekly_distance;
            break;
         default:
            // An unrecognised code returns here after the visibility swap, so the graph area stays
            // visible while its title and graph are not updated.
            return;
         }

         TextView usageTitleTextView = this.binding.usageTitleTextView;
         usageTitleTextView.setText(this.getString(titleRes));
         // The graph is built for the same unit that chose the title, e.g. "W" gives the
         // weekly_distance title and a weekly graph.
         this.showGraph();
      }
   }

   /**
    * Sets the month unit, colours the month tab as selected and the rest as unselected, then moves
    * the indicator; shared by the month tab click and the delayed start-up path.
    */
   private final void selectMonthTab(boolean animated) {
      this.getViewModel().setTimeUnit("M");
      this.binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(this.requireContext(), io.peltaren.safedriving.R.color.main));
      this.binding.tabsLayout.dayTextView.setTextColor(ContextCompat.getColor(this.requireContext(), io.peltaren.safedriving.R.color.main));
      this.binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(this.requireContext(), io.peltaren.safedriving.R.color.main));
      this.binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(this.requireContext(), io.peltaren.safedriving.R.color.widgets));

      // The selection indicator is moved by multiples of the week tab's width
      TextView weekTextView = this.binding.tabsLayout.weekTextView;
      // With a week tab 200 px wide the indicator goes to x = 600, the fourth slot after all (0),
      // day (200) and week (400).
      float size = weekTextView.getWidth() * 3;
      ViewPropertyAnimator animator = this.binding.tabsLayout.select.animate().x(size);
      // A zero duration makes the move instant, used on the start-up path where no slide should be
      // seen.
      animator.setDuration(animated ? 100L : 0L);
   }

   /**
    * Writes the period label for the current time unit; called from both the usage and the trip
    * observers.
    */
   private final void updateFilterTitle() {
      Context context = this.getContext();
      // getContext() is null once the fragment is detached, and the date formatter needs a
      // context, so nothing is written then.
      if (context == null) {
         return;
      }

      TextView filterTitleTextView;
      switch (this.getViewModel().getTimeUnit()) {
      case "A":
         filterTitleTextView = this.binding.filterTitleTextView;
         // Trip data may not have arrived yet, in which case the formatter receives a null start
         // date.
         TripRealm trip = (TripRealm) this.getViewModel().getTripData().getValue();
         Date tripStartDate = trip != null ? trip.getTripStartDate() : null;
         filterTitleTextView.setText(DateFormatter.instance.getFilterLabelForAll(new Date(), context, tripStartDate));
         return;
      case "D":
         filterTitleTextView = this.binding.filterTitleTextView;
         filterTitleTextView.setText(this.getString(io.peltaren.safedriving.R.string.today));
         return;
      case "M":
         filterTitleTextView = this.binding.filterTitleTextView;
         filterTitleTextView.setText(this.getString(io.peltaren.safedriving.R.string.this_month));
         return;
      case "W":
         filterTitleTextView = this.binding.filterTitleTextView;
         filterTitleTextView.setText(this.getString(io.peltaren.safedriving.R.string.this_week));
         return;
      // An unknown code leaves the label as it was.
      default:
         return;
      }
   }

   /**
    * Each tab stores its unit code, colours itself with the widgets colour and the others with the
    * main colour, and slides the indicator to its slot with a 100 ms animation.
    */
   private final void bindTabClicks() {
      this.binding.tabsLayout.allTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            UsageContainerFragment.this.getViewModel().setTimeUnit("A");
            // The all tab is the first slot, so the indicator returns to the left edge.
            ViewPropertyAnimator animator = UsageContainerFragment.this.binding.tabsLayout.select.animate().x(0.0F);
            animator.setDuration(100L);
            UsageContainerFragment.this.binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.widgets));
            UsageContainerFragment.this.binding.tabsLayout.dayTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
            UsageContainerFragment.this.binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
            UsageContainerFragment.this.binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
         }
      });

      this.binding.tabsLayout.dayTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            UsageContainerFragment.this.getViewModel().setTimeUnit("D");
            UsageContainerFragment.this.binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
            UsageContainerFragment.this.binding.tabsLayout.dayTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.widgets));
            UsageContainerFragment.this.binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
            UsageContainerFragment.this.binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
            TextView weekTextView = UsageContainerFragment.this.binding.tabsLayout.weekTextView;
            // The day tab is the second slot: one week-tab width, e.g. x = 200 for a 200 px tab.
            float size = weekTextView.getWidth();
            ViewPropertyAnimator animator = UsageContainerFragment.this.binding.tabsLayout.select.animate().x(size);
            animator.setDuration(100L);
         }
      });

      this.binding.tabsLayout.weekTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            UsageContainerFragment.this.getViewModel().setTimeUnit("W");
            UsageContainerFragment.this.binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
            UsageContainerFragment.this.binding.tabsLayout.dayTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
            UsageContainerFragment.this.binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.widgets));
            UsageContainerFragment.this.binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(UsageContainerFragment.this.requireContext(), io.peltaren.safedriving.R.color.main));
            TextView weekTextView = UsageContainerFragment.this.binding.tabsLayout.weekTextView;
            // The week tab is the third slot: two widths, e.g. x = 400.
            float size = weekTextView.getWidth() * 2;
            ViewPropertyAnimator animator = UsageContainerFragment.this.binding.tabsLayout.select.animate().x(size);
            animator.setDuration(100L);
         }
      });

      this.binding.tabsLayout.monthTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Month reuses selectMonthTab with animation on, the same routine the delayed start-up
            // path runs without it.
            UsageContainerFragment.this.selectMonthTab(true);
         }
      });
   }

   private final void showGraph() {
      // The graph fragment receives the current one-letter unit so it draws the matching period.
      GraphFragment chartFragment = GraphFragment.newInstance(this.getViewModel().getTimeUnit(), false, false);
      FragmentTransaction fTr = this.getChildFragmentManager().beginTransaction();
      // replace removes whatever graph is already in the container, so repeated calls keep a
      // single child graph.
      fTr.replace(io.peltaren.safedriving.R.id.graphFragment, chartFragment);
      // commit() schedules the transaction instead of running it at once, so the new graph appears
      // on a later main-thread pass.
      fTr.commit();
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   /**
    * Holds a strong reference to the fragment until it runs; onDestroyView removes it from the
    * handler if it is still pending.
    */
   static final class DelayedTabAnimRunnable implements Runnable {
      final UsageContainerFragment fragment;

      DelayedTabAnimRunnable(UsageContainerFragment fragment) {
         super();
         this.fragment = fragment;
      }

      @Override
      public final void run() {
         // Runs without animation so the indicator jumps straight to the month slot.
         this.fragment.selectMonthTab(false);
      }
   }
}
