/*
 * A bottom sheet behavior that refuses every touch and nested scroll, so the user can't drag or
 * fling the sheet. Its position can change only through calls from code, such as setState.
 */
package io.peltaren.safedriving.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class UserLockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V>
{

	public UserLockBottomSheetBehavior() { }

	public UserLockBottomSheetBehavior(Context context, AttributeSet attrs) { super(context, attrs); }

	@Override
	public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, MotionEvent event)
	{
		// Returning false lets touches pass through to the sheet's content instead of starting a
		// drag.
		return false;
	}

	@Override
	public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes)
	{
		// Declining the nested scroll means scrolling content inside the sheet never moves it.
		return false;
	}

	@Override
	public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) { }

	@Override
	public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target) { }

	@Override
	public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY)
	{
		return false;
	}
}
