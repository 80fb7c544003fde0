/*
 * Draws an integer as text in a light font, horizontally centred at the height the value marks on
 * a 0 to 100 scale of the view.
 */
package io.peltaren.safedriving.menu.analytics.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

public class ValueLabelView extends View {

	private int value;

	private Paint textPaint;
	private Rect textBounds = new Rect();

	public ValueLabelView(Context context, int textColor, int value) {
		super(context);
		this.value = value;


		this.textPaint = new Paint();
		this.textPaint.setColor(textColor);
		// Paint.setTextSize takes pixels, so the label does not scale with screen density.
		this.textPaint.setTextSize(40f);
		this.textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Light.ttf"));
	}

	@Override
	public void onDraw(Canvas canvas) {
		String valueString = Integer.toString(value);

		// Calculate the text bounds.
		textPaint.getTextBounds(valueString, 0, valueString.length(), textBounds);
		float textWidth = textPaint.measureText(valueString);
		float textHeight = textBounds.height();

		// The baseline sits at the value's height from the bottom plus the text height, so the
		// text hangs just below that mark: height 300 and value 40 give 300 - 120 + textHeight.
		canvas.drawText(
				valueString,
				canvas.getWidth() / 2 - (textWidth / 2),
				getHeight() - (int) (getHeight() * (value / 100.0)) + textHeight,
				textPaint);
	}
}
