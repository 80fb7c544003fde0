/*
 * Koin factory returning O7ChallengesApi.Companion.getInstance() regardless of scope or
 * parameters. ApiModuleDefinition binds INSTANCE to O7ChallengesApi as a single definition, so the
 * first object returned is the one Koin reuses.
 */
package app.di;

import io.peltaren.sdk.android.restapi.O7ChallengesApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ChallengesApiFactory extends Lambda<O7ChallengesApi> implements Function2<Scope, DefinitionParameters, O7ChallengesApi> {
   public static final ChallengesApiFactory INSTANCE;

   ChallengesApiFactory() {
      super(2);
   }

   @Override
   public final O7ChallengesApi invoke(Scope scope, DefinitionParameters parameters) {
      return O7ChallengesApi.Companion.getInstance();
   }

   static {
      // Stateless, so the single INSTANCE is shared by every definition that uses it.
      ChallengesApiFactory instance = new ChallengesApiFactory();
      INSTANCE = instance;
   }
}
