/*
 * Koin factory returning O7MessagesApi.Companion.getInstance() without reading scope or
 * parameters. ApiModuleDefinition registers INSTANCE as the single O7MessagesApi definition, so
 * Koin reuses the first object.
 */
package app.di;

import io.peltaren.sdk.android.restapi.O7MessagesApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class MessagesApiFactory extends Lambda<O7MessagesApi> implements Function2<Scope, DefinitionParameters, O7MessagesApi> {
   public static final MessagesApiFactory INSTANCE;

   MessagesApiFactory() {
      super(2);
   }

   @Override
   public final O7MessagesApi invoke(Scope scope, DefinitionParameters parameters) {
      return O7MessagesApi.Companion.getInstance();
   }

   static {
      // One shared stateless object suffices.
      MessagesApiFactory instance = new MessagesApiFactory();
      INSTANCE = instance;
   }
}
