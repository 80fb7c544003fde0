/*
 * Fills a GraphFragment's fields: six views looked up by id from the root view, two colors, seven
 * dimensions in pixels and one integer read from resources. findRequiredViewAsType throws when an
 * id is missing or the view has another type, so the layout must contain all six ids. The fragment
 * calls it through ButterKnife.bind in onCreateView, before any field is used.
 */
package io.peltaren.safedriving.menu.analytics.graph;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class GraphFragment_ViewBinding implements Unbinder {

  @UiThread
  public GraphFragment_ViewBinding(GraphFragment target, View source) {
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.dotsTopLayout = Utils.findRequiredViewAsType(source, R.id.dotsTopLayout, "field 'dotsTopLayout'", RelativeLayout.class);
    target.dotsCenterLayout = Utils.findRequiredViewAsType(source, R.id.dotsCenterLayout, "field 'dotsCenterLayout'", RelativeLayout.class);
    target.climaxTextView = Utils.findRequiredViewAsType(source, R.id.climaxTextView, "field 'climaxTextView'", TextView.class);
    target.recyclerContainerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.recyclerContainerRelativeLayout, "field 'recyclerContainerRelativeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the colors against the context's theme on every API level.
    target.colorWhite = ContextCompat.getColor(context, R.color.widgets);
    target.colorBackgroundDark = ContextCompat.getColor(context, R.color.main);
    // getDimension returns pixel floats that are not rounded; the fragment casts them to int where
    // it needs whole pixels.
    target.dotsHeight = res.getDimension(R.dimen.dots_height);
    target.yAxisHeight = res.getDimension(R.dimen.description_text_size);
    target.textSizeVerySmall = res.getDimension(R.dimen.text_size_very_small);
    target.extraCloseMargin = res.getDimension(R.dimen.extra_close_margin);
    target.closeMargin = res.getDimension(R.dimen.close_margin);
    target.datesHeight = res.getDimension(R.dimen.dates_height);
    target.horizontalMargin = res.getDimension(R.dimen.activity_horizontal_margin);
    target.localeMirrorFlip = res.getInteger(R.integer.locale_mirror_flip);
  }

  @Override
  public void unbind() {
  }
}
