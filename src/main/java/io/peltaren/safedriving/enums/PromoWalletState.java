/*
 * Promo wallet states declared in lowercase, so name() yields active, used or all.
 */
package io.peltaren.safedriving.enums;

public enum PromoWalletState {
    active,
    used,
    all
}
