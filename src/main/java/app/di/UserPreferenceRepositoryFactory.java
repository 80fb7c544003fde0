/*
 * Wraps the user API resolved from the scope in a new UserPreferenceRepository on every call.
 * TripSettingsViewModelFactory resolves this repository by class in turn, so the chain runs from
 * O7UserApi to the repository to the view model.
 */
package app.di;

import io.peltaren.safedriving.bluetooth.UserPreferenceRepository;
import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a UserPreferenceRepository over the O7UserApi from scope. ApiModuleDefinition registers
 * that API under O7UserApi.class through UserApiFactory.
 */
final class UserPreferenceRepositoryFactory extends Lambda<UserPreferenceRepository>
      implements Function2<Scope, DefinitionParameters, UserPreferenceRepository> {
   /**
    * Set in the static block when the class initializes; being final, it is assigned exactly once.
    */
   public static final UserPreferenceRepositoryFactory INSTANCE;

   UserPreferenceRepositoryFactory() {
      super(2);
   }

   @Override
   public final UserPreferenceRepository invoke(Scope scope, DefinitionParameters parameters) {
      // No qualifier and no parameters are passed, so the unqualified O7UserApi definition is
      // used.
      O7UserApi userApi = (O7UserApi) scope.get(Reflection.getOrCreateKotlinClass(O7UserApi.class), null, null);
      return new UserPreferenceRepository(userApi);
   }

   static {
      UserPreferenceRepositoryFactory instance = new UserPreferenceRepositoryFactory();
      INSTANCE = instance;
   }
}
