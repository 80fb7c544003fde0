/*
 * Koin factory that yields O7CompetitionApi.Companion.getInstance(), reading nothing from scope or
 * parameters. ApiModuleDefinition registers it as the single O7CompetitionApi definition that
 * CompetitionRepositoryFactory resolves by class.
 */
package app.di;

import io.peltaren.sdk.android.restapi.O7CompetitionApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CompetitionApiFactory extends Lambda<O7CompetitionApi> implements Function2<Scope, DefinitionParameters, O7CompetitionApi> {
   public static final CompetitionApiFactory INSTANCE;

   CompetitionApiFactory() {
      super(2);
   }

   @Override
   public final O7CompetitionApi invoke(Scope scope, DefinitionParameters parameters) {
      return O7CompetitionApi.Companion.getInstance();
   }

   static {
      // Built once at class initialisation; the factory carries no state.
      CompetitionApiFactory instance = new CompetitionApiFactory();
      INSTANCE = instance;
   }
}
