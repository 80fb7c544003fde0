/*
 * Fills a MyViewHolder from an inflated cell_bar view. It looks up seven child views by id and
 * stores them on the holder, then resolves eight colours and two dimensions through the view's
 * Context. ButterKnife.bind finds a binding class by this name for the holder, so MyViewHolder's
 * constructor triggers it, and any lookup failure here surfaces there as an IllegalStateException.
 */
package io.peltaren.safedriving.menu.analytics.graph;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class GraphsRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public GraphsRecyclerViewAdapter$MyViewHolder_ViewBinding(final GraphsRecyclerViewAdapter.MyViewHolder target, final View source) {
        // Each lookup throws, naming the field in its message, if the id is missing or the view is
        // of another class, rather than leaving the field null.
        target.mainBarLayout = Utils.findRequiredViewAsType(source, R.id.mainBarLayout, "field 'mainBarLayout'", RelativeLayout.class);

        target.overflowTextView = Utils.findRequiredViewAsType(source, R.id.overflowTextView, "field 'overflowTextView'", TextView.class);

        target.scoreCellRelativeLayout = Utils.findRequiredViewAsType(source, R.id.scoreCellRelativeLayout, "field 'scoreCellRelativeLayout'", RelativeLayout.class);

        target.barLayout = Utils.findRequiredViewAsType(source, R.id.barLayout, "field 'barLayout'", RelativeLayout.class);

        target.topDateTextView = Utils.findRequiredViewAsType(source, R.id.topDateTextView, "field 'topDateTextView'", TextView.class);

        target.bottomDateTextView = Utils.findRequiredViewAsType(source, R.id.bottomDateTextView, "field 'bottomDateTextView'", TextView.class);

        target.currentTrendLayout = Utils.findRequiredViewAsType(source, R.id.currentTrendLayout, "field 'currentTrendLayout'", RelativeLayout.class);

        Context context = source.getContext();
        Resources res = context.getResources();

        // ContextCompat.getColor returns a packed ARGB int, resolved against the context's theme
        // where the platform supports it.
        target.colorPrimary1 = ContextCompat.getColor(context, R.color.highlight);

        target.colorBackgroundDark = ContextCompat.getColor(context, R.color.main);

        target.colorWhite = ContextCompat.getColor(context, R.color.widgets);

        target.colorSecondary1 = ContextCompat.getColor(context, R.color.secondary1);

        // colorSecondary3 reads the secondary2 resource, matching its annotation in MyViewHolder;
        // resolveColors uses it as the marker colour of current bars.
        target.colorSecondary3 = ContextCompat.getColor(context, R.color.secondary2);

        // lineColor reads the same resource as colorSecondary1; the adapter uses it for the
        // percent label text and as the last BarColors argument.
        target.lineColor = ContextCompat.getColor(context, R.color.secondary1);

        target.colorSecondary = ContextCompat.getColor(context, R.color.support);

        target.colorBad = ContextCompat.getColor(context, R.color.alert);

        // getDimension returns a float in pixels already scaled for screen density; resizeBar
        // widens weekly cells from cellWidth.
        target.currentTrendWidth = res.getDimension(R.dimen.current_trend_width);

        target.cellWidth = res.getDimension(R.dimen.bar_layout_width);
    }

    @Override
    public void unbind() {
    }
}
