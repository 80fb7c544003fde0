/*
 * Chooses whether ScoreBarView draws one segment or a stacked value-plus-delta bar.
 */
package io.peltaren.safedriving.menu.analytics.graph;

public enum BarType {
	SIMPLE_BAR,
	DOUBLE_BAR,
}
