/*
 * Koin factory that builds a CompetitionRepository around the O7CompetitionApi it resolves from
 * the given scope by class, with no qualifier or parameters. invoke constructs a new repository on
 * every call, but the API it wraps comes from the single definition ApiModuleDefinition registers,
 * so those repositories share one API object within a Koin instance.
 */
package app.di;

import app.competition.repository.CompetitionRepository;

import io.peltaren.sdk.android.restapi.O7CompetitionApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CompetitionRepositoryFactory extends Lambda<CompetitionRepository>
      implements Function2<Scope, DefinitionParameters, CompetitionRepository> {
   public static final CompetitionRepositoryFactory INSTANCE;

   CompetitionRepositoryFactory() {
      super(2);
   }

   @Override
   public final CompetitionRepository invoke(Scope scope, DefinitionParameters parameters) {
      // Koin throws if no O7CompetitionApi definition is loaded, and then no repository is built;
      // the cast relies on that definition producing an O7CompetitionApi.
      O7CompetitionApi competitionApi = (O7CompetitionApi) scope.get(Reflection.getOrCreateKotlinClass(O7CompetitionApi.class), null, null);
      return new CompetitionRepository(competitionApi);
   }

   static {
      CompetitionRepositoryFactory instance = new CompetitionRepositoryFactory();
      INSTANCE = instance;
   }
}
