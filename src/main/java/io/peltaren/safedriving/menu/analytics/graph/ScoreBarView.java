/*
 * Draws one bar on a Canvas from a BarData and a BarColors, building its five Paints once in the
 * constructor. onDraw picks a simple or a double bar by type, then overlays the optional trend
 * lines. Bar heights scale value / maxValue to the view height, and a bar too short for its
 * rounded shape falls back to a dot of radius 7 at the bottom centre; a bar with no score shows
 * the empty marker dot.
 */
package io.peltaren.safedriving.menu.analytics.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class ScoreBarView extends View {

	private static final CornerRounding ROUNDED_ALL = new CornerRounding(true, true, true, true);
	private static final CornerRounding ROUNDED_BOTTOM = new CornerRounding(false, false, true, true);

	private Paint fillPaint;
	private Paint secondaryPaint;
	private Paint dotPaint;
	private Paint overflowPaint;
	private Paint trendPaint;


	private BarData barData;

	public ScoreBarView(Context context, BarData data, BarColors colors) {
		super(context);


		// Paint for the main bar.

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(colors.getFillColor());

		this.barData = data;

		// Paint for the upper segment of a double bar
		secondaryPaint = new Paint();
		secondaryPaint.setAntiAlias(true);
		secondaryPaint.setColor(colors.getSecondaryColor());

		// Paint for an inactive, non-data point.
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(colors.getEmptyMarkerColor());

		// Paint for the overflow line
		overflowPaint = new Paint();
		overflowPaint.setColor(colors.getOverflowColor());
		overflowPaint.setStrokeWidth(10);
		overflowPaint.setAntiAlias(true);

		trendPaint = new Paint();
		trendPaint.setColor(colors.getTrendColor());
		trendPaint.setStrokeWidth(4);
		// Round caps soften the trend line ends where the segments of neighbouring cells meet the
		// cell edges.
		trendPaint.setStrokeCap(Paint.Cap.ROUND);
		trendPaint.setAntiAlias(true);
	}

	private void drawEmptyMarker(Canvas canvas) {
		// The centre sits 7 px above the bottom so the radius-7 circle rests on the baseline.
		canvas.drawCircle(getWidth() / 2, getHeight() - 7, 7, dotPaint);
	}

	/**
	 * The top edge is the height minus the value's share: height 200, value 50, maxValue 100 gives
	 * top 100. A span of 11 px or less becomes the dot; otherwise a 14-px-wide bar with 10-px
	 * corners is centred horizontally.
	 */
	private void drawSegment(Canvas canvas, Paint paint, int value, int maxValue, CornerRounding rounding, boolean topIsRounded) {
		if (canvas == null)
			return;

		int top = getHeight() - (int) (getHeight() * ((double) value / maxValue));
		int bottom = getHeight();
		if (bottom - top <= 11) {
			canvas.drawCircle(getWidth() / 2, getHeight() - 7, 7, paint);
		} else {
			drawRoundedBar(
					canvas,
					paint,
					getWidth() / 2 - 7,
					top,
					getWidth() / 2 + 7,
					bottom,
					10,
					10,
					rounding);
		}
	}

	private void drawDoubleBar(Canvas canvas, BarData barData) {
		if (canvas == null)
			return;

		int maxValue = barData.getMaxValue();

		if (!barData.hasScore()) {
			// Display an inset (circular) background
			drawEmptyMarker(canvas);

		} else {
			// Draw the whole's background
			if (barData.getScore().getDelta() == 0) {
				// Delta 0: only the value segment, with every corner rounded.
				drawSegment(canvas, fillPaint, barData.getScore().getValue(), maxValue, ROUNDED_ALL, false);

			} else if (barData.getScore().getValue() != 0) {
				// Stacked: the secondary segment up to value + delta is drawn first, then the
				// value segment over its lower part with only bottom corners rounded, so order
				// matters: value 40, delta 20 draws 0 to 60, then 0 to 40.
				int delta = barData.getScore().getValue() + barData.getScore().getDelta();
				drawSegment(canvas, secondaryPaint, delta, maxValue, ROUNDED_ALL, true);
				drawSegment(canvas, fillPaint, barData.getScore().getValue(), maxValue, ROUNDED_BOTTOM, true);

			} else {
				// Value 0 with a non-zero delta: only the delta segment, from the bottom.
				drawSegment(canvas, secondaryPaint, barData.getScore().getDelta(), maxValue, ROUNDED_ALL, false);
			}
		}


		// Line overflow threshold
		if (barData.hasScore() && barData.getScore().isHighlighted()) {
			// The overflow line runs from 10% of the height on the left edge up to the top of the
			// right edge.
			canvas.drawLine(0, (int) (getHeight() * 0.10), getWidth(), 0, overflowPaint);
		}
	}

	private void drawTrendLines(Canvas canvas, BarData barData) {
		if (canvas == null) {
			return;
		}

		TrendLine trendLine = barData.getTrendLines();
		if (trendLine == null)
			return;

		// Draw the before trend line
		TrendPoint leftTrend = trendLine.getLeft();
		if (leftTrend != null) {
			// Trend values are percentages of the height measured up from the bottom: start 30 on
			// a 200-px canvas gives y = 200 - 60 = 140. The left segment runs from the left edge
			// to the centre, the right one from the centre to the clip width.
			float leftY1 = (float) ((float) canvas.getClipBounds().height() * (leftTrend.getStart() / 100));
			float leftY2 = (float) ((float) canvas.getClipBounds().height() * (leftTrend.getEnd() / 100));
			canvas.drawLine(0, getHeight() - leftY1, getWidth() / 2, getHeight() - leftY2, trendPaint);
		}

		// Draw the after trend line
		TrendPoint rightTrend = trendLine.getRight();
		if (rightTrend != null) {
			float rightY1 = (float) ((float) getHeight() * (rightTrend.getStart() / 100));
			float rightY2 = (float) ((float) getHeight() * (rightTrend.getEnd() / 100));
			canvas.drawLine(getWidth() / 2, getHeight() - rightY1, (float) canvas.getClipBounds().width(), getHeight() - rightY2, trendPaint);
		}
	}

	/**
	 * Builds a closed path starting on the right edge below the top corner, then top-right corner,
	 * top edge, top-left corner, left edge, bottom-left, bottom edge, bottom-right. dx and dy are
	 * clamped to between 0 and half the width or height, so a 14-px bar gets dx 7 and x1 0. A
	 * rounded corner is a quadratic curve with the square corner as control point; an unrounded
	 * one is two straight lines meeting at it.
	 */
	private static void drawRoundedBar(Canvas canvas, Paint p,
	                                   float left, float top, float right, float bottom,
	                                   float dx, float dy,
	                                   CornerRounding rounding) {
		if (canvas == null)
			return;

		Path path = new Path();
		if (dx < 0)
			dx = 0;
		if (dy < 0)
			dy = 0;
		float width = right - left;
		float height = bottom - top;
		if (dx > width / 2)
			dx = width / 2;
		if (dy > height / 2)
			dy = height / 2;
		float x1 = width - dx * 2;
		float y1 = height - dy * 2;
		path.moveTo(right, top + dy);

		if (rounding.isTopRightRounded()) {
			path.rQuadTo(0, -dy, -dx, -dy);
		} else {
			path.rLineTo(0, -dy);
			path.rLineTo(-dx, 0);
		}

		path.rLineTo(-x1, 0);

		if (rounding.isTopLeftRounded()) {
			path.rQuadTo(-dx, 0, -dx, dy);
		} else {
			path.rLineTo(-dx, 0);
			path.rLineTo(0, dy);
		}

		path.rLineTo(0, y1);

		if (rounding.isBottomLeftRounded()) {
			path.rQuadTo(0, dy, dx, dy);
		} else {
			path.rLineTo(0, dy);
			path.rLineTo(dx, 0);
		}

		path.rLineTo(x1, 0);

		if (rounding.isBottomRightRounded()) {
			path.rQuadTo(dx, 0, dx, -dy);
		} else {
			path.rLineTo(dx, 0);
			path.rLineTo(0, -dy);
		}

		path.rLineTo(0, -y1);
		path.close();

		canvas.drawPath(path, p);
	}

	private void drawSimpleBar(Canvas canvas, BarData barData) {
		if (canvas == null)
			return;

		if (barData.hasScore()) {
			Paint fill = fillPaint;

			int maxValue = barData.getMaxValue();
			int top = getHeight() - (int) (getHeight() * ((double) barData.getScore().getValue() / maxValue));
			int bottom = getHeight();
			// Simple bars fall back to the dot at 8 px or less, a lower cutoff than drawSegment's
			// 11.
			if (bottom - top <= 8) {
				canvas.drawCircle(getWidth() / 2, getHeight() - 7, 7, fill);

			} else {
				drawRoundedBar(
						canvas,
						fill,
						getWidth() / 2 - 7,
						top,
						getWidth() / 2 + 7,
						bottom,
						10,
						10,
						new CornerRounding(true, true, true, true));
			}

		} else {
			drawEmptyMarker(canvas);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// With no data nothing is drawn, not even the empty marker.
		if (barData == null)
			return;

		BarType scoreType = barData.getType();

		switch (scoreType) {
			case SIMPLE_BAR:
				drawSimpleBar(canvas, barData);
				break;

			case DOUBLE_BAR:
				drawDoubleBar(canvas, barData);
				break;

			default:
				return;
		}

		// Trend lines are drawn last so they sit over the bar.
		drawTrendLines(canvas, barData);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
