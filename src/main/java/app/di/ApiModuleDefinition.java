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

import j.a.c.e.c;
import j.a.c.e.d;
import j.a.c.e.e;
import j.a.c.i.b;

import java.util.List;

import kotlin.a0;
import kotlin.i0.c.l;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Holds the API module's definitions; AppModules passes its single INSTANCE when it builds
 * apiModule.
 */
final class ApiModuleDefinition extends m implements l {
   public static final ApiModuleDefinition INSTANCE;

   ApiModuleDefinition() {
      super(1);
   }

   @Override
   public Object invoke(Object module) {
      // A module argument of any other type fails here with ClassCastException, before anything is
      // registered.
      this.registerApis((j.a.c.i.a) module);
      return a0.a;
   }

   // Registers each REST API and the API client as a single definition.
   public final void registerApis(j.a.c.i.a module) {
      // Each block below repeats the same steps: it takes fresh options and a qualifier from
      // module, then adds one d.Single definition keyed by the class given to y.b.
      AuthenticationApiFactory authenticationApiFactory = AuthenticationApiFactory.INSTANCE;
      e options = module.e(false, false);
      c definitions = c.a;
      j.a.c.k.a qualifier = module.b();
      List types = kotlin.d0.l.g();
      j.a.c.e.a definition = new j.a.c.e.a<>(qualifier, y.b(O7AuthenticationApi.class), null, authenticationApiFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
      UserApiFactory userApiFactory = UserApiFactory.INSTANCE;
      options = module.e(false, false);
      definitions = c.a;
      qualifier = module.b();
      types = kotlin.d0.l.g();
      // UserRepositoryFactory, BluetoothUploaderFactory, FenviVioSyncFactory and
      // ActivityRepositoryFactory all request O7UserApi by this class, so they depend on this
      // entry.
      definition = new j.a.c.e.a<>(qualifier, y.b(O7UserApi.class), null, userApiFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
      PromoWalletApiFactory promoWalletApiFactory = PromoWalletApiFactory.INSTANCE;
      options = module.e(false, false);
      definitions = c.a;
      qualifier = module.b();
      types = kotlin.d0.l.g();
      definition = new j.a.c.e.a<>(qualifier, y.b(O7PromoWalletApi.class), null, promoWalletApiFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
      CompetitionApiFactory competitionApiFactory = CompetitionApiFactory.INSTANCE;
      options = module.e(false, false);
      definitions = c.a;
      qualifier = module.b();
      types = kotlin.d0.l.g();
      definition = new j.a.c.e.a<>(qualifier, y.b(O7CompetitionApi.class), null, competitionApiFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
      ChallengesApiFactory challengesApiFactory = ChallengesApiFactory.INSTANCE;
      options = module.e(false, false);
      definitions = c.a;
      qualifier = module.b();
      types = kotlin.d0.l.g();
      definition = new j.a.c.e.a<>(qualifier, y.b(O7ChallengesApi.class), null, challengesApiFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
      MessagesApiFactory messagesApiFactory = MessagesApiFactory.INSTANCE;
      options = module.e(false, false);
      definitions = c.a;
      qualifier = module.b();
      types = kotlin.d0.l.g();
      definition = new j.a.c.e.a<>(qualifier, y.b(O7MessagesApi.class), null, messagesApiFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
      FenviVioApiFactory fenviVioApiFactory = FenviVioApiFactory.INSTANCE;
      options = module.e(false, false);
      definitions = c.a;
      qualifier = module.b();
      types = kotlin.d0.l.g();
      // FenviVioSyncFactory requests O7FenviVioApi by this class.
      definition = new j.a.c.e.a<>(qualifier, y.b(O7FenviVioApi.class), null, fenviVioApiFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
      TripsApiFactory tripsApiFactory = TripsApiFactory.INSTANCE;
      options = module.e(false, false);
      definitions = c.a;
      qualifier = module.b();
      types = kotlin.d0.l.g();
      definition = new j.a.c.e.a<>(qualifier, y.b(O7TripsApi.class), null, tripsApiFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
      // AppClientFactory asks scope for a Context, so resolving ApiClient also needs a Context
      // definition. SignInSessionFactory and SignInManagerFactory request ApiClient by this class.
      AppClientFactory appClientFactory = AppClientFactory.INSTANCE;
      options = module.e(false, false);
      definitions = c.a;
      qualifier = module.b();
      types = kotlin.d0.l.g();
      definition = new j.a.c.e.a<>(qualifier, y.b(ApiClient.class), null, appClientFactory, d.Single, types, options, null, 128, null);
      b.a(module.a(), definition);
   }

   static {
      // INSTANCE is set once, when the class loads. AppModules reads it in its own static
      // initializer.
      ApiModuleDefinition instance = new ApiModuleDefinition();
      INSTANCE = instance;
   }
}
