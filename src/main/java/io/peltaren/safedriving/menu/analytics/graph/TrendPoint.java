/*
 * One trend segment's start and end heights, which ScoreBarView reads as percentages.
 */
package io.peltaren.safedriving.menu.analytics.graph;

public abstract class TrendPoint {
	public abstract double getStart();

	public abstract double getEnd();
}
