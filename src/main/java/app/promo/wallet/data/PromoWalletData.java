/*
 * Carries the three inputs of one wallet load: whether to force a server refresh, which wallet
 * state to list, and which page to request. Only the constructor sets the fields.
 * PromoWalletViewModel.refreshWalletData posts an instance, and its switchMap unpacks it into
 * PromoWalletRepository.getPromoWallet.
 */
package app.promo.wallet.data;

import io.peltaren.safedriving.enums.PromoWalletState;

import java.util.Objects;

public final class PromoWalletData {
    private PromoWalletState promoWalletState;

    private boolean shouldRefresh;

    private int currentPage;

    public PromoWalletData(boolean shouldRefresh, PromoWalletState promoWalletState, int currentPage) {
        this.shouldRefresh = shouldRefresh;
        this.promoWalletState = promoWalletState;
        this.currentPage = currentPage;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final PromoWalletState getPromoWalletState() {
        return promoWalletState;
    }

    public final boolean shouldRefresh() {
        return shouldRefresh;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PromoWalletData)) {
            return false;
        }
        PromoWalletData other = (PromoWalletData) o;
        // Compares the same three fields that hashCode folds, so equal instances hash alike;
        // Objects.equals lets a null state equal only another null state.
        return shouldRefresh == other.shouldRefresh
                && Objects.equals(promoWalletState, other.promoWalletState)
                && currentPage == other.currentPage;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, and a null state counts as 0; for example,
        // shouldRefresh true, a null state and page 2 give (1*31+0)*31+2 = 963.
        int result = shouldRefresh ? 1 : 0;
        result = result * 31 + (promoWalletState != null ? promoWalletState.hashCode() : 0);
        return result * 31 + Integer.hashCode(currentPage);
    }

    @Override
    public String toString() {
        return "PromoWalletData(shouldRefresh=" + shouldRefresh + ", promoWalletState=" + promoWalletState
                + ", currentPage=" + currentPage + ")";
    }
}
