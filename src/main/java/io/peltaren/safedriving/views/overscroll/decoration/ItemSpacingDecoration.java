/*
 * Adds vertical gaps between RecyclerView items. Every item except the one at adapter position 0
 * gets `spacing` pixels above it, and the last item also gets `spacing` below it, so the list ends
 * with a gap. Left and right offsets are never set.
 */
package io.peltaren.safedriving.views.overscroll.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.peltaren.safedriving.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels; the synthetic constructor fills it from a dimension resource through
     * getDimensionPixelSize.
     */
    private final int spacing;

    public ItemSpacingDecoration(@NotNull Context context, int spacing) {
        this.spacing = spacing;
    }

    // Bit 2 of the mask selects the default spacing from R.dimen.margin.
    public /* synthetic */ ItemSpacingDecoration(Context context, int spacing, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? context.getResources().getDimensionPixelSize(R.dimen.margin) : spacing);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        // A view with no adapter position yields RecyclerView.NO_POSITION (-1), which takes the
        // non-first branch.
        final int position = parent.getChildAdapterPosition(view);

        if (position == 0) {
            outRect.top = 0;
        } else {
            outRect.top = this.spacing;
        }

        int count = 0;

        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null) {
            count = adapter.getItemCount();
        }

        // The last item also gets spacing below it.
        if (position == --count) {
            outRect.bottom = spacing;
        } else {
            outRect.bottom = 0;
        }
    }
}
