/*
 * Fills a promo-wallet row holder's view fields, status colors and status texts from the row's
 * inflated view and the resources of that view's context. Each view lookup goes through
 * ButterKnife's Utils, which throws if the id is not found or, for the typed lookups, if the view
 * has a different class. Colors and strings are resolved once here, so every bind of the holder
 * reuses them without further resource lookups.
 */
package io.peltaren.safedriving.menu.promowallet.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.peltaren.safedriving.R;

public class PromoWalletAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PromoWalletAdapter$MyViewHolder_ViewBinding(PromoWalletAdapter.MyViewHolder target,
      View source) {
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.logoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.logoRelativeLayout, "field 'logoRelativeLayout'", RelativeLayout.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
    target.tagLineTextView = Utils.findRequiredViewAsType(source, R.id.tagLineTextView, "field 'tagLineTextView'", TextView.class);
    target.expiringDateTextView = Utils.findRequiredViewAsType(source, R.id.expiringDateTextView, "field 'expiringDateTextView'", TextView.class);
    target.statusCardView = Utils.findRequiredViewAsType(source, R.id.statusCardView, "field 'statusCardView'", CardView.class);
    // Plain View lookup with no cast, because only its background color is set later.
    target.topViewInStatusCardView = Utils.findRequiredView(source, R.id.topViewInStatusCardView, "field 'topViewInStatusCardView'");
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the color against the view's context, so theme-dependent color
    // resources resolve for this screen.
    target.colorActive = ContextCompat.getColor(context, R.color.success);
    target.colorExpiring = ContextCompat.getColor(context, R.color.medium);
    target.colorExpired = ContextCompat.getColor(context, R.color.alert);
    target.colorUsed = ContextCompat.getColor(context, R.color.secondary1);
    target.colorW1 = ContextCompat.getColor(context, R.color.main);
    // Same resource as colorUsed, so the two fields always hold equal values.
    target.colorW2 = ContextCompat.getColor(context, R.color.secondary1);
    target.expired = res.getString(R.string.expired);
    target.used = res.getString(R.string.single_used);
    target.expiresToday = res.getString(R.string.expires_today);
    target.oneDayLeft = res.getString(R.string.day_left);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
    // Nothing to release.
  }
}
