package app.di;

import io.peltaren.sdk.android.restapi.O7MessagesApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Provides O7MessagesApi.Companion.getInstance() on every call. Neither scope nor parameters
 * affects the result.
 */
final class MessagesApiFactory extends m<O7MessagesApi> implements p<j.a.c.m.a, j.a.c.j.a, O7MessagesApi> {
   public static final MessagesApiFactory INSTANCE;

   MessagesApiFactory() {
      super(2);
   }

   @Override
   public final O7MessagesApi invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return O7MessagesApi.Companion.getInstance();
   }

   static {
      MessagesApiFactory instance = new MessagesApiFactory();
      INSTANCE = instance;
   }
}
