package app.di;

import io.peltaren.sdk.android.restapi.O7PromoWalletApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Both arguments are unused. Each call returns O7PromoWalletApi.Companion.getInstance(), so
 * sharing depends on getInstance, not on this factory.
 */
final class PromoWalletApiFactory extends m<O7PromoWalletApi> implements p<j.a.c.m.a, j.a.c.j.a, O7PromoWalletApi> {
   public static final PromoWalletApiFactory INSTANCE;

   PromoWalletApiFactory() {
      super(2);
   }

   @Override
   public final O7PromoWalletApi invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return O7PromoWalletApi.Companion.getInstance();
   }

   static {
      PromoWalletApiFactory instance = new PromoWalletApiFactory();
      INSTANCE = instance;
   }
}
