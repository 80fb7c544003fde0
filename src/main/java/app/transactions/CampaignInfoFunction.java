/*
 * Switch-map function that turns a campaign id into the repository's campaign-options LiveData.
 */
package app.transactions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import fenvivio.repository.FenviVioRepository;

final class CampaignInfoFunction implements androidx.arch.core.util.Function {
   final FenviVioRepository repository;

   CampaignInfoFunction(FenviVioRepository repository) {
      this.repository = (FenviVioRepository)repository;
   }

   public final LiveData apply(String id) {
      FenviVioRepository repo = this.repository;
      return repo.getCampaignOptions(id);
   }

   // Entry point of the raw Function interface
   @Override
   public Object apply(Object input) {
      // Any non-String input fails the cast with ClassCastException, while null passes through to
      // the repository.
      return apply((String) input);
   }
}
