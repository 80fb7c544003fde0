package app.di;

import app.remoteconfig.FirebaseRemoteConfigRepository;
import app.consent.ConsentManager;
import app.challenge.repository.ChallengeRepository;
import app.competition.repository.CompetitionRepository;
import app.dashboard.repository.DashBoardRepositoryImplementation;
import app.dashboard.repository.TripsRepository;
import app.history.mapping.TripsRepositoryImpl;
import app.messages.data.MessagesRepository;
import app.profile.data.MyAccountRepositoryImpl;
import app.promo.wallet.repository.PromoWalletRepository;
import app.feature.fenvivio.repository.FenviVioRepository;
import app.scorecard.repository.ScorecardRepository;
import compare.repository.CompareRepository;
import performance.repository.PerformanceRepository;
import usage.repository.UsageRepository;
import app.feature.triphistory.repository.TripHistoryRepository;

import io.peltaren.safedriving.bluetooth.UserPreferenceRepository;
import io.peltaren.safedriving.onboarding.locationandactivity.ActivityRecognitionHelper;
import io.peltaren.safedriving.onboarding.locationandactivity.LocationAccessRepositoryImplementation;
import io.peltaren.safedriving.recordingobstacles.BatterySettingsRepositoryImplementation;
import io.peltaren.safedriving.signin.ExternalAuthenticationRepositoryImpl;
import io.peltaren.safedriving.signin.SignInRepositoryImplementation;

import j.a.c.e.c_2;
import j.a.c.e.d_2;
import j.a.c.e.e_2;

import java.util.List;

import kotlin.Unit;
import kotlin.i0.d.l;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Raw Function1 whose invoke registers 22 entries on the module. Each entry pairs a shared factory
 * INSTANCE with one class.
 */
final class ServicesModule extends Lambda implements Function1 {
    public static final ServicesModule INSTANCE = new ServicesModule();

    ServicesModule() {
        // Arity 1 matches the single argument of Function1.invoke.
        super(1);
    }

