/*
 * Registers view model definitions in a Koin module, so that each listed view model class can
 * later be built on request by the factory paired with it. The single shared AppModule.INSTANCE
 * acts as a one-argument function: invoke casts its argument to Module and hands it to
 * defineModules. defineModules repeats one fixed sequence for every view model: make options, take
 * the root scope qualifier, build a BeanDefinition of kind Factory keyed by the view model's
 * class, add that definition to the module's definition set, and then mark it as a view model. The
 * blocks share no state except the module's definition set, and each block reads only its own
 * numbered locals, so one block can be moved or removed without touching the others.
 */
package app.di;

import performance.viewmodel.PerformanceViewModel;
import usage.viewmodel.UsageViewModel;
import challenge.viewmodel.AcceptChallengeViewModel;
import challenge.viewmodel.ChallengeViewModel;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.remoteconfig.RemoteConfigViewModel;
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

import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Definitions;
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
 * Koin DI module for Application
 * Registers a view model factory definition for each view model.
 */
final class AppModule extends Lambda implements Function1 {
    /**
     * One shared object serves every caller, because the class keeps no fields and all of its work
     * writes into the Module passed to it.
     */
    public static final AppModule INSTANCE = new AppModule();
    AppModule() {
        // Arity 1 tells the Kotlin Lambda base that this function takes exactly one argument,
        // which matches Function1 and the single Module that invoke receives.
        super(1);
    }

    /**
     * Appends one definition per view model to module.getDefinitions(), 36 in all, and builds no
     * view model here: a Factory definition only stores its factory so that later resolutions can
     * call it. A null module fails at the first makeOptions call, before anything is added. A
     * failure in a later block leaves the earlier blocks' definitions already in the module.
     * Calling this twice on the same module tries to add equal definitions again, and
     * ModuleKt.addDefinition together with the override flag in the options decides what happens
     * then.
     */
    public final void defineModules(Module module) {
        // Each factory is taken from its own shared static field, so registering does not create
        // factory objects.
        OnBoardingViewModelFactory factory = OnBoardingViewModelFactory.INSTANCE;
        // Passing false for both flags asks for no override and no eager creation for this
        // definition itself. The Options returned still come from the module, so settings made on
        // the module remain part of the result.
        Options options = module.makeOptions(false, false);
        Definitions kind = Definitions.INSTANCE;
        // The root scope qualifier places the definition in the root scope, so the view model can
        // be resolved without opening a child scope first.
        Qualifier qualifier = module.getRootScope();
        // No secondary types are given, so this definition answers only requests for the exact
        // view model class and not requests made through a supertype or an interface it
        // implements.
        List emptyList = CollectionsKt.emptyList();
        // The arguments, in order, are the scope qualifier, the primary type, a null name
        // qualifier, the factory that builds the instance, Kind.Factory, the secondary types, the
        // options, and a fresh property map. Kind.Factory means every resolution calls the factory
        // again instead of reusing one cached object. Because the name qualifier is null, the
        // class alone identifies the definition within the root scope.
        BeanDefinition definition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(OnBoardingViewModel.class), null, factory, Kind.Factory, emptyList, options, new Properties(new ConcurrentHashMap<>()));
        // The definition set identifies a definition by its type and qualifiers. A second unnamed
        // definition for the same class in the root scope therefore collides with this one instead
        // of sitting beside it.
        ModuleKt.addDefinition(module.getDefinitions(), definition);
        // setIsViewModel stores a view model marker in the definition's properties. It can run
        // after addDefinition because the set holds this same object, so the mark is visible
        // wherever the definition is looked up.
        ModuleExtKt.setIsViewModel(definition);

        // This block and every later one repeat the first block with a new index; only the factory
        // and the class literal differ. To change a pairing, edit those two together in the same
        // block.
        ActionProfileViewModelFactory factory2 = ActionProfileViewModelFactory.INSTANCE;
        Options options2 = module.makeOptions(false, false);
        Definitions kind2 = Definitions.INSTANCE;
        Qualifier qualifier2 = module.getRootScope();
        List emptyList2 = CollectionsKt.emptyList();
        // ActionProfileViewModelFactory is passed here alongside ProfileViewModel. A factory's name does not
        // tell which view model it is paired with, so read the class literal in the same call to
        // find a pairing.
        BeanDefinition definition2 = new BeanDefinition<>(qualifier2, Reflection.getOrCreateKotlinClass(app.profile.action.ProfileViewModel.class), null, factory2, Kind.Factory, emptyList2, options2, new Properties(new ConcurrentHashMap<>()));
        // The key here is app.profile.action.ProfileViewModel. A separate class,
        // app.profile.ProfileViewModel, gets its own definition further down, and because the two
        // classes differ their keys do not collide.
        ModuleKt.addDefinition(module.getDefinitions(), definition2);
        ModuleExtKt.setIsViewModel(definition2);

