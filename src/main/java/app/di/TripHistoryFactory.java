/*
 * Koin factory whose O7FenviVioApi lookup goes through the single definition ApiModuleDefinition
 * registers for that class, so every repository it builds wraps the same API object within one
 * Koin instance. The parameters argument is ignored.
 */
package app.di;

import fenvivio.repository.FenviVioRepository;
import io.peltaren.sdk.android.restapi.O7FenviVioApi;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Returns a new FenviVioRepository built on the O7FenviVioApi from scope.
 */
final class TripHistoryFactory extends Lambda<FenviVioRepository> implements Function2<Scope, DefinitionParameters, FenviVioRepository> {
   public static final TripHistoryFactory INSTANCE;

   TripHistoryFactory() {
      super(2);
   }

   @Override
   public final FenviVioRepository invoke(Scope scope, DefinitionParameters parameters) {
      // The lookup uses no qualifier and no parameters; if O7FenviVioApi has no loaded definition
      // Koin throws and no repository is built.
      return new FenviVioRepository((O7FenviVioApi) scope.get(Reflection.getOrCreateKotlinClass(O7FenviVioApi.class), null, null));
   }

   static {
      // Created once at class initialisation.
      TripHistoryFactory instance = new TripHistoryFactory();
      INSTANCE = instance;
   }
}
