/*
 * Koin factory returning O7PromoWalletApi.Companion.getInstance() regardless of scope or
 * parameters. ApiModuleDefinition binds INSTANCE to O7PromoWalletApi as a single definition, so
 * the first object returned is the one Koin reuses.
 */
package app.di;

import io.peltaren.sdk.android.restapi.O7PromoWalletApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PromoWalletApiFactory extends Lambda<O7PromoWalletApi> implements Function2<Scope, DefinitionParameters, O7PromoWalletApi> {
   public static final PromoWalletApiFactory INSTANCE;

   PromoWalletApiFactory() {
      super(2);
   }

   @Override
   public final O7PromoWalletApi invoke(Scope scope, DefinitionParameters parameters) {
      return O7PromoWalletApi.Companion.getInstance();
   }

   static {
      // Stateless, so a single shared INSTANCE is enough.
      PromoWalletApiFactory instance = new PromoWalletApiFactory();
      INSTANCE = instance;
   }
}
