/*
 * Immutable holder of the five int colors passed to its constructor, each read back unchanged
 * through its getter; nothing is computed or validated.
 */
package io.peltaren.safedriving.menu.analytics.graph;

/**
 * The paint colors of one ScoreBarView, chosen by GraphsRecyclerViewAdapter.
 */
public class BarColors {
	private final int overflowColor;
	private final int fillColor;
	private final int secondaryColor;
	private final int emptyMarkerColor;
	private final int trendColor;

	/**
	 * Arguments are stored in the order given; any int is accepted.
	 */
	public BarColors(int anOverflowColor, int aFillColor, int aSecondaryColor, int anEmptyMarkerColor, int aTrendColor) {
		this.overflowColor = anOverflowColor;
		this.fillColor = aFillColor;
		this.secondaryColor = aSecondaryColor;
		this.emptyMarkerColor = anEmptyMarkerColor;
		this.trendColor = aTrendColor;
	}

	public int getOverflowColor() {
		return this.overflowColor;
	}

	public int getFillColor() {
		return this.fillColor;
	}

	public int getSecondaryColor() {
		return this.secondaryColor;
	}

	public int getEmptyMarkerColor() {
		return this.emptyMarkerColor;
	}

	public int getTrendColor() {
		return this.trendColor;
	}
}
