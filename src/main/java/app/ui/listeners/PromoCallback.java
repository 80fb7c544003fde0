package app.ui.listeners;

import android.widget.ImageView;

import io.peltaren.safedriving.models.PromoCodeRealm;

/**
 * The interface Promo callback.
 */
public interface PromoCallback {
    /**
     * On promo selected.
     *
     * @param position  the position
     * @param promoCode the promo code
     * @param shareBtn  the share btn
     * @param value     the value
     */
    void onPromoSelected(int position, PromoCodeRealm promoCode, ImageView shareBtn, String value);
}
