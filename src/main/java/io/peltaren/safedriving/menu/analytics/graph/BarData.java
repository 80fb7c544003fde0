/*
 * Carries one chart bar: its date range, bar type, score, a fixed maximum of 100, and an optional
 * percent and trend line that the adapter and ScoreBarView read.
 */
package io.peltaren.safedriving.menu.analytics.graph;

public class BarData {

	private DateRange dateRange;
	private BarType type;
	private BarScore score;
	private int maxValue = 100;
	private Integer percent;

	private TrendLine trendLines;


	public DateRange getDateRange() {
		return this.dateRange;
	}

	public BarType getType() {
		return this.type;
	}

	public BarScore getScore() {
		// A missing score reads as BarScore(-1, -1), so chained calls such as
		// getScore().isHighlighted() never meet null.
		return this.score == null ? new BarScore(-1, -1) : score;

	}

	public int getMaxValue() {
		return this.maxValue;
	}

	public Integer getPercent() {
		return percent;
	}

	public TrendLine getTrendLines() {
		return trendLines;
	}

	public boolean hasPercent() {
		return percent != null && percent > 0;
	}

	public boolean hasScore() {
		// A score whose value and delta are both 0 counts as no data, so ScoreBarView draws the
		// empty marker instead of a bar.
		return score != null && (score.getValue() != 0 || score.getDelta() != 0);
	}

	public void setDateRange(DateRange aDateRange) {
		this.dateRange = aDateRange;
	}

	public void setType(BarType aType) {
		this.type = aType;
	}

	public void setScore(BarScore aScore) {
		this.score = aScore;
	}


}
