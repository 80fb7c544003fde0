/*
 * Supplies the optional left and right trend segments that ScoreBarView draws across one bar.
 */
package io.peltaren.safedriving.menu.analytics.graph;

public abstract class TrendLine {
	public abstract TrendPoint getLeft();

	public abstract TrendPoint getRight();
}
