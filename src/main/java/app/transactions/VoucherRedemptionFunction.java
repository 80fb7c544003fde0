/*
 * Switch-map function that passes voucher redemption data unchanged to the repository and returns
 * the repository's redemption LiveData.
 */
package app.transactions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import app.competition.RedeemVoucherRepoData;

import fenvivio.repository.FenviVioRepository;

final class VoucherRedemptionFunction implements Function {
   final FenviVioRepository repository;

   VoucherRedemptionFunction(FenviVioRepository repository) {
      this.repository = repository;
   }

   public final LiveData apply(RedeemVoucherRepoData redeemVoucherRepoData) {
      FenviVioRepository repo = this.repository;
      return repo.redeemVoucher(redeemVoucherRepoData);
   }

   // Entry point of the raw Function interface
   @Override
   public Object apply(Object input) {
      // Input of any other type fails the cast with ClassCastException, while null passes through
      // to the repository unchanged.
      return apply((RedeemVoucherRepoData) input);
   }
}
