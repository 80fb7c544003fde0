/*
 * Koin module body that registers eight REST API singletons and the ApiClient in one module.
 * AppModules passes INSTANCE to ModuleKt.module, which calls invoke with the new Module; invoke
 * hands it to registerApis, which builds one BeanDefinition per type around a stateless factory
 * object and adds it to the module's definition set. Registration never calls a factory: Koin
 * invokes each one only when a scope asks for its class, and repository factories in this package
 * then pull these APIs back out by class.
 */
package app.di;

import api.ApiClient;

import io.peltaren.sdk.android.restapi.O7AuthenticationApi;
import io.peltaren.sdk.android.restapi.O7ChallengesApi;
import io.peltaren.sdk.android.restapi.O7CompetitionApi;
import io.peltaren.sdk.android.restapi.O7MessagesApi;
import io.peltaren.sdk.android.restapi.O7PromoWalletApi;
import io.peltaren.sdk.android.restapi.O7FenviVioApi;
import io.peltaren.sdk.android.restapi.O7TripsApi;
import io.peltaren.sdk.android.restapi.O7UserApi;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.module.ModuleKt;
import org.koin.core.qualifier.Qualifier;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Extends the Kotlin Lambda base with arity 1 so Koin's module builder can call it as a
 * one-argument function.
 */
final class ApiModuleDefinition extends Lambda implements Function1 {
   public static final ApiModuleDefinition INSTANCE;

   ApiModuleDefinition() {
      super(1);
   }

   /**
    * Koin calls this with the Module under construction; the signature takes Object because this
    * is the erased Function1 form, so any argument that is not a Module fails the cast with a
    * ClassCastException.
    */
   @Override
   public Object invoke(Object module) {
      this.registerApis((Module) module);
      // Unit is returned because the module body produces no value of its own.
      return Unit.INSTANCE;
   }

   // Registers each REST API and the API client as a single definition.
   public final void registerApis(Module module) {
      // Each block below repeats the same steps: it takes fresh options and a qualifier from
      // module, then adds one Kind.Single definition keyed by the class passed to getOrCreateKotlinClass.
      AuthenticationApiFactory authenticationApiFactory = AuthenticationApiFactory.INSTANCE;
      // Both flags false, matching the false, false that AppModules passes when it builds this
      // module, so no definition here asks for settings different from the module's.
      Options options = module.makeOptions(false, false);
      Qualifier qualifier = module.getRootScope();
      // No secondary types, so each definition is found only by its own primary class, never
      // through a supertype or interface.
      List types = CollectionsKt.emptyList();
      // The qualifier slot is null, so consumers resolve with scope.get(class, null, null) as the
      // factories in this package do; Kind.Single makes Koin keep the first object the factory
      // returns and hand that same object to later requests, and each definition gets its own
      // Properties map.
      BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(O7AuthenticationApi.class), null, authenticationApiFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      // The definition joins the module's set here, but it is reachable only once the module is
      // loaded into Koin.
      ModuleKt.addDefinition(module.getDefinitions(), definition);
      UserApiFactory userApiFactory = UserApiFactory.INSTANCE;
      options = module.makeOptions(false, false);
      qualifier = module.getRootScope();
      types = CollectionsKt.emptyList();
      // ConsentManagerFactory, UserPreferenceRepositoryFactory, DashBoardRepositoryFactory and
      // MyAccountRepositoryFactory all request O7UserApi by this class, so they depend on this
      // entry.
      definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(O7UserApi.class), null, userApiFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      ModuleKt.addDefinition(module.getDefinitions(), definition);
      PromoWalletApiFactory promoWalletApiFactory = PromoWalletApiFactory.INSTANCE;
      options = module.makeOptions(false, false);
      qualifier = module.getRootScope();
      types = CollectionsKt.emptyList();
      definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(O7PromoWalletApi.class), null, promoWalletApiFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      ModuleKt.addDefinition(module.getDefinitions(), definition);
      CompetitionApiFactory competitionApiFactory = CompetitionApiFactory.INSTANCE;
      options = module.makeOptions(false, false);
      qualifier = module.getRootScope();
      types = CollectionsKt.emptyList();
      // CompetitionRepositoryFactory resolves O7CompetitionApi through this entry.
      definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(O7CompetitionApi.class), null, competitionApiFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      ModuleKt.addDefinition(module.getDefinitions(), definition);
      ChallengesApiFactory challengesApiFactory = ChallengesApiFactory.INSTANCE;
      options = module.makeOptions(false, false);
      qualifier = module.getRootScope();
      types = CollectionsKt.emptyList();
      definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(O7ChallengesApi.class), null, challengesApiFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      ModuleKt.addDefinition(module.getDefinitions(), definition);
      MessagesApiFactory messagesApiFactory = MessagesApiFactory.INSTANCE;
      options = module.makeOptions(false, false);
      qualifier = module.getRootScope();
      types = CollectionsKt.emptyList();
      definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(O7MessagesApi.class), null, messagesApiFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      ModuleKt.addDefinition(module.getDefinitions(), definition);
      FenviVioApiFactory fenviVioApiFactory = FenviVioApiFactory.INSTANCE;
      options = module.makeOptions(false, false);
      qualifier = module.getRootScope();
      types = CollectionsKt.emptyList();
      // DashBoardRepositoryFactory requests O7FenviVioApi by this class.
      definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(O7FenviVioApi.class), null, fenviVioApiFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      // TripHistoryFactory also resolves O7FenviVioApi through this entry.
      ModuleKt.addDefinition(module.getDefinitions(), definition);
      TripsApiFactory tripsApiFactory = TripsApiFactory.INSTANCE;
      options = module.makeOptions(false, false);
      qualifier = module.getRootScope();
      types = CollectionsKt.emptyList();
      definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(O7TripsApi.class), null, tripsApiFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      // TripsRepositoryFactory resolves O7TripsApi through this entry.
      ModuleKt.addDefinition(module.getDefinitions(), definition);
      // ApiClientFactory asks scope for a Context, so resolving ApiClient also needs a Context
      // definition. SignInRepositoryFactory and SignInEmailViewModelFactory request ApiClient by this class.
      ApiClientFactory apiClientFactory = ApiClientFactory.INSTANCE;
      options = module.makeOptions(false, false);
      qualifier = module.getRootScope();
      types = CollectionsKt.emptyList();
      // The Context lookup runs inside ApiClientFactory.invoke, not here, so a Context definition
      // only has to be loaded by the time ApiClient is first resolved, not when this module is
      // built.
      definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ApiClient.class), null, apiClientFactory, Kind.Single, types, options, new Properties(new ConcurrentHashMap<>()));
      ModuleKt.addDefinition(module.getDefinitions(), definition);
   }

   static {
      // Runs during class initialisation, which AppModules triggers when its static apiModule
      // field reads INSTANCE, so the object exists before ModuleKt.module calls it.
      ApiModuleDefinition instance = new ApiModuleDefinition();
      INSTANCE = instance;
   }
}
