/*
 * Switch-map function that ignores its Boolean trigger and returns the repository's campaigns
 * LiveData.
 */
package app.transactions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import fenvivio.repository.FenviVioRepository;

final class FenviVioCampaignsFunction implements Function {
   final FenviVioRepository repository;

   FenviVioCampaignsFunction(FenviVioRepository repository) {
      this.repository = repository;
   }

   public final LiveData apply(Boolean trigger) {
      return this.repository.getCampaigns();
   }

   // Entry point of the raw Function interface
   @Override
   public Object apply(Object input) {
      // Each trigger value, including null, passes the cast and leads to a fresh getCampaigns
      // call.
      return apply((Boolean) input);
   }
}
