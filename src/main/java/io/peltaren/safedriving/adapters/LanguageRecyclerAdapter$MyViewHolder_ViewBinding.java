/*
 * Connects a language list row's view holder to its layout for ButterKnife. The constructor saves
 * the holder, then looks up four views inside the row. It also resolves two colours and two
 * drawables from the row's context and writes all of them into the holder's package-visible
 * fields. unbind later drops the view references through the same saved holder.
 */
package io.peltaren.safedriving.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class LanguageRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LanguageRecyclerAdapter.MyViewHolder target;

  @UiThread
  public LanguageRecyclerAdapter$MyViewHolder_ViewBinding(
      LanguageRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing from the inflated row or the view is not of the
    // given class. The quoted field name is used only in that error message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.circleLayout, "field 'circleLayout'", RelativeLayout.class);
    target.languageAbbreviationTextView = Utils.findRequiredViewAsType(source, R.id.languageAbbreviationTextView, "field 'languageAbbreviationTextView'", TextView.class);
    target.languageTextView = Utils.findRequiredViewAsType(source, R.id.languageTextView, "field 'languageTextView'", TextView.class);
    // Colours and drawables are resolved through the row's own context, so they follow that
    // context's current resources.
    Context context = source.getContext();
    target.colorPrimary1 = ContextCompat.getColor(context, R.color.highlight);
    target.tabBarCover = ContextCompat.getColor(context, R.color.tabBarCover);
    target.circleBackgroundNotSelected = ContextCompat.getDrawable(context, R.drawable.circle_background_stroke_primary);
    target.circleBackgroundSelected = ContextCompat.getDrawable(context, R.drawable.circle_background_full_primary);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of running again. Only the four views are cleared; the colours and drawables stay
    // set on the holder.
    LanguageRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rootLayout = null;
    target.circleLayout = null;
    target.languageAbbreviationTextView = null;
    target.languageTextView = null;
  }
}
