/*
 * Registers the services module's Koin definitions: invoke receives the Module, and
 * registerDefinitions adds 22 singleton definitions to it. Each definition pairs a factory's
 * INSTANCE with the class a lookup must name. Every entry uses the root scope, no qualifier, no
 * secondary types and override off. Factories run later, when their class is first resolved; one
 * entry asks to be built at start. Factories can depend on each other through scope.get, as
 * ChallengesFactory does on the PromoWalletRepository entry, so both keys must stay registered.
 */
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
import fenvivio.repository.FenviVioRepository;
import app.scorecard.repository.ScorecardRepository;
import compare.repository.CompareRepository;
import performance.repository.PerformanceRepository;
import usage.repository.UsageRepository;
import app.feature.triphistory.repository.TripHistoryRepository;

import io.peltaren.safedriving.bluetooth.UserPreferenceRepository;
import io.peltaren.safedriving.onboarding.locationandactivity.ActivityRecognitionHelper;
import io.peltaren.safedriving.onboarding.locationandactivity.LocationAccessRepositoryImplementation;
import io.peltaren.safedriving.recordingobstacles.BatterySettingsRepositoryImplementation;
import io.peltaren.safedriving.signin.ExternalAuthenticationRepositoryImplementation;
import io.peltaren.safedriving.signin.SignInRepositoryImplementation;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ServicesModule extends Lambda implements Function1 {
    /**
     * Holds no state, so each use registers the same 22 definitions into whatever Module it is
     * given.
     */
    public static final ServicesModule INSTANCE = new ServicesModule();

    ServicesModule() {
        // Arity 1 matches invoke, which takes the Module.
        super(1);
    }

    // Registers every repository and helper of this module as a single definition.
    public final void registerDefinitions(Module module) {
        // Throws before any definition is added if module is null, so a null call leaves nothing
        // half registered.
        Intrinsics.checkParameterIsNotNull(module, "$receiver");
        // Every block repeats one pattern; only the factory and the class change. Factories in
        // this package pass these same classes to scope.get, so a key must match the class its
        // consumer asks for.
        MyAccountRepositoryFactory myAccountRepositoryFactory = MyAccountRepositoryFactory.INSTANCE;
        // makeOptions(false, false) requests no override and no creation at start for this entry.
        // Compare options15, which passes true as the second flag.
        Options options = module.makeOptions(false, false);
        // The root scope's qualifier goes first in BeanDefinition, placing the entry in the root
        // scope, so one singleton serves every lookup made against it.
        Qualifier qualifier = module.getRootScope();
        // With an empty list, the entry is bound to its primary class only. A lookup by an
        // interface or supertype of that class will not find it.
        List secondaryTypes = CollectionsKt.emptyList();
        // Pairing is by position in this call, not by name. MyAccountRepositoryFactory is keyed
        // under MyAccountRepositoryImpl here.
        BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(MyAccountRepositoryImpl.class), null, myAccountRepositoryFactory, Kind.Single, secondaryTypes, options, new Properties(new ConcurrentHashMap<>()));
        // Adds to the module's definition set. All 22 key classes in this method are distinct, so
        // no two entries here compete for one lookup.
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition);

        // The instance this factory builds is cached and handed to ChallengesFactory as well as to
        // any direct consumer.
        PromoWalletFactory promoWalletFactory = PromoWalletFactory.INSTANCE;
        Options options2 = module.makeOptions(false, false);
        Qualifier qualifier2 = module.getRootScope();
        List secondaryTypes2 = CollectionsKt.emptyList();
        // ChallengesFactory passes PromoWalletRepository's class to scope.get for its second
        // constructor argument.
        BeanDefinition definition2 = new BeanDefinition<>(qualifier2, Reflection.getOrCreateKotlinClass(PromoWalletRepository.class), null, promoWalletFactory, Kind.Single, secondaryTypes2, options2, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition2);

        // Block order does not drive construction: ChallengesFactory resolves
        // PromoWalletRepository only when it is invoked, not when this entry is added.
        ChallengesFactory challengesFactory = ChallengesFactory.INSTANCE;
        Options options3 = module.makeOptions(false, false);
        Qualifier qualifier3 = module.getRootScope();
        List secondaryTypes3 = CollectionsKt.emptyList();
        // Kind.Single: the ChallengeRepository built on first lookup is cached and returned for
        // every later lookup in the root scope.
        BeanDefinition definition3 = new BeanDefinition<>(qualifier3, Reflection.getOrCreateKotlinClass(ChallengeRepository.class), null, challengesFactory, Kind.Single, secondaryTypes3, options3, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition3);

        MessagesFactory messagesFactory = MessagesFactory.INSTANCE;
        Options options4 = module.makeOptions(false, false);
        Qualifier qualifier4 = module.getRootScope();
        List secondaryTypes4 = CollectionsKt.emptyList();
        // MessagesFactory needs only O7MessagesApi, so this entry depends on nothing else
        // registered in this method.
        BeanDefinition definition4 = new BeanDefinition<>(qualifier4, Reflection.getOrCreateKotlinClass(MessagesRepository.class), null, messagesFactory, Kind.Single, secondaryTypes4, options4, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition4);

        FenviVioFactory fenviVioFactory = FenviVioFactory.INSTANCE;
        Options options5 = module.makeOptions(false, false);
        Qualifier qualifier5 = module.getRootScope();
        List secondaryTypes5 = CollectionsKt.emptyList();
        // TransactionListViewModelFactory passes FenviVioRepository's class to scope.get.
        BeanDefinition definition5 = new BeanDefinition<>(qualifier5, Reflection.getOrCreateKotlinClass(FenviVioRepository.class), null, fenviVioFactory, Kind.Single, secondaryTypes5, options5, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition5);

        // TripsFactory builds TripsRepositoryImpl from app.history.mapping around an O7TripsApi.
        TripsFactory tripsFactory = TripsFactory.INSTANCE;
        Options options6 = module.makeOptions(false, false);
        Qualifier qualifier6 = module.getRootScope();
        List secondaryTypes6 = CollectionsKt.emptyList();
        // Keyed by the concrete TripsRepositoryImpl class, so callers must ask for that exact
        // class to get TripsFactory's object.
        BeanDefinition definition6 = new BeanDefinition<>(qualifier6, Reflection.getOrCreateKotlinClass(TripsRepositoryImpl.class), null, tripsFactory, Kind.Single, secondaryTypes6, options6, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition6);

        // ScorecardRepositoryFactory resolves O7UserApi, which no block in this method registers,
        // so that api must come from another definition the scope can reach.
        ScorecardRepositoryFactory scorecardRepositoryFactory = ScorecardRepositoryFactory.INSTANCE;
        Options options7 = module.makeOptions(false, false);
        Qualifier qualifier7 = module.getRootScope();
        List secondaryTypes7 = CollectionsKt.emptyList();
        // ScorecardRepositoryFactory is paired with ScorecardRepository, not with a user type.
        BeanDefinition definition7 = new BeanDefinition<>(qualifier7, Reflection.getOrCreateKotlinClass(ScorecardRepository.class), null, scorecardRepositoryFactory, Kind.Single, secondaryTypes7, options7, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition7);

        UsageRepositoryFactory usageRepositoryFactory = UsageRepositoryFactory.INSTANCE;
        Options options8 = module.makeOptions(false, false);
        Qualifier qualifier8 = module.getRootScope();
        List secondaryTypes8 = CollectionsKt.emptyList();
        // UsageViewModelFactory passes UsageRepository's class to scope.get.
        BeanDefinition definition8 = new BeanDefinition<>(qualifier8, Reflection.getOrCreateKotlinClass(UsageRepository.class), null, usageRepositoryFactory, Kind.Single, secondaryTypes8, options8, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition8);

        CompareRepositoryFactory compareRepositoryFactory = CompareRepositoryFactory.INSTANCE;
        Options options9 = module.makeOptions(false, false);
        Qualifier qualifier9 = module.getRootScope();
        List secondaryTypes9 = CollectionsKt.emptyList();
        // CompareViewModelFactory passes CompareRepository's class to scope.get.
        BeanDefinition definition9 = new BeanDefinition<>(qualifier9, Reflection.getOrCreateKotlinClass(CompareRepository.class), null, compareRepositoryFactory, Kind.Single, secondaryTypes9, options9, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition9);

        ConsentManagerFactory consentManagerFactory = ConsentManagerFactory.INSTANCE;
        Options options10 = module.makeOptions(false, false);
        Qualifier qualifier10 = module.getRootScope();
        List secondaryTypes10 = CollectionsKt.emptyList();
        // ConsentManagerFactory is paired with ConsentManager.
        BeanDefinition definition10 = new BeanDefinition<>(qualifier10, Reflection.getOrCreateKotlinClass(ConsentManager.class), null, consentManagerFactory, Kind.Single, secondaryTypes10, options10, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition10);

        BatterySettingsRepositoryFactory batterySettingsRepositoryFactory = BatterySettingsRepositoryFactory.INSTANCE;
        Options options11 = module.makeOptions(false, false);
        Qualifier qualifier11 = module.getRootScope();
        List secondaryTypes11 = CollectionsKt.emptyList();
        // Keyed by the concrete implementation class, which is the class RecordingObstaclesViewModelFactory
        // passes to scope.get.
        BeanDefinition definition11 = new BeanDefinition<>(qualifier11, Reflection.getOrCreateKotlinClass(BatterySettingsRepositoryImplementation.class), null, batterySettingsRepositoryFactory, Kind.Single, secondaryTypes11, options11, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition11);

        SignInRepositoryFactory signInRepositoryFactory = SignInRepositoryFactory.INSTANCE;
        Options options12 = module.makeOptions(false, false);
        Qualifier qualifier12 = module.getRootScope();
        List secondaryTypes12 = CollectionsKt.emptyList();
        // Keyed by the concrete class, which is the class SignInEmailViewModelFactory passes to scope.get.
        BeanDefinition definition12 = new BeanDefinition<>(qualifier12, Reflection.getOrCreateKotlinClass(SignInRepositoryImplementation.class), null, signInRepositoryFactory, Kind.Single, secondaryTypes12, options12, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition12);

        // Keyed by the concrete implementation class, like the battery and sign-in entries before
        // it. Secondary types stay empty, so a lookup by any interface it implements finds
        // nothing.
        ExternalAuthenticationFactory externalAuthenticationFactory = ExternalAuthenticationFactory.INSTANCE;
        Options options13 = module.makeOptions(false, false);
        Qualifier qualifier13 = module.getRootScope();
        List secondaryTypes13 = CollectionsKt.emptyList();
        BeanDefinition definition13 = new BeanDefinition<>(qualifier13, Reflection.getOrCreateKotlinClass(ExternalAuthenticationRepositoryImplementation.class), null, externalAuthenticationFactory, Kind.Single, secondaryTypes13, options13, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition13);

        UserPreferenceRepositoryFactory userPreferenceRepositoryFactory = UserPreferenceRepositoryFactory.INSTANCE;
        Options options14 = module.makeOptions(false, false);
        Qualifier qualifier14 = module.getRootScope();
        List secondaryTypes14 = CollectionsKt.emptyList();
        // UserPreferenceRepositoryFactory is paired with UserPreferenceRepository.
        BeanDefinition definition14 = new BeanDefinition<>(qualifier14, Reflection.getOrCreateKotlinClass(UserPreferenceRepository.class), null, userPreferenceRepositoryFactory, Kind.Single, secondaryTypes14, options14, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition14);

        // This is the only block that passes true as the second makeOptions flag. That asks Koin
        // to build the instance when it starts rather than on first lookup.
        FirebaseRemoteConfigRepositoryFactory firebaseRemoteConfigRepositoryFactory = FirebaseRemoteConfigRepositoryFactory.INSTANCE;
        // created at start: its constructor fetches the remote config (extra menu items) into UserPrefs
        Options options15 = module.makeOptions(false, true);
        Qualifier qualifier15 = module.getRootScope();
        List secondaryTypes15 = CollectionsKt.emptyList();
        // FirebaseRemoteConfigRepositoryFactory is paired with FirebaseRemoteConfigRepository.
        BeanDefinition definition15 = new BeanDefinition<>(qualifier15, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfigRepository.class), null, firebaseRemoteConfigRepositoryFactory, Kind.Single, secondaryTypes15, options15, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition15);

        LocationAccessRepositoryFactory locationAccessRepositoryFactory = LocationAccessRepositoryFactory.INSTANCE;
        Options options16 = module.makeOptions(false, false);
        Qualifier qualifier16 = module.getRootScope();
        List secondaryTypes16 = CollectionsKt.emptyList();
        // LocationAccessRepositoryFactory is paired with LocationAccessRepositoryImplementation.
        BeanDefinition definition16 = new BeanDefinition<>(qualifier16, Reflection.getOrCreateKotlinClass(LocationAccessRepositoryImplementation.class), null, locationAccessRepositoryFactory, Kind.Single, secondaryTypes16, options16, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition16);

        // ActivityRecognitionHelper is registered like the repositories: a root-scope single keyed
        // by its own class.
        ActivityRecognitionHelperFactory activityRecognitionHelperFactory = ActivityRecognitionHelperFactory.INSTANCE;
        Options options17 = module.makeOptions(false, false);
        Qualifier qualifier17 = module.getRootScope();
        List secondaryTypes17 = CollectionsKt.emptyList();
        BeanDefinition definition17 = new BeanDefinition<>(qualifier17, Reflection.getOrCreateKotlinClass(ActivityRecognitionHelper.class), null, activityRecognitionHelperFactory, Kind.Single, secondaryTypes17, options17, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition17);

        DashBoardRepositoryFactory dashBoardRepositoryFactory = DashBoardRepositoryFactory.INSTANCE;
        Options options18 = module.makeOptions(false, false);
        Qualifier qualifier18 = module.getRootScope();
        List secondaryTypes18 = CollectionsKt.emptyList();
        // DashBoardRepositoryFactory is paired with DashBoardRepositoryImplementation.
        BeanDefinition definition18 = new BeanDefinition<>(qualifier18, Reflection.getOrCreateKotlinClass(DashBoardRepositoryImplementation.class), null, dashBoardRepositoryFactory, Kind.Single, secondaryTypes18, options18, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition18);

        TripsRepositoryFactory tripsRepositoryFactory = TripsRepositoryFactory.INSTANCE;
        Options options19 = module.makeOptions(false, false);
        Qualifier qualifier19 = module.getRootScope();
        List secondaryTypes19 = CollectionsKt.emptyList();
        // TripsRepository, from app.dashboard.repository, is a different key from
        // TripsRepositoryImpl above. TripsRepositoryFactory serves this one and TripsFactory the
        // other, so each gives its own singleton.
        BeanDefinition definition19 = new BeanDefinition<>(qualifier19, Reflection.getOrCreateKotlinClass(TripsRepository.class), null, tripsRepositoryFactory, Kind.Single, secondaryTypes19, options19, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition19);

        CompetitionRepositoryFactory competitionRepositoryFactory = CompetitionRepositoryFactory.INSTANCE;
        Options options20 = module.makeOptions(false, false);
        Qualifier qualifier20 = module.getRootScope();
        List secondaryTypes20 = CollectionsKt.emptyList();
        BeanDefinition definition20 = new BeanDefinition<>(qualifier20, Reflection.getOrCreateKotlinClass(CompetitionRepository.class), null, competitionRepositoryFactory, Kind.Single, secondaryTypes20, options20, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition20);

        TripHistoryFactory tripHistoryFactory = TripHistoryFactory.INSTANCE;
        Options options21 = module.makeOptions(false, false);
        Qualifier qualifier21 = module.getRootScope();
        List secondaryTypes21 = CollectionsKt.emptyList();
        // TripHistoryRepository is a third trips-related key, distinct from both
        // TripsRepositoryImpl and TripsRepository, and resolves to its own singleton.
        BeanDefinition definition21 = new BeanDefinition<>(qualifier21, Reflection.getOrCreateKotlinClass(TripHistoryRepository.class), null, tripHistoryFactory, Kind.Single, secondaryTypes21, options21, new Properties(new ConcurrentHashMap<>()));
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition21);

        PerformanceRepositoryFactory performanceRepositoryFactory = PerformanceRepositoryFactory.INSTANCE;
        Options options22 = module.makeOptions(false, false);
        Qualifier qualifier22 = module.getRootScope();
        List secondaryTypes22 = CollectionsKt.emptyList();
        // PerformanceRepositoryFactory is paired with PerformanceRepository. ScorecardRepository is
        // ScorecardRepositoryFactory's entry.
        BeanDefinition definition22 = new BeanDefinition<>(qualifier22, Reflection.getOrCreateKotlinClass(PerformanceRepository.class), null, performanceRepositoryFactory, Kind.Single, secondaryTypes22, options22, new Properties(new ConcurrentHashMap<>()));
        // Last of the 22 entries. Nothing is returned; the module changes in place through its
        // definition set.
        org.koin.core.module.ModuleKt.addDefinition(module.getDefinitions(), definition22);
    }

    /**
     * Overrides Function1.invoke with Object types, so the Module cast happens inside the body
     * rather than in the signature.
     */
    @Override
    public Object invoke(Object module) {
        // Any argument that is not a Module throws ClassCastException here. A null argument
        // passes the cast and reaches Intrinsics.checkParameterIsNotNull.
        registerDefinitions((Module) module);
        // registerDefinitions returns nothing, so invoke yields Kotlin's Unit value as its
        // Function1 result.
        return Unit.INSTANCE;
    }
}
