/*
 * Koin factory that constructs a new FirebaseRemoteConfigRepository with its no-argument
 * constructor on each invoke, taking nothing from the scope or parameters. Unlike the API
 * factories it neither calls a getInstance nor resolves dependencies, so whether callers share one
 * repository depends on the definition kind it is registered under.
 */
package app.di;

import app.remoteconfig.FirebaseRemoteConfigRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class FirebaseRemoteConfigRepositoryFactory extends Lambda<FirebaseRemoteConfigRepository>
      implements Function2<Scope, DefinitionParameters, FirebaseRemoteConfigRepository> {
   public static final FirebaseRemoteConfigRepositoryFactory INSTANCE;

   FirebaseRemoteConfigRepositoryFactory() {
      super(2);
   }

   @Override
   public final FirebaseRemoteConfigRepository invoke(Scope scope, DefinitionParameters parameters) {
      return new FirebaseRemoteConfigRepository();
   }

   static {
      // A single stateless INSTANCE serves every registration.
      FirebaseRemoteConfigRepositoryFactory instance = new FirebaseRemoteConfigRepositoryFactory();
      INSTANCE = instance;
   }
}
