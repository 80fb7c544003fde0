/*
 * Koin definition body for the account repository: invoke resolves O7UserApi from the given scope
 * and wraps it in a new MyAccountRepositoryImpl, leaving the parameters unread.
 */
package app.di;

import app.profile.data.MyAccountRepositoryImpl;

import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Provides MyAccountRepositoryImpl, built on the O7UserApi from scope. UserApiFactory supplies
 * that API through ApiModuleDefinition's O7UserApi.class entry.
 */
final class MyAccountRepositoryFactory extends Lambda<MyAccountRepositoryImpl>
      implements Function2<Scope, DefinitionParameters, MyAccountRepositoryImpl> {
   /**
    * Set once by the static block below when the class is initialised.
    */
   public static final MyAccountRepositoryFactory INSTANCE;

   MyAccountRepositoryFactory() {
      super(2);
   }

   @Override
   public final MyAccountRepositoryImpl invoke(Scope scope, DefinitionParameters parameters) {
      // The lookup is by the API's class alone, with null qualifier and null parameters; a missing
      // definition throws out of invoke.
      O7UserApi userApi = (O7UserApi) scope.get(Reflection.getOrCreateKotlinClass(O7UserApi.class), null, null);
      return new MyAccountRepositoryImpl(userApi);
   }

   static {
      MyAccountRepositoryFactory instance = new MyAccountRepositoryFactory();
      INSTANCE = instance;
   }
}
