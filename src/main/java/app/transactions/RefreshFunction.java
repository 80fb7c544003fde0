/*
 * Switch-map function that turns a pull-to-refresh flag into the repository's FenviVio LiveData.
 */
package app.transactions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import fenvivio.repository.FenviVioRepository;

final class RefreshFunction implements androidx.arch.core.util.Function {
   final FenviVioRepository repository;

   RefreshFunction(FenviVioRepository repository) {
      this.repository = (FenviVioRepository)repository;
   }

   public final LiveData apply(Boolean pullToRefresh) {
      FenviVioRepository repo = this.repository;
      // Unboxing makes the input mandatory, because a null Boolean throws NullPointerException
      // here before the repository is reached.
      return repo.getFenviVio(((Boolean)pullToRefresh).booleanValue());
   }

   // Entry point of the raw Function interface
   @Override
   public Object apply(Object input) {
      return apply((Boolean) input);
   }
}
