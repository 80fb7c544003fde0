/*
 * Pair of start and end date strings, set only by the constructor and shown as a bar cell's top
 * and bottom labels.
 */
package io.peltaren.safedriving.menu.analytics.graph;

public class DateRange {
	private String startDate;
	private String endDate;

	public DateRange(String aStartDate, String anEndDate) {
		this.startDate = aStartDate;
		this.endDate = anEndDate;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public String getStartDate() {
		return this.startDate;
	}
}