    // Registers every repository and helper of this module as a single definition.
    public final void registerDefinitions(j.a.c.i.a module) {
        l.g(module, "$receiver");
        // Every block repeats one pattern; only the factory and the class change. Factories in
        // this package pass these same classes to scope.g, so a key must match the class its
        // consumer asks for.
        ActivityRepositoryFactory activityRepositoryFactory = ActivityRepositoryFactory.INSTANCE;
        e_2 options = module.e(false, false);
        c_2 definitions = c_2.a;
        j.a.c.k.a qualifier = module.b();
        List secondaryTypes = kotlin.d0.l.g();
        // Pairing is by position in this call, not by name. ActivityRepositoryFactory is keyed
        // under MyAccountRepositoryImpl here.
        j.a.c.e.a definition = new j.a.c.e.a<>(qualifier, Reflection.getOrCreateKotlinClass(MyAccountRepositoryImpl.class), null, activityRepositoryFactory, d_2.Single, secondaryTypes, options, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition);

        PromoWalletFactory promoWalletFactory = PromoWalletFactory.INSTANCE;
        e_2 options2 = module.e(false, false);
        c_2 definitions2 = c_2.a;
        j.a.c.k.a qualifier2 = module.b();
        List secondaryTypes2 = kotlin.d0.l.g();
        // ChallengesFactory passes PromoWalletRepository's class to scope.g for its second
        // constructor argument.
        j.a.c.e.a definition2 = new j.a.c.e.a<>(qualifier2, Reflection.getOrCreateKotlinClass(PromoWalletRepository.class), null, promoWalletFactory, d_2.Single, secondaryTypes2, options2, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition2);

        ChallengesFactory challengesFactory = ChallengesFactory.INSTANCE;
        e_2 options3 = module.e(false, false);
        c_2 definitions3 = c_2.a;
        j.a.c.k.a qualifier3 = module.b();
        List secondaryTypes3 = kotlin.d0.l.g();
        // ChallengeRepository's factory also fetches O7ChallengesApi. None of the O7 api classes
        // are registered in this module.
        j.a.c.e.a definition3 = new j.a.c.e.a<>(qualifier3, Reflection.getOrCreateKotlinClass(ChallengeRepository.class), null, challengesFactory, d_2.Single, secondaryTypes3, options3, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition3);

        MessagesFactory messagesFactory = MessagesFactory.INSTANCE;
        e_2 options4 = module.e(false, false);
        c_2 definitions4 = c_2.a;
        j.a.c.k.a qualifier4 = module.b();
        List secondaryTypes4 = kotlin.d0.l.g();
        j.a.c.e.a definition4 = new j.a.c.e.a<>(qualifier4, Reflection.getOrCreateKotlinClass(MessagesRepository.class), null, messagesFactory, d_2.Single, secondaryTypes4, options4, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition4);

        FenviVioFactory fenviVioFactory = FenviVioFactory.INSTANCE;
        e_2 options5 = module.e(false, false);
        c_2 definitions5 = c_2.a;
        j.a.c.k.a qualifier5 = module.b();
        List secondaryTypes5 = kotlin.d0.l.g();
        // FenviVioManagerFactory passes FenviVioRepository's class to scope.g.
        j.a.c.e.a definition5 = new j.a.c.e.a<>(qualifier5, Reflection.getOrCreateKotlinClass(FenviVioRepository.class), null, fenviVioFactory, d_2.Single, secondaryTypes5, options5, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition5);

        TripsFactory tripsFactory = TripsFactory.INSTANCE;
        e_2 options6 = module.e(false, false);
        c_2 definitions6 = c_2.a;
        j.a.c.k.a qualifier6 = module.b();
        List secondaryTypes6 = kotlin.d0.l.g();
        // TripsRepositoryImpl and TripsRepository are two distinct keys built by different
        // factories.
        j.a.c.e.a definition6 = new j.a.c.e.a<>(qualifier6, Reflection.getOrCreateKotlinClass(TripsRepositoryImpl.class), null, tripsFactory, d_2.Single, secondaryTypes6, options6, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition6);

        UserFactory userFactory = UserFactory.INSTANCE;
        e_2 options7 = module.e(false, false);
        c_2 definitions7 = c_2.a;
        j.a.c.k.a qualifier7 = module.b();
        List secondaryTypes7 = kotlin.d0.l.g();
        // UserFactory is paired with ScorecardRepository, not with a user type.
        j.a.c.e.a definition7 = new j.a.c.e.a<>(qualifier7, Reflection.getOrCreateKotlinClass(ScorecardRepository.class), null, userFactory, d_2.Single, secondaryTypes7, options7, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition7);

        SessionStoreFactory sessionStoreFactory = SessionStoreFactory.INSTANCE;
        e_2 options8 = module.e(false, false);
        c_2 definitions8 = c_2.a;
        j.a.c.k.a qualifier8 = module.b();
        List secondaryTypes8 = kotlin.d0.l.g();
        // SessionManagerFactory passes UsageRepository's class to scope.g.
        j.a.c.e.a definition8 = new j.a.c.e.a<>(qualifier8, Reflection.getOrCreateKotlinClass(UsageRepository.class), null, sessionStoreFactory, d_2.Single, secondaryTypes8, options8, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition8);

        RouteStoreFactory routeStoreFactory = RouteStoreFactory.INSTANCE;
        e_2 options9 = module.e(false, false);
        c_2 definitions9 = c_2.a;
        j.a.c.k.a qualifier9 = module.b();
        List secondaryTypes9 = kotlin.d0.l.g();
        // RouteManagerFactory passes CompareRepository's class to scope.g.
        j.a.c.e.a definition9 = new j.a.c.e.a<>(qualifier9, Reflection.getOrCreateKotlinClass(CompareRepository.class), null, routeStoreFactory, d_2.Single, secondaryTypes9, options9, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition9);

        UserRepositoryFactory userRepositoryFactory = UserRepositoryFactory.INSTANCE;
        e_2 options10 = module.e(false, false);
        c_2 definitions10 = c_2.a;
        j.a.c.k.a qualifier10 = module.b();
        List secondaryTypes10 = kotlin.d0.l.g();
        // UserRepositoryFactory is paired with ConsentManager.
        j.a.c.e.a definition10 = new j.a.c.e.a<>(qualifier10, Reflection.getOrCreateKotlinClass(ConsentManager.class), null, userRepositoryFactory, d_2.Single, secondaryTypes10, options10, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition10);

        RecordingObstaclesFactory recordingObstaclesFactory = RecordingObstaclesFactory.INSTANCE;
        e_2 options11 = module.e(false, false);
        c_2 definitions11 = c_2.a;
        j.a.c.k.a qualifier11 = module.b();
        List secondaryTypes11 = kotlin.d0.l.g();
        // Keyed by the concrete implementation class, which is the class ObstacleRecorderFactory
        // passes to scope.g.
        j.a.c.e.a definition11 = new j.a.c.e.a<>(qualifier11, Reflection.getOrCreateKotlinClass(BatterySettingsRepositoryImplementation.class), null, recordingObstaclesFactory, d_2.Single, secondaryTypes11, options11, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition11);

        SignInSessionFactory signInSessionFactory = SignInSessionFactory.INSTANCE;
        e_2 options12 = module.e(false, false);
        c_2 definitions12 = c_2.a;
        j.a.c.k.a qualifier12 = module.b();
        List secondaryTypes12 = kotlin.d0.l.g();
        // Keyed by the concrete class, which is the class SignInManagerFactory passes to scope.g.
        j.a.c.e.a definition12 = new j.a.c.e.a<>(qualifier12, Reflection.getOrCreateKotlinClass(SignInRepositoryImplementation.class), null, signInSessionFactory, d_2.Single, secondaryTypes12, options12, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition12);

        ExternalAuthenticationFactory externalAuthenticationFactory = ExternalAuthenticationFactory.INSTANCE;
        e_2 options13 = module.e(false, false);
        c_2 definitions13 = c_2.a;
        j.a.c.k.a qualifier13 = module.b();
        List secondaryTypes13 = kotlin.d0.l.g();
        j.a.c.e.a definition13 = new j.a.c.e.a<>(qualifier13, Reflection.getOrCreateKotlinClass(ExternalAuthenticationRepositoryImpl.class), null, externalAuthenticationFactory, d_2.Single, secondaryTypes13, options13, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition13);

        BluetoothUploaderFactory bluetoothUploaderFactory = BluetoothUploaderFactory.INSTANCE;
        e_2 options14 = module.e(false, false);
        c_2 definitions14 = c_2.a;
        j.a.c.k.a qualifier14 = module.b();
        List secondaryTypes14 = kotlin.d0.l.g();
        // BluetoothUploaderFactory is paired with UserPreferenceRepository.
        j.a.c.e.a definition14 = new j.a.c.e.a<>(qualifier14, Reflection.getOrCreateKotlinClass(UserPreferenceRepository.class), null, bluetoothUploaderFactory, d_2.Single, secondaryTypes14, options14, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition14);

        StorageHelperFactory storageHelperFactory = StorageHelperFactory.INSTANCE;
        e_2 options15 = module.e(false, false);
        c_2 definitions15 = c_2.a;
        j.a.c.k.a qualifier15 = module.b();
        List secondaryTypes15 = kotlin.d0.l.g();
        // StorageHelperFactory is paired with FirebaseRemoteConfigRepository.
        j.a.c.e.a definition15 = new j.a.c.e.a<>(qualifier15, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfigRepository.class), null, storageHelperFactory, d_2.Single, secondaryTypes15, options15, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition15);