        // PromoWalletViewModel comes from app.promo.wallet.viewmodel. Swapping the factory in this
        // block for another one would register a factory whose output type may not match the key.
        PromoWalletViewModelFactory factory3 = PromoWalletViewModelFactory.INSTANCE;
        Options options3 = module.makeOptions(false, false);
        Definitions kind3 = Definitions.INSTANCE;
        Qualifier qualifier3 = module.getRootScope();
        List emptyList3 = CollectionsKt.emptyList();
        BeanDefinition definition3 = new BeanDefinition<>(qualifier3, Reflection.getOrCreateKotlinClass(PromoWalletViewModel.class), null, factory3, Kind.Factory, emptyList3, options3, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition3);
        ModuleExtKt.setIsViewModel(definition3);

        CompetitionViewModelKoinFactory factory4 = CompetitionViewModelKoinFactory.INSTANCE;
        Options options4 = module.makeOptions(false, false);
        Definitions kind4 = Definitions.INSTANCE;
        Qualifier qualifier4 = module.getRootScope();
        List emptyList4 = CollectionsKt.emptyList();
        // The key is written with its full package,
        // app.competition.viewmodel.CompetitionViewModel, because it has no import. The factory
        // paired with it is CompetitionViewModelKoinFactory, whose name follows a different
        // pattern from the other factories.
        BeanDefinition definition4 = new BeanDefinition<>(qualifier4, Reflection.getOrCreateKotlinClass(app.competition.viewmodel.CompetitionViewModel.class), null, factory4, Kind.Factory, emptyList4, options4, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition4);
        ModuleExtKt.setIsViewModel(definition4);

        CompetitionStatusViewModelFactory factory5 = CompetitionStatusViewModelFactory.INSTANCE;
        Options options5 = module.makeOptions(false, false);
        Definitions kind5 = Definitions.INSTANCE;
        Qualifier qualifier5 = module.getRootScope();
        List emptyList5 = CollectionsKt.emptyList();
        BeanDefinition definition5 = new BeanDefinition<>(qualifier5, Reflection.getOrCreateKotlinClass(CompetitionStatusViewModel.class), null, factory5, Kind.Factory, emptyList5, options5, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition5);
        ModuleExtKt.setIsViewModel(definition5);

        MessagesViewModelFactory factory6 = MessagesViewModelFactory.INSTANCE;
        Options options6 = module.makeOptions(false, false);
        Definitions kind6 = Definitions.INSTANCE;
        Qualifier qualifier6 = module.getRootScope();
        List emptyList6 = CollectionsKt.emptyList();
        BeanDefinition definition6 = new BeanDefinition<>(qualifier6, Reflection.getOrCreateKotlinClass(MessagesViewModel.class), null, factory6, Kind.Factory, emptyList6, options6, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition6);
        ModuleExtKt.setIsViewModel(definition6);

        // TransactionsViewModel is registered here and TransactionListViewModel much later; both
        // come from app.transactions but are separate keys, so a request for one never yields the
        // other.
        TransactionsViewModelFactory factory7 = TransactionsViewModelFactory.INSTANCE;
        Options options7 = module.makeOptions(false, false);
        Definitions kind7 = Definitions.INSTANCE;
        Qualifier qualifier7 = module.getRootScope();
        List emptyList7 = CollectionsKt.emptyList();
        BeanDefinition definition7 = new BeanDefinition<>(qualifier7, Reflection.getOrCreateKotlinClass(TransactionsViewModel.class), null, factory7, Kind.Factory, emptyList7, options7, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition7);
        ModuleExtKt.setIsViewModel(definition7);

