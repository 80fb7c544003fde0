package app.di;

import app.fenvivio.repository.FenviVioRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Returns a new FenviVioRepository built without arguments. Unlike FenviVioSyncFactory, it reads
 * no APIs from scope.
 */
final class TripHistoryFactory extends Lambda<FenviVioRepository> implements Function2<Scope, DefinitionParameters, FenviVioRepository> {
   public static final TripHistoryFactory INSTANCE;

   TripHistoryFactory() {
      super(2);
   }

   @Override
   public final FenviVioRepository invoke(Scope scope, DefinitionParameters parameters) {
      return new FenviVioRepository();
   }

   static {
      TripHistoryFactory instance = new TripHistoryFactory();
      INSTANCE = instance;
   }
}
