/*
 * Supplies the O7FenviVioApi object that ApiModuleDefinition registers as a single definition, so
 * the first result is cached by Koin. DashBoardRepositoryFactory and TripHistoryFactory get it
 * back by class through that entry.
 */
package app.di;

import io.peltaren.sdk.android.restapi.O7FenviVioApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Provides O7FenviVioApi.Companion.getInstance() on every call. Neither scope nor parameters
 * affects the result.
 */
final class FenviVioApiFactory extends Lambda<O7FenviVioApi> implements Function2<Scope, DefinitionParameters, O7FenviVioApi> {
   public static final FenviVioApiFactory INSTANCE;

   FenviVioApiFactory() {
      super(2);
   }

   @Override
   public final O7FenviVioApi invoke(Scope scope, DefinitionParameters parameters) {
      return O7FenviVioApi.Companion.getInstance();
   }

   static {
      // Created during class initialisation, which registerApis triggers when it reads INSTANCE.
      FenviVioApiFactory instance = new FenviVioApiFactory();
      INSTANCE = instance;
   }
}
