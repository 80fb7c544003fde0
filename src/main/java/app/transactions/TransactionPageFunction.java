/*
 * Switch-map function that turns a page number into the repository's transactions LiveData for
 * that page.
 */
package app.transactions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import fenvivio.repository.FenviVioRepository;

final class TransactionPageFunction implements Function {
   final FenviVioRepository repository;

   TransactionPageFunction(FenviVioRepository repository) {
      this.repository = repository;
   }

   public final LiveData apply(Integer page) {
      FenviVioRepository repo = this.repository;
      // A null page throws NullPointerException on unboxing.
      return repo.getTransactions(page.intValue());
   }

   // Entry point of the raw Function interface
   @Override
   public Object apply(Object input) {
      return apply((Integer) input);
   }
}
