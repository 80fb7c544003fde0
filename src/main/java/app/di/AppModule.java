package app.di;

import performance.viewmodel.PerformanceViewModel;
import usage.viewmodel.UsageViewModel;
import challenge.viewmodel.AcceptChallengeViewModel;
import challenge.viewmodel.ChallengeViewModel;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.remoteconfig.RemoteConfigViewModel;
import app.dashboard.trips.DashboardTripsViewModel;
import app.dashboard.viewmodel.ProfileCampaignViewModel;
import app.dashboard.viewmodel.ScorecardOverviewViewModel;
import app.dashboard.viewmodel.SettingsStateViewModel;
import app.dashboard.viewmodel.TripDashboardViewModel;
import app.menu.viewmodel.ExtraMenuViewModel;
import app.messages.viewmodel.MessagesViewModel;
import app.navigation.OnBoardingViewModel;
import app.profile.action.AboutViewModel;
import app.profile.action.ProfileSharedViewModel;
import app.fenvivio.viewmodel.FeatureAvailabilityViewModel;
import app.fenvivio.viewmodel.FenviVioViewModel;
import app.scorecard.viewmodel.ScorecardViewModel;
import app.transactions.TransactionListViewModel;
import app.transactions.TransactionsViewModel;
import menu.trips.characterization.TripViewModel;
import app.promo.wallet.viewmodel.PromoWalletViewModel;

import io.peltaren.safedriving.bluetooth.TripSettingsViewModel;
import io.peltaren.safedriving.menu.bottomnavigation.viewmodel.NavigationViewModel;
import io.peltaren.safedriving.recordingobstacles.RecordingObstaclesViewModel;
import io.peltaren.safedriving.signin.SignInEmailViewModel;

import j.a.c.e.c_2;
import j.a.c.e.d_2;
import j.a.c.e.e_2;
import j.a.c.i.b_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Koin DI module for Application
 * Registers a view model factory definition for each view model.
 */
final class AppModule extends Lambda implements Function1 {
    /**
     * The class holds no fields besides this one, so a single shared instance serves every use.
     * Nothing in this class creates another one.
     */
    public static final AppModule INSTANCE = new AppModule();
    AppModule() {
        // Arity 1 tells the Kotlin lambda base class that this function takes one parameter,
        // matching Function1 and invoke(Object).
        super(1);
    }