        CharacterizationTripsViewModelFactory factory8 = CharacterizationTripsViewModelFactory.INSTANCE;
        Options options8 = module.makeOptions(false, false);
        Definitions kind8 = Definitions.INSTANCE;
        Qualifier qualifier8 = module.getRootScope();
        List emptyList8 = CollectionsKt.emptyList();
        // The key is menu.trips.characterization.TripsViewModel.
        // app.trips.viewmodel.TripsViewModel is registered later under its own key, and only the
        // package tells the two apart in this method.
        BeanDefinition definition8 = new BeanDefinition<>(qualifier8, Reflection.getOrCreateKotlinClass(menu.trips.characterization.TripsViewModel.class), null, factory8, Kind.Factory, emptyList8, options8, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition8);
        ModuleExtKt.setIsViewModel(definition8);

        ScorecardViewModelFactory factory9 = ScorecardViewModelFactory.INSTANCE;
        Options options9 = module.makeOptions(false, false);
        Definitions kind9 = Definitions.INSTANCE;
        Qualifier qualifier9 = module.getRootScope();
        List emptyList9 = CollectionsKt.emptyList();
        BeanDefinition definition9 = new BeanDefinition<>(qualifier9, Reflection.getOrCreateKotlinClass(ScorecardViewModel.class), null, factory9, Kind.Factory, emptyList9, options9, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition9);
        ModuleExtKt.setIsViewModel(definition9);

        // UsageViewModel is imported from usage.viewmodel, so the simple name in the class literal
        // refers to that package.
        UsageViewModelFactory factory10 = UsageViewModelFactory.INSTANCE;
        Options options10 = module.makeOptions(false, false);
        Definitions kind10 = Definitions.INSTANCE;
        Qualifier qualifier10 = module.getRootScope();
        List emptyList10 = CollectionsKt.emptyList();
        BeanDefinition definition10 = new BeanDefinition<>(qualifier10, Reflection.getOrCreateKotlinClass(UsageViewModel.class), null, factory10, Kind.Factory, emptyList10, options10, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition10);
        ModuleExtKt.setIsViewModel(definition10);

        CompareViewModelFactory factory11 = CompareViewModelFactory.INSTANCE;
        Options options11 = module.makeOptions(false, false);
        Definitions kind11 = Definitions.INSTANCE;
        Qualifier qualifier11 = module.getRootScope();
        List emptyList11 = CollectionsKt.emptyList();
        // compare.viewmodel.CompareViewModel has no import and is named in full. Requests must use
        // that exact class, since no secondary types are listed.
        BeanDefinition definition11 = new BeanDefinition<>(qualifier11, Reflection.getOrCreateKotlinClass(compare.viewmodel.CompareViewModel.class), null, factory11, Kind.Factory, emptyList11, options11, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition11);
        ModuleExtKt.setIsViewModel(definition11);

        RecordingObstaclesViewModelFactory factory12 = RecordingObstaclesViewModelFactory.INSTANCE;
        Options options12 = module.makeOptions(false, false);
        Definitions kind12 = Definitions.INSTANCE;
        Qualifier qualifier12 = module.getRootScope();
        List emptyList12 = CollectionsKt.emptyList();
        // RecordingObstaclesViewModel, like the two sign-in models and TripSettingsViewModel after
        // it, comes from the io.peltaren.safedriving packages and is registered in the same root
        // scope as the app packages' view models.
        BeanDefinition definition12 = new BeanDefinition<>(qualifier12, Reflection.getOrCreateKotlinClass(RecordingObstaclesViewModel.class), null, factory12, Kind.Factory, emptyList12, options12, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition12);
        ModuleExtKt.setIsViewModel(definition12);

        SignInEmailViewModelFactory factory13 = SignInEmailViewModelFactory.INSTANCE;
        Options options13 = module.makeOptions(false, false);
        Definitions kind13 = Definitions.INSTANCE;
        Qualifier qualifier13 = module.getRootScope();
        List emptyList13 = CollectionsKt.emptyList();
        BeanDefinition definition13 = new BeanDefinition<>(qualifier13, Reflection.getOrCreateKotlinClass(SignInEmailViewModel.class), null, factory13, Kind.Factory, emptyList13, options13, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition13);
        ModuleExtKt.setIsViewModel(definition13);

