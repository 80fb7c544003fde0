package io.peltaren.safedriving.menu.analytics.graph;

/**
 * Value and delta start at 0, so a score built with the no-argument constructor reads as empty to
 * BarData.hasScore.
 */
public class BarScore {
	/**
	 * The total represented value. This should be normalised to between 0 and MaxValue
	 **/
	private Integer value = 0;

	/**
	 * The ratio shown above the bar when ( highlighted = true ).
	 */
	private Double ratio;

	/**
	 * The part drawn on top of the value in a double bar.
	 */
	private Integer delta = 0;

	/**
	 * Indicates that a bar is highlighted; an overflow line is drawn over it.
	 */
	private Boolean highlighted;

	public BarScore() {
	}

	public BarScore(Integer aValue, Integer aDelta) {
		this.value = aValue;
		this.delta = aDelta;
	}

	public Integer getValue() {
		return this.value;
	}

	public Double getRatio() {
		return this.ratio;
	}

	public Integer getDelta() {
		return this.delta;
	}

	/**
	 * Null counts as not highlighted.
	 */
	public Boolean isHighlighted() {
		return this.highlighted != null && this.highlighted;
	}

	public void setValue(Integer aValue) {
		this.value = aValue;
	}

	public void setHighlighted(Boolean aDidHighlight) {
		this.highlighted = aDidHighlight;
	}

	public void setRatio(Double aW2vDelta) {
		this.ratio = aW2vDelta;
	}

	/**
	 * The argument is ignored and no field changes.
	 */
	public void reserved(Integer aWValue) {
	}

	public void setDelta(Integer aV2vDelta) {
		this.delta = aV2vDelta;
	}
}
