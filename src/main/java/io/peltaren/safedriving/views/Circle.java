/*
 * Draws a ring-shaped progress meter: a full background circle, a foreground arc whose sweep is
 * set through setAngle, an optional radial tick marking an overall score, and centred text with an
 * optional smaller label below it. Sizes, colours and flags come from XML attributes in the
 * constructor. Text sizes are derived from the configured width, and the arc rectangle is built on
 * the first draw and then reused. Setters change fields or paints, and most call invalidate.
 * Mirrored locales reverse both the sweep and the tick position.
 */
package io.peltaren.safedriving.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import lib.app.core.Styleables;
import app.config.AppHelpers;
import app.config.FormatUtils;

import io.peltaren.safedriving.R;

@SuppressWarnings("WeakerAccess")
public class Circle extends View
{
	private float angle;
	private final Paint circlePaint;
	private final Paint innerCirclePaint;
	private final Paint dividerPaint;
	private Paint topTextPaint;
	private String topText;
	private Paint bottomTextPaint;
	private String bottomText;
	int scoreOverall;
	private RectF bounds;
	/**
	 * Sign applied to each sweep passed to setAngle: 1 normally, and -1 when the
	 * locale_mirror_flip resource is non-zero, so the arc then grows counterclockwise.
	 */
	private Integer direction = 1;
	private int strokeWidth = 30;
	private int width = 0;
	private int height = 0;
	private int circleColor;
	private int defaultCircleColor;
	/**
	 * -1 means no override, so the bottom text follows the top text colour.
	 */
	private int bottomTextColorOverride = -1;
	private float bottomTextSize = 50f;
	private boolean showText = true;
	private boolean isScoreType;
	private boolean shouldDrawOverallScoreDivider;
	/**
	 * Pixel margin reserved for the score tick. It enlarges the measured size and sets the tick's
	 * radii.
	 */
	private int dividerOffset = 15;

	public Circle(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleables.Circle, 0, 0);
		int dividerColor;
		int topTextColor;
		try
		{
			direction = context.getResources().getInteger(R.integer.locale_mirror_flip) == 0 ? 1 : -1;
			showText = a.getBoolean(12, true);
			isScoreType = a.getBoolean(6, true);
			width = a.getDimensionPixelSize(4, 0);
			height = a.getDimensionPixelSize(3, 0);
			defaultCircleColor = a.getColor(5, 1);
			circleColor = a.getColor(2, -1);
			dividerColor = a.getColor(8, -1);
			shouldDrawOverallScoreDivider = a.getBoolean(11, false);
			scoreOverall = a.getInt(10, 0);
			topTextColor = a.getColor(7, -1);
			bottomTextColorOverride = a.getColor(1, -1);
			bottomText = a.getString(0);
			if (AppHelpers.isNullOrEmpty(bottomText))
				bottomTextSize = width / 25;
			// Integer division scales the stroke with the view: a width of 300 px gives a 12 px
			// stroke for both arcs and the tick.
			strokeWidth = width / 25;
		}
		finally
		{
			a.recycle();
		}

		// Set up the paint for the main static circle.
		innerCirclePaint = new Paint();
		innerCirclePaint.setAntiAlias(true);
		innerCirclePaint.setStyle(Paint.Style.STROKE);
		innerCirclePaint.setStrokeCap(Paint.Cap.ROUND);
		innerCirclePaint.setStrokeWidth(strokeWidth);
		// An ARGB int is negative when its alpha is 0x80 or more, so an opaque attribute colour
		// takes the else branch. The fallback value 1, or a mostly transparent colour, uses the
		// secondary1 resource instead.
		if (defaultCircleColor >= 0)
		{
			innerCirclePaint.setColor(getContext().getResources().getColor(R.color.secondary1));
		}
		else
		{
			innerCirclePaint.setColor(defaultCircleColor);
		}

		// Set up the paint for the animated circle.
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeCap(Paint.Cap.ROUND);
		circlePaint.setStrokeWidth(strokeWidth);
		circlePaint.setColor(circleColor);

		// Set up the paint for the label text
		topTextPaint = new Paint();
		topTextPaint.setAntiAlias(true);
		topTextPaint.setColor(topTextColor);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		topTextPaint.setTypeface(typeface);

		bottomTextPaint = new Paint();
		bottomTextPaint.setAntiAlias(true);
		bottomTextPaint.setColor(bottomTextColorOverride != -1 ? bottomTextColorOverride : topTextColor);

		dividerPaint = new Paint();
		dividerPaint.setColor(dividerColor);
		dividerPaint.setStrokeWidth(strokeWidth);
		dividerPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setStrokeCap(Paint.Cap.ROUND);
		dividerPaint.setAntiAlias(true);