        SignInViewModelFactory factory14 = SignInViewModelFactory.INSTANCE;
        Options options14 = module.makeOptions(false, false);
        Definitions kind14 = Definitions.INSTANCE;
        Qualifier qualifier14 = module.getRootScope();
        List emptyList14 = CollectionsKt.emptyList();
        // io.peltaren.safedriving.signin.SignInViewModel shares its package with the imported
        // SignInEmailViewModel but is named in full here. The two are distinct keys with distinct
        // factories.
        BeanDefinition definition14 = new BeanDefinition<>(qualifier14, Reflection.getOrCreateKotlinClass(io.peltaren.safedriving.signin.SignInViewModel.class), null, factory14, Kind.Factory, emptyList14, options14, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition14);
        ModuleExtKt.setIsViewModel(definition14);

        TripSettingsViewModelFactory factory15 = TripSettingsViewModelFactory.INSTANCE;
        Options options15 = module.makeOptions(false, false);
        Definitions kind15 = Definitions.INSTANCE;
        Qualifier qualifier15 = module.getRootScope();
        List emptyList15 = CollectionsKt.emptyList();
        BeanDefinition definition15 = new BeanDefinition<>(qualifier15, Reflection.getOrCreateKotlinClass(TripSettingsViewModel.class), null, factory15, Kind.Factory, emptyList15, options15, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition15);
        ModuleExtKt.setIsViewModel(definition15);

        RemoteConfigViewModelFactory factory16 = RemoteConfigViewModelFactory.INSTANCE;
        Options options16 = module.makeOptions(false, false);
        Definitions kind16 = Definitions.INSTANCE;
        Qualifier qualifier16 = module.getRootScope();
        List emptyList16 = CollectionsKt.emptyList();
        // RemoteConfigViewModel is imported from app.remoteconfig; its definition is built the
        // same way as every other block, as a root-scope Factory with no name qualifier.
        BeanDefinition definition16 = new BeanDefinition<>(qualifier16, Reflection.getOrCreateKotlinClass(RemoteConfigViewModel.class), null, factory16, Kind.Factory, emptyList16, options16, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition16);
        ModuleExtKt.setIsViewModel(definition16);

        ProfileViewModelFactory factory17 = ProfileViewModelFactory.INSTANCE;
        Options options17 = module.makeOptions(false, false);
        Definitions kind17 = Definitions.INSTANCE;
        Qualifier qualifier17 = module.getRootScope();
        List emptyList17 = CollectionsKt.emptyList();
        // This is the second ProfileViewModel, from app.profile. Its factory is
        // ProfileViewModelFactory, while the app.profile.action class above is paired with
        // ActionProfileViewModelFactory.
        BeanDefinition definition17 = new BeanDefinition<>(qualifier17, Reflection.getOrCreateKotlinClass(app.profile.ProfileViewModel.class), null, factory17, Kind.Factory, emptyList17, options17, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition17);
        ModuleExtKt.setIsViewModel(definition17);

        NavigationViewModelFactory factory18 = NavigationViewModelFactory.INSTANCE;
        Options options18 = module.makeOptions(false, false);
        Definitions kind18 = Definitions.INSTANCE;
        Qualifier qualifier18 = module.getRootScope();
        List emptyList18 = CollectionsKt.emptyList();
        // NavigationViewModel, from the bottom navigation package, is a Factory like the rest, so
        // each resolution through this definition gets a new instance from the factory.
        BeanDefinition definition18 = new BeanDefinition<>(qualifier18, Reflection.getOrCreateKotlinClass(NavigationViewModel.class), null, factory18, Kind.Factory, emptyList18, options18, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition18);
        ModuleExtKt.setIsViewModel(definition18);

        TripDashboardViewModelFactory factory19 = TripDashboardViewModelFactory.INSTANCE;
        Options options19 = module.makeOptions(false, false);
        Definitions kind19 = Definitions.INSTANCE;
        Qualifier qualifier19 = module.getRootScope();
        List emptyList19 = CollectionsKt.emptyList();
        BeanDefinition definition19 = new BeanDefinition<>(qualifier19, Reflection.getOrCreateKotlinClass(TripDashboardViewModel.class), null, factory19, Kind.Factory, emptyList19, options19, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition19);
        ModuleExtKt.setIsViewModel(definition19);

