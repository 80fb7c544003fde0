/*
 * Feeds a list of BarData into bar cells. onCreateViewHolder inflates cell_bar, and
 * onBindViewHolder sizes the cell, sets the overflow ratio label, the date labels and an optional
 * percent label, then replaces the cell's ScoreBarView with one drawn in colours from
 * resolveColors. Those colours depend on the bar type, whether the bar has a score, the current
 * flag and the optional threshold. Tapping a cell opens PerformanceContainerActivity only when the
 * adapter was built clickable.
 */
package io.peltaren.safedriving.menu.analytics.graph;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.FormatUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.analytics.performance.activity.PerformanceContainerActivity;

import java.util.ArrayList;
import java.util.List;

class GraphsRecyclerViewAdapter extends RecyclerView.Adapter<GraphsRecyclerViewAdapter.MyViewHolder> {

    /**
     * The caller's list itself, not a copy, so any change to it must be followed by the matching
     * RecyclerView notify call.
     */
    private final List<BarData> bars;
    /**
     * "D" turns resizing off; "W" widens cells when the bar count is outside 8 to 12.
     */
    private final String period;

    private final FragmentActivity activity;
    /**
     * Set to true by the constructor and passed as the current flag to resolveColors and
     * setDateColors.
     */
    private final boolean showCurrent;
    private final boolean thresholdEnabled;

    private final boolean clickable;

    /**
     * Used only when thresholdEnabled: a current simple bar whose value is strictly above it gets
     * the highlight background.
     */
    int threshold;

    /**
     * 0 turns off all resizing in resizeBar.
     */
    private int chartWidth = 0;


    /**
     * Changes the width only when chartWidth is non-zero and period is not "D"; the current flag
     * comes from data.hasPercent(), not showCurrent.
     */
    private void resizeBar(MyViewHolder holder, String period, boolean current) {
        if (chartWidth != 0 && !"D".equals(period)) {
            int count = this.bars.size();

            // With 8 to 12 bars the width is split evenly, plus one extra share when current:
            // chartWidth 900, 9 bars, current gives 900 / 10 = 90 by integer division.
            if (count <= 12 && count > 7) {
                int width = chartWidth / (current ? this.bars.size() + 1 : this.bars.size());

                holder.mainBarLayout.getLayoutParams().width = width;

            } else if ("W".equals(period)) {
                ViewGroup.LayoutParams params = holder.mainBarLayout.getLayoutParams();
                // Weekly cells outside that range become a third wider: cellWidth 60 gives 60 + 20
                // = 80.
                params.width = (int) (holder.cellWidth + (holder.cellWidth / 3));
            }
        }
    }

    /**
     * Picks the colours for one bar and passes them to BarColors in constructor order, with
     * lineColor last; current bars get a white score cell whenever they have a score.
     */
    private BarColors resolveColors(MyViewHolder viewHolder, BarData data, boolean current) {
        int scoreCellBackground = viewHolder.colorBackgroundDark;

        int secondaryMarker = current
                ? viewHolder.colorSecondary3
                : viewHolder.colorSecondary1;

        int mainMarker = viewHolder.colorWhite;
        int mainBackground = viewHolder.colorWhite;

        // A bar with a null type throws NullPointerException at this switch.
        switch (data.getType()) {
            case SIMPLE_BAR: {
                if (data.hasScore()) {
                    if (current) {
                        scoreCellBackground = viewHolder.colorWhite;

                        // Strictly greater: value 80 with threshold 70 gets the highlight colour,
                        // while value 70 gets the dark main colour.
                        if (this.thresholdEnabled && data.getScore().getValue() > this.threshold) {
                            mainMarker = viewHolder.colorWhite;
                            mainBackground = viewHolder.colorPrimary1;
                        } else {
                            mainMarker = viewHolder.colorWhite;
                            mainBackground = viewHolder.colorBackgroundDark;
                        }

                    } else {
                        mainBackground = viewHolder.colorWhite;
                    }
                } else {
                    // No data
                    scoreCellBackground = viewHolder.colorWhite;
                    // With no score the main background takes the secondary marker colour, which
                    // differs between current and other bars.
                    mainBackground = secondaryMarker;
                }
            }
            break;
            // A double bar with a score always uses the support colour as main background; only
            // the score cell and marker swap between white and dark.
            case DOUBLE_BAR:
                if (data.hasScore()) {
                    if (current) {
                        scoreCellBackground = viewHolder.colorWhite;
                        mainBackground = viewHolder.colorSecondary;
                        mainMarker = viewHolder.colorBackgroundDark;
                    } else {
                        scoreCellBackground = viewHolder.colorBackgroundDark;
                        mainBackground = viewHolder.colorSecondary;
                        mainMarker = viewHolder.colorWhite;
                    }
                } else {
                    // No data
                    mainBackground = secondaryMarker;
                }
                break;
        }

        return new BarColors(
                scoreCellBackground,
                mainBackground,
                mainMarker,
                secondaryMarker,
                viewHolder.lineColor);
    }

