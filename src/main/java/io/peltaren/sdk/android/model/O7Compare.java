/*
 * Holds one comparison of the user's value ("you") against the average and the best, with a
 * percentile and a time-unit string. Every number is a boxed Integer, so each can be null;
 * unboxing a null one into an int throws NullPointerException.
 */
package io.peltaren.sdk.android.model;

public class O7Compare {
	private Integer average;
	private Integer best;
	private Integer percentile;
	private String 	timeUnit;
	private Integer you;

	public Integer getAverage() {
		return average;
	}

	public Integer getBest() {
		return best;
	}

	public Integer getPercentile() {
		return percentile;
	}

	public String getTimeUnit() {
		return timeUnit;
	}

	public Integer getYou() {
		return you;
	}

	public void setAverage(Integer average) {
		this.average = average;
	}

	public void setBest(Integer best) {
		this.best = best;
	}

	public void setPercentile(Integer percentile) {
		this.percentile = percentile;
	}

	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}

	public void setYou(Integer you) {
		this.you = you;
	}
}