        SettingsStateViewModelFactory factory20 = SettingsStateViewModelFactory.INSTANCE;
        Options options20 = module.makeOptions(false, false);
        Definitions kind20 = Definitions.INSTANCE;
        Qualifier qualifier20 = module.getRootScope();
        List emptyList20 = CollectionsKt.emptyList();
        // SettingsStateViewModel comes from app.dashboard.viewmodel and must not be confused with
        // app.profile.action.SettingsViewModel, which is registered two blocks later.
        BeanDefinition definition20 = new BeanDefinition<>(qualifier20, Reflection.getOrCreateKotlinClass(SettingsStateViewModel.class), null, factory20, Kind.Factory, emptyList20, options20, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition20);
        ModuleExtKt.setIsViewModel(definition20);

        AboutViewModelFactory factory21 = AboutViewModelFactory.INSTANCE;
        Options options21 = module.makeOptions(false, false);
        Definitions kind21 = Definitions.INSTANCE;
        Qualifier qualifier21 = module.getRootScope();
        List emptyList21 = CollectionsKt.emptyList();
        BeanDefinition definition21 = new BeanDefinition<>(qualifier21, Reflection.getOrCreateKotlinClass(AboutViewModel.class), null, factory21, Kind.Factory, emptyList21, options21, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition21);
        ModuleExtKt.setIsViewModel(definition21);

        SettingsViewModelFactory factory22 = SettingsViewModelFactory.INSTANCE;
        Options options22 = module.makeOptions(false, false);
        Definitions kind22 = Definitions.INSTANCE;
        Qualifier qualifier22 = module.getRootScope();
        List emptyList22 = CollectionsKt.emptyList();
        // app.profile.action.SettingsViewModel is named in full. It lies in the same package as
        // the imported AboutViewModel and ProfileSharedViewModel, but each of those has its own
        // definition and factory.
        BeanDefinition definition22 = new BeanDefinition<>(qualifier22, Reflection.getOrCreateKotlinClass(app.profile.action.SettingsViewModel.class), null, factory22, Kind.Factory, emptyList22, options22, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition22);
        ModuleExtKt.setIsViewModel(definition22);

        TripViewModelFactory factory23 = TripViewModelFactory.INSTANCE;
        Options options23 = module.makeOptions(false, false);
        Definitions kind23 = Definitions.INSTANCE;
        Qualifier qualifier23 = module.getRootScope();
        List emptyList23 = CollectionsKt.emptyList();
        // TripViewModel is imported from menu.trips.characterization, the package that also holds
        // the TripsViewModel, TripCharacterizationViewModel and RouteViewModel keys registered in
        // nearby blocks.
        BeanDefinition definition23 = new BeanDefinition<>(qualifier23, Reflection.getOrCreateKotlinClass(TripViewModel.class), null, factory23, Kind.Factory, emptyList23, options23, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition23);
        ModuleExtKt.setIsViewModel(definition23);

        TripCharacterizationViewModelFactory factory24 = TripCharacterizationViewModelFactory.INSTANCE;
        Options options24 = module.makeOptions(false, false);
        Definitions kind24 = Definitions.INSTANCE;
        Qualifier qualifier24 = module.getRootScope();
        List emptyList24 = CollectionsKt.emptyList();
        // menu.trips.characterization.TripCharacterizationViewModel is named in full and paired
        // with TripCharacterizationViewModelFactory, not with
        // CharacterizationTripsViewModelFactory, which builds the TripsViewModel from that same
        // package.
        BeanDefinition definition24 = new BeanDefinition<>(qualifier24, Reflection.getOrCreateKotlinClass(menu.trips.characterization.TripCharacterizationViewModel.class), null, factory24, Kind.Factory, emptyList24, options24, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition24);
        ModuleExtKt.setIsViewModel(definition24);

        RouteViewModelFactory factory25 = RouteViewModelFactory.INSTANCE;
        Options options25 = module.makeOptions(false, false);
        Definitions kind25 = Definitions.INSTANCE;
        Qualifier qualifier25 = module.getRootScope();
        List emptyList25 = CollectionsKt.emptyList();
        // menu.trips.characterization.RouteViewModel is named in full. Only this block registers
        // that class, so removing it leaves the class with no definition in this module.
        BeanDefinition definition25 = new BeanDefinition<>(qualifier25, Reflection.getOrCreateKotlinClass(menu.trips.characterization.RouteViewModel.class), null, factory25, Kind.Factory, emptyList25, options25, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition25);
        ModuleExtKt.setIsViewModel(definition25);

