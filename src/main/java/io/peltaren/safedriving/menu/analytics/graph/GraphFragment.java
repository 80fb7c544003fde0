/*
 * Builds a horizontal bar chart of driving data read from Realm: either score bars for performance
 * or business/personal distance bars for usage, grouped by day, week or month. The arguments from
 * newInstance are read in onCreateView, which opens a Realm instance and calls updateGraph.
 * updateGraph picks a bar count for the time unit, and loadBars turns each stored record into a
 * BarData with a date label from createLabel. After layout it attaches the bars to a horizontal
 * RecyclerView and, for usage, places two axis labels with addDots. createLabel and createUsageBar
 * write to the previousMonth and maxValue fields, so bars must be built in list order.
 */
package io.peltaren.safedriving.menu.analytics.graph;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.models.PerformanceBarRealm;
import io.peltaren.safedriving.models.ScorecardOverviewRealm;
import io.peltaren.safedriving.models.UsageBarRealm;
import io.peltaren.safedriving.realm.PerformanceBarRealmDao;
import io.peltaren.safedriving.realm.ScorecardOverviewRealmDao;
import io.peltaren.safedriving.realm.UsageRealmQueries;
import io.peltaren.sdk.android.util.DateUtil;
import io.realm.Realm;

import app.config.AppHelpers;
import app.config.DateFormatHelper;
import app.config.FormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GraphFragment extends Fragment {
    @BindColor(R.color.widgets)
    int colorWhite;
    @BindColor(R.color.main)
    int colorBackgroundDark;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.dotsTopLayout)
    RelativeLayout dotsTopLayout;
    @BindView(R.id.dotsCenterLayout)
    RelativeLayout dotsCenterLayout;
    @BindView(R.id.climaxTextView)
    TextView climaxTextView;
    @BindView(R.id.recyclerContainerRelativeLayout)
    RelativeLayout recyclerContainerRelativeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindDimen(R.dimen.dots_height)
    float dotsHeight;
    /**
     * Used as the height of each axis label row, and half of it is subtracted so a label is
     * centred on its line.
     */
    @BindDimen(R.dimen.description_text_size)
    float yAxisHeight;
    @BindDimen(R.dimen.text_size_very_small)
    float textSizeVerySmall;
    @BindDimen(R.dimen.extra_close_margin)
    float extraCloseMargin;
    @BindDimen(R.dimen.close_margin)
    float closeMargin;
    @BindDimen(R.dimen.dates_height)
    float datesHeight;
    @BindDimen(R.dimen.activity_horizontal_margin)
    float horizontalMargin;
    /**
     * Zero keeps the week range in from-to order; any other value reverses it.
     */
    @BindInt(R.integer.locale_mirror_flip)
    int localeMirrorFlip;
    /**
     * Opened in onCreateView and closed in onDestroy; every query in this class goes through it.
     */
    private Realm realm;
    private String timeUnit;
    private boolean performance;
    private boolean analytics;
    /**
     * Set to the overflow distance of each usage bar as it is built, so it ends up holding the
     * last bar's value. It stays 0 until a usage bar is built.
     */
    private double maxValue;
    private ArrayList<BarData> bars;
    private TextView centerClimaxTextView;

    /**
     * Bar counts passed to the queries: 31 for days, 10 for weeks, 12 for months.
     */
    private static int dayCount = 31;
    private static int weekCount = 10;
    private static int monthCount = 12;
    /**
     * Month of the last bar that showed a month name, so later bars in the same month leave it
     * blank.
     */
    private String previousMonth = "";

    /**
     * The three values go into the argument bundle so onCreateView can read them back after the
     * fragment is recreated.
     */
    public static GraphFragment newInstance(String graphMode, boolean performance, boolean analytics) {
        GraphFragment fragment = new GraphFragment();
        Bundle args = new Bundle();
        args.putString("timeUnit", graphMode);
        args.putBoolean("performance", performance);
        args.putBoolean("analytics", analytics);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Performance bars copy the score when it is present and the trend; the list is passed in only
     * for its size, so createLabel can spot the last bar.
     */
    private BarData createPerformanceBar(List<PerformanceBarRealm> barRealmList, PerformanceBarRealm rawBar, int pos, String timeUnit) {
        BarData rawBarData = new BarData();
        rawBarData.setType(BarType.SIMPLE_BAR);
        BarScore barScore = new BarScore();
        Integer score = rawBar.getScore();
        if (score != null)
            barScore.setValue(score);
        barScore.reserved(rawBar.getTrend());
        rawBarData.setScore(barScore);
        String dateFrom = rawBar.getDateFrom();
        String dateTo = rawBar.getDateTo();
        rawBarData.setDateRange(createLabel(timeUnit, pos, barRealmList.size(), dateFrom, dateTo));
        return rawBarData;
    }

    /**
     * Usage bars carry business distance as value and personal distance as delta, each as a
     * percentage of a scale.
     */
    private BarData createUsageBar(UsageBarRealm rawBar, int pos, int barsTotal, String timeUnit) {
        BarData rawBarData = new BarData();
        rawBarData.setType(BarType.DOUBLE_BAR);
        BarScore barScore = new BarScore();
        Double limit = rawBar.getOverflowDistance();
        // Total distance, with a missing part counted as zero; this local hides the field of the
        // same name.
        Double maxValue = (rawBar.getBusiness() != null ? rawBar.getBusiness() : 0d) + (rawBar.getPersonal() != null ? rawBar.getPersonal() : 0d);
        this.maxValue = limit;

        // Above the overflow distance the parts are scaled to the total, otherwise to 90% of the limit
        if (maxValue > limit + 0.5) {
            barScore.setHighlighted(Boolean.TRUE);
            barScore.setRatio(maxValue);
            if (rawBar.getBusiness() != null)
                barScore.setValue(new BigDecimal(rawBar.getBusiness() * 100).divide(new BigDecimal(maxValue), 2, RoundingMode.HALF_UP).intValue());
            if (rawBar.getPersonal() != null)
                barScore.setDelta(new BigDecimal(rawBar.getPersonal() * 100).divide(new BigDecimal(maxValue), 2, RoundingMode.HALF_UP).intValue());
        } else {
            // Zero or missing parts are skipped and keep the default score. For business 40 and
            // personal 20 with limit 100, value = 3600/100 = 36 and delta = 1800/100 = 18, so bars
            // under the limit reach at most about 90%.
            if (rawBar.getBusiness() != null && rawBar.getBusiness() != 0)
                barScore.setValue(new BigDecimal(rawBar.getBusiness() * 90).divide(new BigDecimal(rawBar.getOverflowDistance()), 2, RoundingMode.HALF_UP).intValue());
            if (rawBar.getPersonal() != null && rawBar.getPersonal() != 0)
                barScore.setDelta(new BigDecimal(rawBar.getPersonal() * 90).divide(new BigDecimal(rawBar.getOverflowDistance()), 2, RoundingMode.HALF_UP).intValue());
        }
        rawBarData.setScore(barScore);
        String dateFrom = rawBar.getDateFrom();
        String dateTo = rawBar.getDateTo();
        rawBarData.setDateRange(createLabel(timeUnit, pos, barsTotal, dateFrom, dateTo));
        return rawBarData;
    }

    /**
     * Returns null for a time unit other than D, W or M. The month comparisons use previousMonth,
     * so calls must run from i = 0 upward.
     */
    private DateRange createLabel(String timeUnit, int i, int barsTotal, String dateFrom, String dateTo) {
        DateRange dateRange = null;
        Calendar cal = DateUtil.getCalendarFromSimpleDateFormat(getActivity(), dateFrom);
        switch (timeUnit) {
            case "D":
                String day;
                day = "";
                // Day numbers appear only on the first bar, the last bar and days divisible by 5,
                // so 30 days show about 8 labels.
                if (i == 0 || cal.get(Calendar.DAY_OF_MONTH) % 5 == 0 || i == barsTotal - 1)
                    day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));

                String month = DateFormatHelper.instance.getMonthName(getActivity(), cal);


                // The first and last bars always show the month name and reset previousMonth.
                if (i == 0 || i == barsTotal - 1) {
                    previousMonth = month;
                    dateRange = new DateRange(day, month);
                } else if (previousMonth.equals(month)) {
                    dateRange = new DateRange(day, "");
                } else {
                    previousMonth = month;
                    day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
                    dateRange = new DateRange(day, month);
                }
                break;
            case "W":
                Calendar toCal = DateUtil.getCalendarFromSimpleDateFormat(getActivity(), dateTo);

                // Both ends of the week become day-of-month numbers, so a week from the 3rd to the
                // 9th reads "3-9", or "9-3" when mirrored.
                String dayMonthFrom = FormatUtils.formatNumber(Integer.parseInt(DateUtil.getDay(cal)), 0);
                String dayMonthTo = FormatUtils.formatNumber(Integer.parseInt(DateUtil.getDay(toCal)), 0);

                // Mirrored locales show the range in reverse order
                String dayFormat = "";
                if (localeMirrorFlip == 0)
                    dayFormat = dayMonthFrom.concat("-").concat(dayMonthTo);
                else
                    dayFormat = dayMonthTo.concat("-").concat(dayMonthFrom);

                String monthWeek = DateFormatHelper.instance.getMonthName(getActivity(), cal);

                // The month name is taken from the week's start date and shown on the first week
                // or when the start month changes.
                if (i == 0) {
                    previousMonth = monthWeek;
                    dateRange = new DateRange(dayFormat, monthWeek);
                } else {
                    if (!previousMonth.equals(monthWeek)) {
                        previousMonth = monthWeek;
                        dateRange = new DateRange(dayFormat, monthWeek);
                    } else {
                        dateRange = new DateRange(dayFormat, "");
                    }
                }

                break;
            case "M":
                String[] dateYear = AppHelpers.getDateAndYear(getActivity(), cal.getTimeInMillis());

                int month1 = cal.get(Calendar.MONTH);
                String year = DateUtil.getYear(cal);
                String date = "";

                // Calendar months are 0-based, so labels fall on the first bar and on January,
                // April, July and October.
                if (i == 0 || month1 == 0 || month1 == 3 || month1 == 6 || month1 == 9) {
                    date = dateYear[0];
                    // The year is shown only on the first bar or in January, to mark where a year
                    // starts.
                    year = (i == 0 || month1 == 0) ? year : "";
                    dateRange = new DateRange(date, year);
                } else {
                    dateRange = new DateRange("", "");
                }
                break;
        }
        return dateRange;
    }

    /**
     * Index i and the list size are passed on so createLabel can treat the first and last bars
     * specially.
     */
    private ArrayList<BarData> loadBars(boolean performance, String timeUnit, int itemCount) {
        ArrayList<BarData> barList = new ArrayList<>();
        if (performance) {
            List<PerformanceBarRealm> rawBars = PerformanceBarRealmDao.findLastBars(realm, timeUnit, itemCount);

            for (int i = 0; i < rawBars.size(); i++) {
                PerformanceBarRealm realmBar = rawBars.get(i);
                barList.add(createPerformanceBar(rawBars, realmBar, i, timeUnit));
            }
        } else {
            List<UsageBarRealm> rawBars = UsageRealmQueries.findRecentUsageBars(realm, timeUnit, itemCount);

            for (int i = 0; i < rawBars.size(); i++) {
                UsageBarRealm rawBar = rawBars.get(i);
                barList.add(createUsageBar(rawBar, i, rawBars.size(), timeUnit));
            }
        }

        return barList;
    }

    private ArrayList<BarData> loadDayBars(boolean performance, String timeUnit) {
        return loadBars(performance, timeUnit, dayCount);
    }

    private ArrayList<BarData> loadMonthBars(boolean performance, String timeUnit) {
        return loadBars(performance, timeUnit, monthCount);
    }

    private ArrayList<BarData> loadWeekBars(boolean performance, String timeUnit) {
        return loadBars(performance, timeUnit, weekCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_graph, container, false);
        ButterKnife.bind(this, rootView);

        // A new instance is opened only when none is open, so a recreated view reuses the
        // fragment's instance.
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();

        Bundle b = getArguments();
        // Fields are set only when both timeUnit and performance are present. Otherwise timeUnit
        // stays null and updateGraph returns after setting the font.
        if (b != null && b.containsKey("timeUnit") && b.containsKey("performance")) {
            this.timeUnit = getArguments().getString("timeUnit");
            this.performance = getArguments().getBoolean("performance");
            this.analytics = getArguments().getBoolean("analytics");
        }

        // The center label is fetched from inside dotsCenterLayout, because the bound
        // climaxTextView field is looked up from the root view using the same id.
        centerClimaxTextView = dotsCenterLayout.findViewById(R.id.climaxTextView);

        updateGraph(timeUnit, performance);

        return rootView;
    }

    /**
     * Returns early when detached, since the font asset is loaded through the activity.
     */
    private void applyTypeface() {
        if (getActivity() == null)
            return;
        Typeface typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
        climaxTextView.setTypeface(typefaceBold);
        centerClimaxTextView.setTypeface(typefaceBold);
    }

    /**
     * Adds two labels to the container: one at dotMaxValue and one at dotCenterValue, each placed
     * as a percentage of the maxValue field. Each call adds new views.
     */
    private void addDots(int recyclerHeight, double dotMaxValue, double dotCenterValue) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        double maxValue = this.maxValue;
        // Percent height of the center label; with the center at half the maximum this is 50.
        int maxAbsoluteValue = (int) (100 * dotCenterValue / maxValue);

        // Drawable bar height once the date row, the small text and both margins are removed.
        int height = (int) (recyclerHeight - datesHeight - textSizeVerySmall - closeMargin - extraCloseMargin);

        RelativeLayout dotMaxlayout = (RelativeLayout) inflater.inflate(R.layout.layout_dots, recyclerContainerRelativeLayout, false);
        TextView dotMaxClimaxTextView = dotMaxlayout.findViewById(R.id.climaxTextView);
        dotMaxClimaxTextView.setText(FormatUtils.formatNumber(Double.valueOf(dotMaxValue), 0));
        RelativeLayout.LayoutParams dotMaxlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) yAxisHeight);
        dotMaxlayout.setLayoutParams(dotMaxlayoutParams);

        // Top offset is the height minus the label's share of it, plus 10% of the height and text
        // size, minus half a label row. With a height of 500, the top label at 100% gets 0 + 50
        // plus fixed adjustments. The params object is already attached, so setting margins here
        // still takes effect.
        dotMaxlayoutParams.setMargins(0, height - ((((int) (100 * (dotMaxValue) / maxValue)) * height) / 100) + ((int) (0.1 * height)) + (int) textSizeVerySmall - ((int) yAxisHeight) / 2 + (int) closeMargin / 2 - (int) extraCloseMargin, 0, 0);

        recyclerContainerRelativeLayout.addView(dotMaxlayout);

        RelativeLayout dotClimaxlayout = (RelativeLayout) inflater.inflate(R.layout.layout_dots, recyclerContainerRelativeLayout, false);
        TextView climaxTextView = dotClimaxlayout.findViewById(R.id.climaxTextView);
        climaxTextView.setText(FormatUtils.formatNumber(Double.valueOf(dotCenterValue), 0));
        RelativeLayout.LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) yAxisHeight);
        // Same formula for the center label: with a height of 500 and 50%, the offset is 250 + 50
        // plus the same fixed adjustments.
        dotLayoutParams.setMargins(0, height - ((height * maxAbsoluteValue) / 100) + (int) textSizeVerySmall + ((int) (0.1 * height)) - ((int) yAxisHeight) / 2 + (int) closeMargin / 2 - (int) extraCloseMargin, 0, 0);
        dotClimaxlayout.setLayoutParams(dotLayoutParams);

        recyclerContainerRelativeLayout.addView(dotClimaxlayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes only an open instance, matching the conditional open in onCreateView.
        if (realm != null && !realm.isClosed())
            realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs the views bound and realm open, so it can only run after onCreateView has bound them.
     */
    public void updateGraph(String timeUnit, boolean performance) {
        applyTypeface();

        if(timeUnit == null)
            return;

        mainLayout.setBackgroundColor(colorWhite);

        // Performance scores are out of 100, so fixed labels 100 and 50 are shown; usage hides
        // these labels and uses the ones from addDots instead.
        if (performance) {
            dotsTopLayout.setVisibility(View.VISIBLE);
            climaxTextView.setText(FormatUtils.formatNumber(Integer.valueOf(100), 0));
            dotsCenterLayout.setVisibility(View.VISIBLE);
            centerClimaxTextView.setText(FormatUtils.formatNumber(Integer.valueOf(50), 0));
        } else {
            dotsTopLayout.setVisibility(View.GONE);
            dotsCenterLayout.setVisibility(View.GONE);
        }

        bars = new ArrayList<>();
        // An unknown time unit leaves bars empty.
        switch (timeUnit) {
            case "D":
                bars = loadDayBars(performance, timeUnit);
                break;
            case "M":
                bars = loadMonthBars(performance, timeUnit);
                break;
            case "W":
                bars = loadWeekBars(performance, timeUnit);
                break;
        }
        ScorecardOverviewRealm overviewRealm = ScorecardOverviewRealmDao.findOverview(realm);

        // Deferred until after layout so that getWidth and getHeight return measured sizes rather
        // than 0.
        mainLayout.post(() -> {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            // Stacking from the end shows the last bars in the list first.
            linearLayoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(linearLayoutManager);

            // Width given to the adapter is the layout width less four horizontal margins.
            int barListWidth = (int) (mainLayout.getWidth() - horizontalMargin * 4f);

            GraphsRecyclerViewAdapter recyclerViewAdapter = new GraphsRecyclerViewAdapter(getActivity(), timeUnit, bars, barListWidth, performance, analytics, overviewRealm.getScore());
            recyclerView.setAdapter(recyclerViewAdapter);

            if (!performance) {
                // maxValue is non-zero only once a usage bar with a non-zero overflow distance has
                // been built; the center label sits at half of it.
                if (maxValue != 0) {
                    int recyclerViewHeight = recyclerView.getHeight();
                    addDots(recyclerViewHeight, maxValue, maxValue / 2);
                }
            }
        });
    }
}