        LocationActivityPageFactory locationActivityPageFactory = LocationActivityPageFactory.INSTANCE;
        e_2 options16 = module.e(false, false);
        c_2 definitions16 = c_2.a;
        j.a.c.k.a qualifier16 = module.b();
        List secondaryTypes16 = kotlin.d0.l.g();
        // LocationActivityPageFactory is paired with LocationAccessRepositoryImplementation.
        j.a.c.e.a definition16 = new j.a.c.e.a<>(qualifier16, Reflection.getOrCreateKotlinClass(LocationAccessRepositoryImplementation.class), null, locationActivityPageFactory, d_2.Single, secondaryTypes16, options16, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition16);

        LocationActivityHelperFactory locationActivityHelperFactory = LocationActivityHelperFactory.INSTANCE;
        e_2 options17 = module.e(false, false);
        c_2 definitions17 = c_2.a;
        j.a.c.k.a qualifier17 = module.b();
        List secondaryTypes17 = kotlin.d0.l.g();
        j.a.c.e.a definition17 = new j.a.c.e.a<>(qualifier17, Reflection.getOrCreateKotlinClass(ActivityRecognitionHelper.class), null, locationActivityHelperFactory, d_2.Single, secondaryTypes17, options17, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition17);

        FenviVioSyncFactory fenviVioSyncFactory = FenviVioSyncFactory.INSTANCE;
        e_2 options18 = module.e(false, false);
        c_2 definitions18 = c_2.a;
        j.a.c.k.a qualifier18 = module.b();
        List secondaryTypes18 = kotlin.d0.l.g();
        // FenviVioSyncFactory is paired with DashBoardRepositoryImplementation.
        j.a.c.e.a definition18 = new j.a.c.e.a<>(qualifier18, Reflection.getOrCreateKotlinClass(DashBoardRepositoryImplementation.class), null, fenviVioSyncFactory, d_2.Single, secondaryTypes18, options18, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition18);

