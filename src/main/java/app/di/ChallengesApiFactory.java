package app.di;

import io.peltaren.sdk.android.restapi.O7ChallengesApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Provides O7ChallengesApi.Companion.getInstance() on every call. Neither scope nor parameters
 * affects the result.
 */
final class ChallengesApiFactory extends m<O7ChallengesApi> implements p<j.a.c.m.a, j.a.c.j.a, O7ChallengesApi> {
   public static final ChallengesApiFactory INSTANCE;

   ChallengesApiFactory() {
      super(2);
   }

   @Override
   public final O7ChallengesApi invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return O7ChallengesApi.Companion.getInstance();
   }

   static {
      ChallengesApiFactory instance = new ChallengesApiFactory();
      INSTANCE = instance;
   }
}