        ProfileSharedViewModelFactory factory26 = ProfileSharedViewModelFactory.INSTANCE;
        Options options26 = module.makeOptions(false, false);
        Definitions kind26 = Definitions.INSTANCE;
        Qualifier qualifier26 = module.getRootScope();
        List emptyList26 = CollectionsKt.emptyList();
        // ProfileSharedViewModel is a Factory definition too, so two separate resolutions through
        // this definition produce two separate instances.
        BeanDefinition definition26 = new BeanDefinition<>(qualifier26, Reflection.getOrCreateKotlinClass(ProfileSharedViewModel.class), null, factory26, Kind.Factory, emptyList26, options26, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition26);
        ModuleExtKt.setIsViewModel(definition26);

        ProfileCampaignViewModelFactory factory27 = ProfileCampaignViewModelFactory.INSTANCE;
        Options options27 = module.makeOptions(false, false);
        Definitions kind27 = Definitions.INSTANCE;
        Qualifier qualifier27 = module.getRootScope();
        List emptyList27 = CollectionsKt.emptyList();
        BeanDefinition definition27 = new BeanDefinition<>(qualifier27, Reflection.getOrCreateKotlinClass(ProfileCampaignViewModel.class), null, factory27, Kind.Factory, emptyList27, options27, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition27);
        ModuleExtKt.setIsViewModel(definition27);

        TripsViewModelFactory factory28 = TripsViewModelFactory.INSTANCE;
        Options options28 = module.makeOptions(false, false);
        Definitions kind28 = Definitions.INSTANCE;
        Qualifier qualifier28 = module.getRootScope();
        List emptyList28 = CollectionsKt.emptyList();
        // app.trips.viewmodel.TripsViewModel is paired with TripsViewModelFactory. The
        // menu.trips.characterization class of the same simple name uses
        // CharacterizationTripsViewModelFactory, which is why both are written with full packages.
        BeanDefinition definition28 = new BeanDefinition<>(qualifier28, Reflection.getOrCreateKotlinClass(app.trips.viewmodel.TripsViewModel.class), null, factory28, Kind.Factory, emptyList28, options28, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition28);
        ModuleExtKt.setIsViewModel(definition28);

        ChallengeViewModelFactory factory29 = ChallengeViewModelFactory.INSTANCE;
        Options options29 = module.makeOptions(false, false);
        Definitions kind29 = Definitions.INSTANCE;
        Qualifier qualifier29 = module.getRootScope();
        List emptyList29 = CollectionsKt.emptyList();
        // ChallengeViewModel and AcceptChallengeViewModel, registered near the end, both come from
        // challenge.viewmodel. They are separate keys with separate factories.
        BeanDefinition definition29 = new BeanDefinition<>(qualifier29, Reflection.getOrCreateKotlinClass(ChallengeViewModel.class), null, factory29, Kind.Factory, emptyList29, options29, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition29);
        ModuleExtKt.setIsViewModel(definition29);

        ScorecardOverviewViewModelFactory factory30 = ScorecardOverviewViewModelFactory.INSTANCE;
        Options options30 = module.makeOptions(false, false);
        Definitions kind30 = Definitions.INSTANCE;
        Qualifier qualifier30 = module.getRootScope();
        List emptyList30 = CollectionsKt.emptyList();
        BeanDefinition definition30 = new BeanDefinition<>(qualifier30, Reflection.getOrCreateKotlinClass(ScorecardOverviewViewModel.class), null, factory30, Kind.Factory, emptyList30, options30, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition30);
        ModuleExtKt.setIsViewModel(definition30);

        FenviVioViewModelFactory factory31 = FenviVioViewModelFactory.INSTANCE;
        Options options31 = module.makeOptions(false, false);
        Definitions kind31 = Definitions.INSTANCE;
        Qualifier qualifier31 = module.getRootScope();
        List emptyList31 = CollectionsKt.emptyList();
        // FenviVioViewModel and FeatureAvailabilityViewModel in the next block both come from
        // app.fenvivio.viewmodel and are registered one after the other.
        BeanDefinition definition31 = new BeanDefinition<>(qualifier31, Reflection.getOrCreateKotlinClass(FenviVioViewModel.class), null, factory31, Kind.Factory, emptyList31, options31, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition31);
        ModuleExtKt.setIsViewModel(definition31);

