/*
 * Immutable set of four corner flags, given once in the constructor and read back unchanged
 * through getters.
 */
package io.peltaren.safedriving.menu.analytics.graph;

/**
 * Which corners of a bar ScoreBarView draws rounded.
 */
public class CornerRounding {
	private final boolean topLeftRounded;
	private final boolean topRightRounded;
	private final boolean bottomRightRounded;
	private final boolean bottomLeftRounded;

	/**
	 * The order runs clockwise from the top left: top left, top right, bottom right, bottom left.
	 */
	public CornerRounding(boolean aTopLeft, boolean aTopRight, boolean aBottomRight, boolean aBottomLeft) {
		this.topLeftRounded = aTopLeft;
		this.topRightRounded = aTopRight;
		this.bottomRightRounded = aBottomRight;
		this.bottomLeftRounded = aBottomLeft;
	}

	public boolean isTopLeftRounded() {
		return this.topLeftRounded;
	}

	public boolean isTopRightRounded() {
		return this.topRightRounded;
	}

	public boolean isBottomRightRounded() {
		return this.bottomRightRounded;
	}

	public boolean isBottomLeftRounded() {
		return this.bottomLeftRounded;
	}
}