    /**
     * Registers thirty-six view model definitions on the given module, one per block. Every block
     * is built the same way: a shared factory object, options and a qualifier read from the
     * module, and a view model class literal as the key. Each block reads only the module and its
     * own locals, so blocks can be added or removed on their own. A new entry should copy a whole
     * block and change only the factory and the class literal.
     */
    public final void defineModules(j.a.c.i.a module) {
        // Each factory is taken from its own shared static field, so registering does not create
        // factory objects. Some factories expose that field as instance and others as INSTANCE;
        // use whichever the factory declares.
        OnboardingPermissionsFactory factory = OnboardingPermissionsFactory.instance;
        // Every block uses exactly these arguments. Keep them the same in a new block so its
        // definition is built like the rest of the module.
        e_2 options = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind = c_2.a;
        j.a.c.k.a qualifier = module.b();
        List emptyList = kotlin.d0.l.g();
        // The factory and the class literal are tied together by sitting in this one constructor
        // call, not by their names. Whatever object the factory variable holds is what this
        // definition uses for OnBoardingViewModel. When adding or moving a block, change the
        // factory variable and the class literal together.
        j.a.c.e.a definition = new j.a.c.e.a<>(qualifier, Reflection.b(OnBoardingViewModel.class), null, factory, d_2.Factory, emptyList, options, null, 128, null);
        // Both calls receive the same fully constructed definition, in this order. A block must
        // not hand over a definition variable that belongs to another block, or that class would
        // be passed twice and its own definition not at all.
        b_2.a(module.a(), definition);
        j.a.b.a.d.a.a(definition);

        DeviceStatusFactory factory2 = DeviceStatusFactory.instance;
        e_2 options2 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind2 = c_2.a;
        j.a.c.k.a qualifier2 = module.b();
        List emptyList2 = kotlin.d0.l.g();
        // DeviceStatusFactory is passed here alongside ProfileViewModel. A factory's name does not
        // tell which view model it is paired with, so read the class literal in the same call to
        // find a pairing.
        j.a.c.e.a definition2 = new j.a.c.e.a<>(qualifier2, Reflection.b(app.profile.action.ProfileViewModel.class), null, factory2, d_2.Factory, emptyList2, options2, null, 128, null);
        b_2.a(module.a(), definition2);
        j.a.b.a.d.a.a(definition2);

        ProfileServiceFactory factory3 = ProfileServiceFactory.instance;
        e_2 options3 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind3 = c_2.a;
        j.a.c.k.a qualifier3 = module.b();
        List emptyList3 = kotlin.d0.l.g();
        j.a.c.e.a definition3 = new j.a.c.e.a<>(qualifier3, Reflection.b(PromoWalletViewModel.class), null, factory3, d_2.Factory, emptyList3, options3, null, 128, null);
        b_2.a(module.a(), definition3);
        j.a.b.a.d.a.a(definition3);

        SecurityServiceFactory factory4 = SecurityServiceFactory.instance;
        e_2 options4 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind4 = c_2.a;
        j.a.c.k.a qualifier4 = module.b();
        List emptyList4 = kotlin.d0.l.g();
        j.a.c.e.a definition4 = new j.a.c.e.a<>(qualifier4, Reflection.b(app.competition.viewmodel.CompetitionViewModel.class), null, factory4, d_2.Factory, emptyList4, options4, null, 128, null);
        b_2.a(module.a(), definition4);
        j.a.b.a.d.a.a(definition4);

        ReportRepositoryFactory factory5 = ReportRepositoryFactory.instance;
        e_2 options5 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind5 = c_2.a;
        j.a.c.k.a qualifier5 = module.b();
        List emptyList5 = kotlin.d0.l.g();
        j.a.c.e.a definition5 = new j.a.c.e.a<>(qualifier5, Reflection.b(CompetitionStatusViewModel.class), null, factory5, d_2.Factory, emptyList5, options5, null, 128, null);
        b_2.a(module.a(), definition5);
        j.a.b.a.d.a.a(definition5);

        TripRepositoryFactory factory6 = TripRepositoryFactory.instance;
        e_2 options6 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind6 = c_2.a;
        j.a.c.k.a qualifier6 = module.b();
        List emptyList6 = kotlin.d0.l.g();
        j.a.c.e.a definition6 = new j.a.c.e.a<>(qualifier6, Reflection.b(MessagesViewModel.class), null, factory6, d_2.Factory, emptyList6, options6, null, 128, null);
        b_2.a(module.a(), definition6);
        j.a.b.a.d.a.a(definition6);

        DrivingDataRepositoryFactory factory7 = DrivingDataRepositoryFactory.instance;
        e_2 options7 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind7 = c_2.a;
        j.a.c.k.a qualifier7 = module.b();
        List emptyList7 = kotlin.d0.l.g();
        j.a.c.e.a definition7 = new j.a.c.e.a<>(qualifier7, Reflection.b(TransactionsViewModel.class), null, factory7, d_2.Factory, emptyList7, options7, null, 128, null);
        b_2.a(module.a(), definition7);
        j.a.b.a.d.a.a(definition7);

        SyncStoreFactory factory8 = SyncStoreFactory.instance;
        e_2 options8 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind8 = c_2.a;
        j.a.c.k.a qualifier8 = module.b();
        List emptyList8 = kotlin.d0.l.g();
        j.a.c.e.a definition8 = new j.a.c.e.a<>(qualifier8, Reflection.b(app.trips.characterization.TripsViewModel.class), null, factory8, d_2.Factory, emptyList8, options8, null, 128, null);
        b_2.a(module.a(), definition8);
        j.a.b.a.d.a.a(definition8);

        HistoryRepositoryFactory factory9 = HistoryRepositoryFactory.instance;
        e_2 options9 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind9 = c_2.a;
        j.a.c.k.a qualifier9 = module.b();
        List emptyList9 = kotlin.d0.l.g();
        j.a.c.e.a definition9 = new j.a.c.e.a<>(qualifier9, Reflection.b(ScorecardViewModel.class), null, factory9, d_2.Factory, emptyList9, options9, null, 128, null);
        b_2.a(module.a(), definition9);
        j.a.b.a.d.a.a(definition9);

        // This factory's field is INSTANCE rather than instance; the block is otherwise built the
        // same as the others.
        SessionManagerFactory factory10 = SessionManagerFactory.INSTANCE;
        e_2 options10 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind10 = c_2.a;
        j.a.c.k.a qualifier10 = module.b();
        List emptyList10 = kotlin.d0.l.g();
        j.a.c.e.a definition10 = new j.a.c.e.a<>(qualifier10, Reflection.b(UsageViewModel.class), null, factory10, d_2.Factory, emptyList10, options10, null, 128, null);
        b_2.a(module.a(), definition10);
        j.a.b.a.d.a.a(definition10);

        RouteManagerFactory factory11 = RouteManagerFactory.INSTANCE;
        e_2 options11 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind11 = c_2.a;
        j.a.c.k.a qualifier11 = module.b();
        List emptyList11 = kotlin.d0.l.g();
        j.a.c.e.a definition11 = new j.a.c.e.a<>(qualifier11, Reflection.b(compare.viewmodel.CompareViewModel.class), null, factory11, d_2.Factory, emptyList11, options11, null, 128, null);
        b_2.a(module.a(), definition11);
        j.a.b.a.d.a.a(definition11);

        ObstacleRecorderFactory factory12 = ObstacleRecorderFactory.INSTANCE;
        e_2 options12 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind12 = c_2.a;
        j.a.c.k.a qualifier12 = module.b();
        List emptyList12 = kotlin.d0.l.g();
        j.a.c.e.a definition12 = new j.a.c.e.a<>(qualifier12, Reflection.b(RecordingObstaclesViewModel.class), null, factory12, d_2.Factory, emptyList12, options12, null, 128, null);
        b_2.a(module.a(), definition12);
        j.a.b.a.d.a.a(definition12);

        SignInManagerFactory factory13 = SignInManagerFactory.INSTANCE;
        e_2 options13 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind13 = c_2.a;
        j.a.c.k.a qualifier13 = module.b();
        List emptyList13 = kotlin.d0.l.g();
        j.a.c.e.a definition13 = new j.a.c.e.a<>(qualifier13, Reflection.b(SignInEmailViewModel.class), null, factory13, d_2.Factory, emptyList13, options13, null, 128, null);
        b_2.a(module.a(), definition13);
        j.a.b.a.d.a.a(definition13);

        SignInServiceFactory factory14 = SignInServiceFactory.instance;
        e_2 options14 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind14 = c_2.a;
        j.a.c.k.a qualifier14 = module.b();
        List emptyList14 = kotlin.d0.l.g();
        j.a.c.e.a definition14 = new j.a.c.e.a<>(qualifier14, Reflection.b(io.peltaren.safedriving.signin.SignInViewModel.class), null, factory14, d_2.Factory, emptyList14, options14, null, 128, null);
        b_2.a(module.a(), definition14);
        j.a.b.a.d.a.a(definition14);

        BluetoothServiceFactory factory15 = BluetoothServiceFactory.instance;
        e_2 options15 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind15 = c_2.a;
        j.a.c.k.a qualifier15 = module.b();
        List emptyList15 = kotlin.d0.l.g();
        j.a.c.e.a definition15 = new j.a.c.e.a<>(qualifier15, Reflection.b(TripSettingsViewModel.class), null, factory15, d_2.Factory, emptyList15, options15, null, 128, null);
        b_2.a(module.a(), definition15);
        j.a.b.a.d.a.a(definition15);

        LocationServiceFactory factory16 = LocationServiceFactory.instance;
        e_2 options16 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind16 = c_2.a;
        j.a.c.k.a qualifier16 = module.b();
        List emptyList16 = kotlin.d0.l.g();
        j.a.c.e.a definition16 = new j.a.c.e.a<>(qualifier16, Reflection.b(RemoteConfigViewModel.class), null, factory16, d_2.Factory, emptyList16, options16, null, 128, null);
        b_2.a(module.a(), definition16);
        j.a.b.a.d.a.a(definition16);

        AnalyticsFactory factory17 = AnalyticsFactory.instance;
        e_2 options17 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind17 = c_2.a;
        j.a.c.k.a qualifier17 = module.b();
        List emptyList17 = kotlin.d0.l.g();
        j.a.c.e.a definition17 = new j.a.c.e.a<>(qualifier17, Reflection.b(app.user.UserProfileViewModel.class), null, factory17, d_2.Factory, emptyList17, options17, null, 128, null);
        b_2.a(module.a(), definition17);
        j.a.b.a.d.a.a(definition17);

        BottomNavigationStateFactory factory18 = BottomNavigationStateFactory.instance;
        e_2 options18 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind18 = c_2.a;
        j.a.c.k.a qualifier18 = module.b();
        List emptyList18 = kotlin.d0.l.g();
        j.a.c.e.a definition18 = new j.a.c.e.a<>(qualifier18, Reflection.b(NavigationViewModel.class), null, factory18, d_2.Factory, emptyList18, options18, null, 128, null);
        b_2.a(module.a(), definition18);
        j.a.b.a.d.a.a(definition18);

        ScoreRepositoryFactory factory19 = ScoreRepositoryFactory.instance;
        e_2 options19 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind19 = c_2.a;
        j.a.c.k.a qualifier19 = module.b();
        List emptyList19 = kotlin.d0.l.g();
        j.a.c.e.a definition19 = new j.a.c.e.a<>(qualifier19, Reflection.b(TripDashboardViewModel.class), null, factory19, d_2.Factory, emptyList19, options19, null, 128, null);
        b_2.a(module.a(), definition19);
        j.a.b.a.d.a.a(definition19);

        SettingsStoreFactory2 factory20 = SettingsStoreFactory2.instance;
        e_2 options20 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind20 = c_2.a;
        j.a.c.k.a qualifier20 = module.b();
        List emptyList20 = kotlin.d0.l.g();
        j.a.c.e.a definition20 = new j.a.c.e.a<>(qualifier20, Reflection.b(SettingsStateViewModel.class), null, factory20, d_2.Factory, emptyList20, options20, null, 128, null);
        b_2.a(module.a(), definition20);
        j.a.b.a.d.a.a(definition20);

        NotificationStoreFactory factory21 = NotificationStoreFactory.instance;
        e_2 options21 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind21 = c_2.a;
        j.a.c.k.a qualifier21 = module.b();
        List emptyList21 = kotlin.d0.l.g();
        j.a.c.e.a definition21 = new j.a.c.e.a<>(qualifier21, Reflection.b(AboutViewModel.class), null, factory21, d_2.Factory, emptyList21, options21, null, 128, null);
        b_2.a(module.a(), definition21);
        j.a.b.a.d.a.a(definition21);

        PreferenceStoreFactory factory22 = PreferenceStoreFactory.instance;
        e_2 options22 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind22 = c_2.a;
        j.a.c.k.a qualifier22 = module.b();
        List emptyList22 = kotlin.d0.l.g();
        j.a.c.e.a definition22 = new j.a.c.e.a<>(qualifier22, Reflection.b(app.profile.action.SettingsViewModel.class), null, factory22, d_2.Factory, emptyList22, options22, null, 128, null);
        b_2.a(module.a(), definition22);
        j.a.b.a.d.a.a(definition22);

        CacheStoreFactory factory23 = CacheStoreFactory.instance;
        e_2 options23 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind23 = c_2.a;
        j.a.c.k.a qualifier23 = module.b();
        List emptyList23 = kotlin.d0.l.g();
        j.a.c.e.a definition23 = new j.a.c.e.a<>(qualifier23, Reflection.b(TripViewModel.class), null, factory23, d_2.Factory, emptyList23, options23, null, 128, null);
        b_2.a(module.a(), definition23);
        j.a.b.a.d.a.a(definition23);

        LocalStoreFactory factory24 = LocalStoreFactory.instance;
        e_2 options24 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind24 = c_2.a;
        j.a.c.k.a qualifier24 = module.b();
        List emptyList24 = kotlin.d0.l.g();
        j.a.c.e.a definition24 = new j.a.c.e.a<>(qualifier24, Reflection.b(menu.trips.characterization.TripCharacterizationViewModel.class), null, factory24, d_2.Factory, emptyList24, options24, null, 128, null);
        b_2.a(module.a(), definition24);
        j.a.b.a.d.a.a(definition24);

        VehicleRepositoryFactory factory25 = VehicleRepositoryFactory.instance;
        e_2 options25 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind25 = c_2.a;
        j.a.c.k.a qualifier25 = module.b();
        List emptyList25 = kotlin.d0.l.g();
        j.a.c.e.a definition25 = new j.a.c.e.a<>(qualifier25, Reflection.b(menu.trips.characterization.RouteViewModel.class), null, factory25, d_2.Factory, emptyList25, options25, null, 128, null);
        b_2.a(module.a(), definition25);
        j.a.b.a.d.a.a(definition25);

        ActivityStoreFactory factory26 = ActivityStoreFactory.instance;
        e_2 options26 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind26 = c_2.a;
        j.a.c.k.a qualifier26 = module.b();
        List emptyList26 = kotlin.d0.l.g();
        j.a.c.e.a definition26 = new j.a.c.e.a<>(qualifier26, Reflection.b(ProfileSharedViewModel.class), null, factory26, d_2.Factory, emptyList26, options26, null, 128, null);
        b_2.a(module.a(), definition26);
        j.a.b.a.d.a.a(definition26);

        BeaconStoreFactory factory27 = BeaconStoreFactory.instance;
        e_2 options27 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind27 = c_2.a;
        j.a.c.k.a qualifier27 = module.b();
        List emptyList27 = kotlin.d0.l.g();
        j.a.c.e.a definition27 = new j.a.c.e.a<>(qualifier27, Reflection.b(ProfileCampaignViewModel.class), null, factory27, d_2.Factory, emptyList27, options27, null, 128, null);
        b_2.a(module.a(), definition27);
        j.a.b.a.d.a.a(definition27);

        TripSyncFactory factory28 = TripSyncFactory.instance;
        e_2 options28 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind28 = c_2.a;
        j.a.c.k.a qualifier28 = module.b();
        List emptyList28 = kotlin.d0.l.g();
        j.a.c.e.a definition28 = new j.a.c.e.a<>(qualifier28, Reflection.b(DashboardTripsViewModel.class), null, factory28, d_2.Factory, emptyList28, options28, null, 128, null);
        b_2.a(module.a(), definition28);
        j.a.b.a.d.a.a(definition28);

        GeofenceRepositoryFactory factory29 = GeofenceRepositoryFactory.instance;
        e_2 options29 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind29 = c_2.a;
        j.a.c.k.a qualifier29 = module.b();
        List emptyList29 = kotlin.d0.l.g();
        j.a.c.e.a definition29 = new j.a.c.e.a<>(qualifier29, Reflection.b(ChallengeViewModel.class), null, factory29, d_2.Factory, emptyList29, options29, null, 128, null);
        b_2.a(module.a(), definition29);
        j.a.b.a.d.a.a(definition29);

        DrivingSessionStoreFactory factory30 = DrivingSessionStoreFactory.instance;
        e_2 options30 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind30 = c_2.a;
        j.a.c.k.a qualifier30 = module.b();
        List emptyList30 = kotlin.d0.l.g();
        j.a.c.e.a definition30 = new j.a.c.e.a<>(qualifier30, Reflection.b(ScorecardOverviewViewModel.class), null, factory30, d_2.Factory, emptyList30, options30, null, 128, null);
        b_2.a(module.a(), definition30);
        j.a.b.a.d.a.a(definition30);

        AccountRepositoryFactory factory31 = AccountRepositoryFactory.instance;
        e_2 options31 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind31 = c_2.a;
        j.a.c.k.a qualifier31 = module.b();
        List emptyList31 = kotlin.d0.l.g();
        j.a.c.e.a definition31 = new j.a.c.e.a<>(qualifier31, Reflection.b(FenviVioViewModel.class), null, factory31, d_2.Factory, emptyList31, options31, null, 128, null);
        b_2.a(module.a(), definition31);
        j.a.b.a.d.a.a(definition31);

        ConsentStoreFactory factory32 = ConsentStoreFactory.instance;
        e_2 options32 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind32 = c_2.a;
        j.a.c.k.a qualifier32 = module.b();
        List emptyList32 = kotlin.d0.l.g();
        j.a.c.e.a definition32 = new j.a.c.e.a<>(qualifier32, Reflection.b(FeatureAvailabilityViewModel.class), null, factory32, d_2.Factory, emptyList32, options32, null, 128, null);
        b_2.a(module.a(), definition32);
        j.a.b.a.d.a.a(definition32);

        RewardsRepositoryFactory factory33 = RewardsRepositoryFactory.instance;
        e_2 options33 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind33 = c_2.a;
        j.a.c.k.a qualifier33 = module.b();
        List emptyList33 = kotlin.d0.l.g();
        j.a.c.e.a definition33 = new j.a.c.e.a<>(qualifier33, Reflection.b(PerformanceViewModel.class), null, factory33, d_2.Factory, emptyList33, options33, null, 128, null);
        b_2.a(module.a(), definition33);
        j.a.b.a.d.a.a(definition33);

        FenviVioManagerFactory factory34 = FenviVioManagerFactory.INSTANCE;
        e_2 options34 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind34 = c_2.a;
        j.a.c.k.a qualifier34 = module.b();
        List emptyList34 = kotlin.d0.l.g();
        j.a.c.e.a definition34 = new j.a.c.e.a<>(qualifier34, Reflection.b(TransactionListViewModel.class), null, factory34, d_2.Factory, emptyList34, options34, null, 128, null);
        b_2.a(module.a(), definition34);
        j.a.b.a.d.a.a(definition34);

        ChallengeStoreFactory factory35 = ChallengeStoreFactory.INSTANCE;
        e_2 options35 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind35 = c_2.a;
        j.a.c.k.a qualifier35 = module.b();
        List emptyList35 = kotlin.d0.l.g();
        j.a.c.e.a definition35 = new j.a.c.e.a<>(qualifier35, Reflection.b(AcceptChallengeViewModel.class), null, factory35, d_2.Factory, emptyList35, options35, null, 128, null);
        b_2.a(module.a(), definition35);
        j.a.b.a.d.a.a(definition35);

        // SettingsStoreFactory here and SettingsStoreFactory2 in an earlier block are separate
        // classes, each paired with a different view model.
        SettingsStoreFactory factory36 = SettingsStoreFactory.INSTANCE;
        e_2 options36 = j.a.c.i.a.f(module, false, false, 2, null);
        c_2 kind36 = c_2.a;
        j.a.c.k.a qualifier36 = module.b();
        List emptyList36 = kotlin.d0.l.g();
        j.a.c.e.a definition36 = new j.a.c.e.a<>(qualifier36, Reflection.b(ExtraMenuViewModel.class), null, factory36, d_2.Factory, emptyList36, options36, null, 128, null);
        b_2.a(module.a(), definition36);
        j.a.b.a.d.a.a(definition36);

    }

    @Override
    public Object invoke(Object obj) {
        // The cast expects a j.a.c.i.a. Any other type throws ClassCastException before a single
        // definition is registered. A null argument passes the cast and fails no later than the
        // first call made on the module object.
        defineModules((j.a.c.i.a) obj);
        // Function1 must return an object, and defineModules returns nothing. Unit.INSTANCE is
        // Kotlin's value for "no result".
        return Unit.INSTANCE;
    }
}
