package app.di;

import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Koin factory returning O7UserApi.Companion.getInstance() regardless of scope or parameters.
 * ApiModuleDefinition binds INSTANCE to O7UserApi as a single definition, the entry several
 * repository factories resolve.
 */
final class UserApiFactory extends Lambda<O7UserApi> implements Function2<Scope, DefinitionParameters, O7UserApi> {
   public static final UserApiFactory INSTANCE;

   UserApiFactory() {
      super(2);
   }

   @Override
   public final O7UserApi invoke(Scope scope, DefinitionParameters parameters) {
      return O7UserApi.Companion.getInstance();
   }

   static {
      // Created once at class initialisation; it holds no state.
      UserApiFactory instance = new UserApiFactory();
      INSTANCE = instance;
   }
}