        TripsRepositoryFactory tripsRepositoryFactory = TripsRepositoryFactory.INSTANCE;
        e_2 options19 = module.e(false, false);
        c_2 definitions19 = c_2.a;
        j.a.c.k.a qualifier19 = module.b();
        List secondaryTypes19 = kotlin.d0.l.g();
        j.a.c.e.a definition19 = new j.a.c.e.a<>(qualifier19, Reflection.getOrCreateKotlinClass(TripsRepository.class), null, tripsRepositoryFactory, d_2.Single, secondaryTypes19, options19, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition19);

        CompetitionRepositoryFactory competitionRepositoryFactory = CompetitionRepositoryFactory.INSTANCE;
        e_2 options20 = module.e(false, false);
        c_2 definitions20 = c_2.a;
        j.a.c.k.a qualifier20 = module.b();
        List secondaryTypes20 = kotlin.d0.l.g();
        j.a.c.e.a definition20 = new j.a.c.e.a<>(qualifier20, Reflection.getOrCreateKotlinClass(CompetitionRepository.class), null, competitionRepositoryFactory, d_2.Single, secondaryTypes20, options20, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition20);

        TripHistoryFactory tripHistoryFactory = TripHistoryFactory.INSTANCE;
        e_2 options21 = module.e(false, false);
        c_2 definitions21 = c_2.a;
        j.a.c.k.a qualifier21 = module.b();
        List secondaryTypes21 = kotlin.d0.l.g();
        j.a.c.e.a definition21 = new j.a.c.e.a<>(qualifier21, Reflection.getOrCreateKotlinClass(TripHistoryRepository.class), null, tripHistoryFactory, d_2.Single, secondaryTypes21, options21, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition21);

        ScoreCardFactory scoreCardFactory = ScoreCardFactory.INSTANCE;
        e_2 options22 = module.e(false, false);
        c_2 definitions22 = c_2.a;
        j.a.c.k.a qualifier22 = module.b();
        List secondaryTypes22 = kotlin.d0.l.g();
        // ScoreCardFactory is paired with PerformanceRepository. ScorecardRepository is
        // UserFactory's entry.
        j.a.c.e.a definition22 = new j.a.c.e.a<>(qualifier22, Reflection.getOrCreateKotlinClass(PerformanceRepository.class), null, scoreCardFactory, d_2.Single, secondaryTypes22, options22, null, 128, null);
        j.a.c.i.b_2.a(module.a(), definition22);
    }

    @Override
    public Object invoke(Object module) {
        // Any argument that is not a j.a.c.i.a throws ClassCastException here. A null argument
        // passes the cast and reaches l.g.
        registerDefinitions((j.a.c.i.a) module);
        // Function1 must return an Object; Unit.INSTANCE is Kotlin's value for no result.
        return Unit.INSTANCE;
    }
}
