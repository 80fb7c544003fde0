package app.di;

import app.remoteconfig.FirebaseRemoteConfigRepository;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Creates a fresh FirebaseRemoteConfigRepository on every invoke. It takes nothing from scope, so
 * it depends on no other definition.
 */
final class StorageHelperFactory extends m<FirebaseRemoteConfigRepository>
      implements p<j.a.c.m.a, j.a.c.j.a, FirebaseRemoteConfigRepository> {
   public static final StorageHelperFactory INSTANCE;

   StorageHelperFactory() {
      super(2);
   }

   @Override
   public final FirebaseRemoteConfigRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return new FirebaseRemoteConfigRepository();
   }

   static {
      StorageHelperFactory instance = new StorageHelperFactory();
      INSTANCE = instance;
   }
}
