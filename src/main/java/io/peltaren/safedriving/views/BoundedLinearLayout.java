/*
 * A LinearLayout with an optional maximum width and height, both read from XML attributes. The
 * limits are applied by shrinking the size in the incoming measure specs before normal
 * LinearLayout measuring runs.
 */
package io.peltaren.safedriving.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import lib.app.core.Styleables;

public class BoundedLinearLayout extends LinearLayout
{
	private final int maxWidth;
	private final int maxHeight;

	public BoundedLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.BoundedView);
		// A missing attribute gives 0, which turns that limit off.
		maxWidth = a.getDimensionPixelSize(1, 0);
		maxHeight = a.getDimensionPixelSize(0, 0);
		a.recycle();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Only a smaller limit replaces the size, and the parent's mode is kept: a 1000 px spec
		// with maxWidth 600 becomes 600 px, while a 400 px spec stays as it is.
		if (maxWidth > 0 && maxWidth < widthSize) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
		}
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (maxHeight > 0 && maxHeight < heightSize) {
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
