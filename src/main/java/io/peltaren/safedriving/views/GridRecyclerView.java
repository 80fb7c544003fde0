package io.peltaren.safedriving.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that supplies grid layout animation parameters
 * when it is laid out by a GridLayoutManager.
 */
public class GridRecyclerView extends RecyclerView
{
	public GridRecyclerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count)
	{
		RecyclerView.Adapter<? extends ViewHolder> adapter = getAdapter();
		RecyclerView.LayoutManager layoutManager = getLayoutManager();

		if (adapter != null && layoutManager instanceof GridLayoutManager)
		{
			GridLayoutAnimationController.AnimationParameters animationParameters =
					(GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
			if (animationParameters == null)
			{
				animationParameters = new GridLayoutAnimationController.AnimationParameters();
				params.layoutAnimationParameters = animationParameters;
			}

			animationParameters.count = count;
			animationParameters.index = index;
			int columns = ((GridLayoutManager)layoutManager).getSpanCount();
			animationParameters.columnsCount = columns;
			// A partial row counts as a row. For example, 10 items in 3 columns give 4
			// rows.
			animationParameters.rowsCount = (count + columns - 1) / columns;

			// Positions are counted from the last item, so it always lands in the last column of
			// the last row. With 10 items and 3 columns, index 9 is column 2, row 3, and index 1
			// is column 0, row 1.
			int invertedIndex = count - 1 - index;
			animationParameters.column = columns - 1 - (invertedIndex % columns);
			animationParameters.row = animationParameters.rowsCount - 1 - invertedIndex / columns;
		}
		else
			super.attachLayoutAnimationParameters(child, params, index, count);
	}
}
