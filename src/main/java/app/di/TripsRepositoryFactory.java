/*
 * Koin factory that builds a TripsRepository around the O7TripsApi it resolves from the given
 * scope by class, with no qualifier or parameters. Each invoke constructs a new repository, but
 * all of them wrap the API object from the single definition ApiModuleDefinition registers.
 */
package app.di;

import app.dashboard.repository.TripsRepository;

import io.peltaren.sdk.android.restapi.O7TripsApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TripsRepositoryFactory extends Lambda<TripsRepository> implements Function2<Scope, DefinitionParameters, TripsRepository> {
   public static final TripsRepositoryFactory INSTANCE;

   TripsRepositoryFactory() {
      super(2);
   }

   @Override
   public final TripsRepository invoke(Scope scope, DefinitionParameters parameters) {
      // Koin throws if no O7TripsApi definition is loaded, so the repository constructor is never
      // reached without an API.
      O7TripsApi tripsApi = (O7TripsApi) scope.get(Reflection.getOrCreateKotlinClass(O7TripsApi.class), null, null);
      return new TripsRepository(tripsApi);
   }

   static {
      TripsRepositoryFactory instance = new TripsRepositoryFactory();
      INSTANCE = instance;
   }
}
