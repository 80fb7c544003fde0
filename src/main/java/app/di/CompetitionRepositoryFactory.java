package app.di;

import app.competition.repository.CompetitionRepository;

import io.peltaren.sdk.android.restapi.O7CompetitionApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Wraps the O7CompetitionApi from scope in a new CompetitionRepository. ApiModuleDefinition
 * registers that API through CompetitionApiFactory under O7CompetitionApi.class.
 */
final class CompetitionRepositoryFactory extends m<CompetitionRepository>
      implements p<j.a.c.m.a, j.a.c.j.a, CompetitionRepository> {
   public static final CompetitionRepositoryFactory INSTANCE;

   CompetitionRepositoryFactory() {
      super(2);
   }

   @Override
   public final CompetitionRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      O7CompetitionApi competitionApi = (O7CompetitionApi) scope.g(y.b(O7CompetitionApi.class), null, null);
      return new CompetitionRepository(competitionApi);
   }

   static {
      CompetitionRepositoryFactory instance = new CompetitionRepositoryFactory();
      INSTANCE = instance;
   }
}
