/*
 * Koin factory yielding O7TripsApi.Companion.getInstance(), ignoring scope and parameters.
 * ApiModuleDefinition registers it as the single O7TripsApi definition that TripsRepositoryFactory
 * resolves by class.
 */
package app.di;

import io.peltaren.sdk.android.restapi.O7TripsApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TripsApiFactory extends Lambda<O7TripsApi> implements Function2<Scope, DefinitionParameters, O7TripsApi> {
   public static final TripsApiFactory INSTANCE;

   TripsApiFactory() {
      super(2);
   }

   @Override
   public final O7TripsApi invoke(Scope scope, DefinitionParameters parameters) {
      return O7TripsApi.Companion.getInstance();
   }

   static {
      // Stateless, so one INSTANCE is shared.
      TripsApiFactory instance = new TripsApiFactory();
      INSTANCE = instance;
   }
}