		// Update the progress meter to exactly 0 degrees around the circle
		angle = 0;
		// Text sizes depend only on width, isScoreType and bottomText, so they can be set before
		// any layout.
		updateTextSizes();
	}

	/**
	 * Find the smallest text size at which the text reaches the given width
	 *
	 * @param text The text to fit into the box
	 * @param width The box width in which the text should fit
	 * @return text size in pixels
	 */
	private int findTextSize(String text, float width)
	{
		int minSize = 0;
		Paint paint = new Paint();
		do
		{
			// Grows the size one pixel at a time on a plain paint, so topTextPaint's typeface
			// plays no part. The result is at least 1, even for a width of 0.
			minSize++;
			paint.setTextSize(minSize);
		} while (paint.measureText(text) < width);

		return minSize;
	}

	/**
	 * Draws the center text for the circle.
	 *
	 * @param canvas The canvas to draw on.
	 */
	private void drawCenterText(Canvas canvas)
	{
		if (!showText)
			return;

		// A negative numeric score hides all centre text. Non-numeric text is still drawn.
		if (isScoreType && topText != null)
		{
			try
			{
				int topTextInt = Integer.parseInt(topText);
				if (topTextInt < 0)
					return;
			}
			catch (NumberFormatException ignored) { }
		}


		// A missing top text becomes "0" and is stored that way.
		if (topText == null) {
			topText = "0";
		}
		float startAtX, startAtY;
		String textToPrint;
		Paint paintToUse;
		if (AppHelpers.isNullOrEmpty(bottomText))
		{
			Rect textBounds = new Rect();
			topTextPaint.getTextBounds(topText, 0, topText.length(), textBounds);
			float xOffset = topTextPaint.measureText(topText);
			float yOffset = textBounds.height();

			// Shifts left by half the measured width and puts the baseline half the glyph height
			// below the centre, so the glyphs sit around the arc's centre.
			startAtX = bounds.centerX() - xOffset / 2;
			startAtY = bounds.centerY() + yOffset / 2;
			paintToUse = topTextPaint;
			textToPrint = FormatUtils.normalizeNumericString(topText);
		}
		else
		{
			Rect topTextBounds = new Rect();
			topTextPaint.getTextBounds(topText, 0, topText.length(), topTextBounds);
			float topTextXOffset = topTextPaint.measureText(topText);
			float topTextYOffset = topTextBounds.height();

			Rect bottomTextBounds = new Rect();
			bottomTextPaint.getTextBounds(bottomText, 0, bottomText.length(), bottomTextBounds);
			float bottomTextXOffset = bottomTextPaint.measureText(bottomText);
			float bottomTextYOffset = bottomTextBounds.height();

			startAtX = canvas.getClipBounds().centerX() - topTextXOffset / 2;
			// Both lines are centred as a pair around the canvas centre. The top baseline is
			// raised by half the label's height, plus 4 px.
			startAtY = canvas.getClipBounds().centerY() + topTextYOffset / 2 - bottomTextYOffset / 2 - 4;
			canvas.drawText(FormatUtils.normalizeNumericString(topText), startAtX, startAtY, topTextPaint);

			startAtX = canvas.getClipBounds().centerX() - bottomTextXOffset / 2;
			// The label baseline is one top-text height plus 10 px below the top baseline. For
			// example, a 60 px top line puts it 70 px lower.
			startAtY = canvas.getClipBounds().centerY() + topTextYOffset / 2 - bottomTextYOffset / 2 + topTextYOffset + 6;
			paintToUse = bottomTextPaint;
			textToPrint = bottomText;
		}

		canvas.drawText(textToPrint, startAtX, startAtY, paintToUse);
	}

	private void updateTextSizes()
	{
		// The text box is two thirds of the width: width 300 gives 200 px.
		int topTextMaxWidth = width - width / 3;
		int topTextSize;
		if (isScoreType)
		{
			int defaultSize = findTextSize("100", topTextMaxWidth);
			// Score text is sized for the widest value, "100", then reduced by a fifth, so 80
			// becomes 64. Other types are sized for "0/100".
			topTextSize = (defaultSize - defaultSize / 5);
		}
		else
		{
			topTextSize = findTextSize("0/100", topTextMaxWidth);
		}

		topTextPaint.setTextSize(topTextSize);
		if (!AppHelpers.isNullOrEmpty(bottomText))
		{
			int scaledBottomTextSize = (int) bottomTextSize / 3;
			// The label is two fifths of the top size: 64 gives 25.
			bottomTextPaint.setTextSize(topTextSize * 2 / 5);
		}
	}

	private void initArcBounds()
	{
		// Built only once, so later changes to the divider flag don't move the arc. The square
		// comes from the width alone and is inset by half the stroke, which keeps the stroke
		// inside the view. With the divider, the left and top edges move in by 15 px and the
		// bottom by 3 px. Width 300 with stroke 12 gives 6,6,294,294, or 21,21,294,291 with the
		// divider.
		if (bounds == null)
		{
			int offset = shouldDrawOverallScoreDivider ? dividerOffset : 0;

			bounds = new RectF(
					strokeWidth / 2 + offset,
					strokeWidth / 2 + offset,
					width - strokeWidth / 2,
					width - strokeWidth / 2 - offset/4);
		}
	}

	public float getAngle()
	{
		return angle;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		initArcBounds();

		// Canvas angle 270 is twelve o'clock, so both arcs start at the top. A positive sweep runs
		// clockwise, and the progress arc is painted over the full background ring.
		if (bounds != null)
		{
			// Draw the static circle.
			canvas.drawArc(bounds, 270, 360, false, innerCirclePaint);

			// Draw the animation circle. It will start from the beginning of the circle each time.
			canvas.drawArc(bounds, 270, angle, false, circlePaint);
		}

		if (shouldDrawOverallScoreDivider)
		{
			float x1 = canvas.getClipBounds().centerX();
			float y1 = canvas.getClipBounds().centerY();
			// Mirrored locales place the tick at 100 minus the score, with 100 left unchanged: 25
			// becomes 75.
			int dividerScore = direction == -1 && scoreOverall != 100 ? 100 - scoreOverall : scoreOverall;
			// 3.6 degrees per point, starting from -90 (the top): 0 sits at twelve o'clock, 25 at
			// three and 75 at nine.
			double dividerAngle = dividerScore * 3.6 + -90.0;

			// The tick runs between two radii from the canvas centre. With integer division, a 315
			// px canvas gives an inner radius of 120 and an outer radius of 150.
			double innerR = canvas.getWidth() / 2 - dividerOffset * 2 - dividerOffset / 2;
			float startX = (float) (Math.cos(Math.PI * dividerAngle / 180) * innerR) + x1;
			float startY = (float) (innerR * Math.sin(Math.PI * dividerAngle / 180)) + y1;
			double outerR = canvas.getWidth() / 2 - dividerOffset / 2;
			float endX = (float) (Math.cos(Math.PI * dividerAngle / 180) * outerR) + x1;
			float endY = (float) (outerR * Math.sin(Math.PI * dividerAngle / 180)) + y1;

			canvas.drawLine(startX, startY, endX, endY, dividerPaint);
		}


		if (bounds != null)
			drawCenterText(canvas);
	}

	@Override
	protected void onMeasure(int width, int height)
	{
		// The parent's result is replaced. A missing width or height gives a 1x1 px view;
		// otherwise the configured size is used, plus 15 px each way when the divider is shown.
		// Width 300 measures 315.
		super.onMeasure(width, height);

		if (this.width == 0 || this.height == 0)
		{
			setMeasuredDimension(1, 1);
			return;
		}

		int componentsWidth = shouldDrawOverallScoreDivider ? this.width + dividerOffset : this.width;
		int componentsHeight = shouldDrawOverallScoreDivider ? this.height + dividerOffset : this.height;
		setMeasuredDimension(componentsWidth, componentsHeight);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
	}

	public void setAngle(float angle)
	{
		// The stored angle carries the direction sign, so getAngle returns a negative value in
		// mirrored locales.
		this.angle = direction * angle;
		invalidate();
	}

	public void setBottomText(String text)
	{
		bottomText = text;
		updateTextSizes();
		invalidate();
	}

	/**
	 * Changes only the paint and doesn't invalidate, so the colour appears on the next redraw.
	 * setColor and setInnerCircleColor work the same way.
	 */
	public void setBottomTextColor(int color)
	{
		bottomTextPaint.setColor(color);
	}

	public void setCircleColor(int color)
	{
		circleColor = color;
		circlePaint.setColor(color);
		invalidate();
	}

	public void setColor(int color)
	{
		// The circleColor field is left unchanged, unlike in setCircleColor.
		circlePaint.setColor(color);
	}

	public void setDefaultCircleColor(int color)
	{
		defaultCircleColor = color;
		innerCirclePaint.setColor(color);
		invalidate();
	}

	public void setInnerCircleColor(int color)
	{
		if (innerCirclePaint != null)
			innerCirclePaint.setColor(color);
	}

	public void setIsScoreType(boolean state){
		isScoreType = state;
		updateTextSizes();
		invalidate();
	}

	public void setScoreOverall(int score)
	{
		scoreOverall = score;
		invalidate();
	}

	public void setShouldDrawOverallScoreDivider(boolean shouldDraw)
	{
		// Nothing is redrawn or remeasured here. onMeasure and onDraw read the flag the next time
		// they run, but the arc rectangle stays as it was built on the first draw.
		shouldDrawOverallScoreDivider = shouldDraw;
	}

	public void setTextColor(int color)
	{
		if (topTextPaint != null)
			topTextPaint.setColor(color);
		if (bottomTextPaint != null)
			bottomTextPaint.setColor(bottomTextColorOverride != -1 ? bottomTextColorOverride : color);
	}

	public void setTopText(int text)
	{
		topText = String.valueOf(text);
		updateTextSizes();
		invalidate();
	}

	public void setTopText(String text)
	{
		// Skips updateTextSizes, since text sizes don't depend on the top text.
		topText = text;
		invalidate();
	}
	public void setTopTextColor(int color){
		topTextPaint.setColor(color);
		invalidate();
	}
}