        FeatureAvailabilityViewModelFactory factory32 = FeatureAvailabilityViewModelFactory.INSTANCE;
        Options options32 = module.makeOptions(false, false);
        Definitions kind32 = Definitions.INSTANCE;
        Qualifier qualifier32 = module.getRootScope();
        List emptyList32 = CollectionsKt.emptyList();
        BeanDefinition definition32 = new BeanDefinition<>(qualifier32, Reflection.getOrCreateKotlinClass(FeatureAvailabilityViewModel.class), null, factory32, Kind.Factory, emptyList32, options32, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition32);
        ModuleExtKt.setIsViewModel(definition32);

        PerformanceViewModelFactory factory33 = PerformanceViewModelFactory.INSTANCE;
        Options options33 = module.makeOptions(false, false);
        Definitions kind33 = Definitions.INSTANCE;
        Qualifier qualifier33 = module.getRootScope();
        List emptyList33 = CollectionsKt.emptyList();
        // PerformanceViewModel is imported from performance.viewmodel, so the simple name in this
        // class literal refers to that package.
        BeanDefinition definition33 = new BeanDefinition<>(qualifier33, Reflection.getOrCreateKotlinClass(PerformanceViewModel.class), null, factory33, Kind.Factory, emptyList33, options33, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition33);
        ModuleExtKt.setIsViewModel(definition33);

        TransactionListViewModelFactory factory34 = TransactionListViewModelFactory.INSTANCE;
        Options options34 = module.makeOptions(false, false);
        Definitions kind34 = Definitions.INSTANCE;
        Qualifier qualifier34 = module.getRootScope();
        List emptyList34 = CollectionsKt.emptyList();
        // TransactionListViewModel is distinct from the TransactionsViewModel registered earlier,
        // even though both come from app.transactions.
        BeanDefinition definition34 = new BeanDefinition<>(qualifier34, Reflection.getOrCreateKotlinClass(TransactionListViewModel.class), null, factory34, Kind.Factory, emptyList34, options34, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition34);
        ModuleExtKt.setIsViewModel(definition34);

        AcceptChallengeViewModelFactory factory35 = AcceptChallengeViewModelFactory.INSTANCE;
        Options options35 = module.makeOptions(false, false);
        Definitions kind35 = Definitions.INSTANCE;
        Qualifier qualifier35 = module.getRootScope();
        List emptyList35 = CollectionsKt.emptyList();
        // AcceptChallengeViewModel pairs with AcceptChallengeViewModelFactory. Its definition is
        // independent of ChallengeViewModel's, so either can be removed without affecting the
        // other.
        BeanDefinition definition35 = new BeanDefinition<>(qualifier35, Reflection.getOrCreateKotlinClass(AcceptChallengeViewModel.class), null, factory35, Kind.Factory, emptyList35, options35, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition35);
        ModuleExtKt.setIsViewModel(definition35);

        // ExtraMenuViewModelFactory here and SettingsStateViewModelFactory in an earlier block are separate
        // classes, each paired with a different view model.
        ExtraMenuViewModelFactory factory36 = ExtraMenuViewModelFactory.INSTANCE;
        Options options36 = module.makeOptions(false, false);
        Definitions kind36 = Definitions.INSTANCE;
        Qualifier qualifier36 = module.getRootScope();
        List emptyList36 = CollectionsKt.emptyList();
        // ExtraMenuViewModel, from app.menu.viewmodel, is the last definition added. Once
        // setIsViewModel returns below, every block has put its definition into the module.
        BeanDefinition definition36 = new BeanDefinition<>(qualifier36, Reflection.getOrCreateKotlinClass(ExtraMenuViewModel.class), null, factory36, Kind.Factory, emptyList36, options36, new Properties(new ConcurrentHashMap<>()));
        ModuleKt.addDefinition(module.getDefinitions(), definition36);
        ModuleExtKt.setIsViewModel(definition36);

    }

    /**
     * When callers treat INSTANCE as a Kotlin function that takes one argument, they reach the
     * registration code through this method.
     */
    @Override
    public Object invoke(Object obj) {
        // The cast expects a Module. Any other type throws ClassCastException before a single
        // definition is registered. A null argument passes the cast and fails no later than the
        // first call made on the module object.
        defineModules((Module) obj);
        // Unit.INSTANCE is the Kotlin Unit result that Function1 callers expect. It is returned
        // only after defineModules has completed, because any exception raised there propagates
        // out of this method instead.
        return Unit.INSTANCE;
    }
}
