package app.di;

import app.remoteconfig.FirebaseRemoteConfigRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Creates a fresh FirebaseRemoteConfigRepository on every invoke. It takes nothing from scope, so
 * it depends on no other definition.
 */
final class StorageHelperFactory extends Lambda<FirebaseRemoteConfigRepository>
      implements Function2<Scope, DefinitionParameters, FirebaseRemoteConfigRepository> {
   public static final StorageHelperFactory INSTANCE;

   StorageHelperFactory() {
      super(2);
   }

   @Override
   public final FirebaseRemoteConfigRepository invoke(Scope scope, DefinitionParameters parameters) {
      return new FirebaseRemoteConfigRepository();
   }

   static {
      StorageHelperFactory instance = new StorageHelperFactory();
      INSTANCE = instance;
   }
}