    /**
     * Dark text for the current state, white otherwise; both date labels always share one colour.
     */
    private void setDateColors(MyViewHolder holder, boolean current) {
        if (current) {
            holder.topDateTextView.setTextColor(holder.colorBackgroundDark);
            holder.bottomDateTextView.setTextColor(holder.colorBackgroundDark);

        } else {
            holder.topDateTextView.setTextColor(holder.colorWhite);
            holder.bottomDateTextView.setTextColor(holder.colorWhite);
        }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final BarData data = bars.get(position);

        // Resize the bar layout, if necessary, and set up current styles
        resizeBar(holder, period, data.hasPercent());

        // A double bar shows its ratio with no decimals only when highlighted; INVISIBLE keeps the
        // label's layout space, whereas GONE for simple bars removes it.
        switch (data.getType()) {
            case DOUBLE_BAR:
                if (data.getScore().isHighlighted()) {
                    holder.overflowTextView.setVisibility(View.VISIBLE);
                    holder.overflowTextView.setText(FormatUtils.formatNumber(data.getScore().getRatio(), 0));

                } else {
                    holder.overflowTextView.setVisibility(View.INVISIBLE);
                }
                break;

            case SIMPLE_BAR:
                holder.overflowTextView.setVisibility(View.GONE);
        }


        // Uses showCurrent, not the per-bar percent flag that resizeBar received.
        setDateColors(holder, showCurrent);
        String startDate = data.getDateRange().getStartDate();
        // A null date clears the label, so no text is kept from a previous bind.
        if (startDate != null) {
            holder.topDateTextView.setText(FormatUtils.normalizeNumericString(startDate));
        } else {
            holder.topDateTextView.setText("");
        }

        String endDate = data.getDateRange().getEndDate();
        if (endDate != null) {
            holder.bottomDateTextView.setText(FormatUtils.normalizeNumericString(endDate));
        } else {
            holder.bottomDateTextView.setText("");
        }

        // The percent label shows only for a positive percent and when more than one bar exists;
        // removeAllViews drops a recycled cell's old label before the new one is added.
        if (!data.hasPercent() || bars.size() <= 1) {
            holder.currentTrendLayout.setVisibility(View.GONE);
        } else {

            holder.currentTrendLayout.setVisibility(View.VISIBLE);
            holder.currentTrendLayout.removeAllViews();


            // The label is drawn in the line colour at the height its percent marks within the
            // cell; hasPercent above guarantees the Integer is non-null here.
            ValueLabelView trendView = new ValueLabelView(activity, holder.lineColor, data.getPercent());
            holder.currentTrendLayout.addView(trendView);


        }

        // Each bind replaces the bar view, so a recycled cell never shows the previous item's
        // drawing.
        holder.scoreCellRelativeLayout.removeAllViews();

        BarColors barColors = resolveColors(holder, data, showCurrent);
        ScoreBarView score = new ScoreBarView(activity, data, barColors);
        holder.scoreCellRelativeLayout.addView(score);

        // The listener is set on every bind and clickable is checked at tap time, so non-clickable
        // cells still take the tap but do nothing.
        holder.mainBarLayout.setOnClickListener(v -> {
            if (clickable) {
                Intent intent = new Intent();
                intent.setClass(activity, PerformanceContainerActivity.class);
                activity.startActivity(intent);

                // Replaces the default transition: enter_in animates the new screen and stay the
                // current one.
                activity.overridePendingTransition(R.anim.enter_in, R.anim.stay);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself; passing parent
        // still applies its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_bar, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return bars.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mainBarLayout)
        RelativeLayout mainBarLayout;

        @BindView(R.id.overflowTextView)
        TextView overflowTextView;

        @BindView(R.id.scoreCellRelativeLayout)
        RelativeLayout scoreCellRelativeLayout;

        @BindView(R.id.barLayout)
        RelativeLayout barLayout;

        @BindView(R.id.topDateTextView)
        TextView topDateTextView;

        @BindView(R.id.bottomDateTextView)
        TextView bottomDateTextView;

        @BindView(R.id.currentTrendLayout)
        RelativeLayout currentTrendLayout;

        @BindColor(R.color.highlight)
        int colorPrimary1;

        @BindColor(R.color.main)
        int colorBackgroundDark;

        @BindColor(R.color.widgets)
        int colorWhite;

        @BindColor(R.color.secondary1)
        int colorSecondary1;

        @BindColor(R.color.secondary2)
        int colorSecondary3;

        @BindColor(R.color.secondary1)
        int lineColor;

        @BindColor(R.color.support)
        int colorSecondary;

        @BindColor(R.color.alert)
        int colorBad;

        @BindDimen(R.dimen.current_trend_width)
        float currentTrendWidth;

        @BindDimen(R.dimen.bar_layout_width)
        float cellWidth;

        MyViewHolder(View v) {
            super(v);
            // Any binding failure, such as a missing view id, is rethrown as IllegalStateException
            // naming the layout.
            try {
                ButterKnife.bind(this, v);

            } catch (Exception e) {
                throw new IllegalStateException("Failed to bind cell_bar views", e);
            }


        }
    }

    /**
     * The list is kept by reference, showCurrent is fixed to true, and chartWidth 0 disables
     * resizing.
     */
    GraphsRecyclerViewAdapter(FragmentActivity activity, String period, ArrayList<BarData> data, int chartWidth, boolean thresholdEnabled, boolean clickable, int threshold) {
        this.activity = activity;
        this.period = period;
        this.bars = data;
        this.showCurrent = true;
        this.thresholdEnabled = thresholdEnabled;
        this.clickable = clickable;
        this.threshold = threshold;

        this.chartWidth = chartWidth;
    }

}
