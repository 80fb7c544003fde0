/*
 * Gives the app access to its repositories and defers each repository call to the main thread.
 * Each repository is resolved from Koin's root scope on first use and then cached. A public
 * Companion method builds a task holding its arguments and posts it through a new main-looper
 * Handler. The task later reads a repository through a package-private getter, whose Lazy runs its
 * initializer on the first read. The Lazy fields are shared state, and static field order matters
 * because every initializer receives Companion.
 */
package app.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.challenge.repository.ChallengeRepository;
import app.competition.repository.CompetitionRepository;
import app.consent.ConsentManager;
import app.history.mapping.TripsRepositoryImpl;
import app.messages.data.MessagesRepository;
import app.profile.data.MyAccountRepositoryImpl;
import fenvivio.repository.FenviVioRepository;
import app.scorecard.repository.ScorecardRepository;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.bluetooth.UserPreferenceRepository;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.peltaren.sdk.android.model.O7UserPreference;

import org.koin.core.component.KoinComponent;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ServiceLocator {

    /**
     * This must stay above the Lazy fields. Static initializers run top to bottom, so moving it
     * lower would hand each initializer a null component, and its getKoin call would then throw.
     */
    public static final ServiceLocator.Companion Companion = new ServiceLocator.Companion(null);

    /** The same object as Companion, under a name Kotlin callers can reach. */
    public static final ServiceLocator.Companion instance = Companion;

    /**
     * LazyKt.lazy with no mode is synchronized, so each initializer runs at most once even under
     * concurrent reads. The null qualifier and null parameters ask Koin for the unqualified
     * binding.
     */
    private static final Lazy myAccountRepository$delegate = LazyKt.lazy(new MyAccountRepositoryInitializer(Companion, null, null));
    private static final Lazy scorecardRepository$delegate = LazyKt.lazy(new ScorecardRepositoryInitializer(Companion, null, null));
    private static final Lazy challengeRepository$delegate = LazyKt.lazy(new ChallengeRepositoryInitializer(Companion, null, null));
    private static final Lazy competitionRepository$delegate = LazyKt.lazy(new CompetitionRepositoryInitializer(Companion, null, null));
    private static final Lazy consentManager$delegate = LazyKt.lazy(new ConsentManagerInitializer(Companion, null, null));
    private static final Lazy messagesRepository$delegate = LazyKt.lazy(new MessagesRepositoryInitializer(Companion, null, null));
    private static final Lazy fenviVioRepository$delegate = LazyKt.lazy(new FenviVioRepositoryInitializer(Companion, null, null));
    private static final Lazy tripsRepository$delegate = LazyKt.lazy(new TripsRepositoryInitializer(Companion, null, null));
    private static final Lazy userPreferenceRepository$delegate = LazyKt.lazy(new UserPreferenceRepositoryInitializer(Companion, null, null));

    /**
     * These static getters return the Lazy holder itself, not the repository. Call getValue to
     * trigger resolution, or isInitialized to check without resolving.
     */
    public static final Lazy getMyAccountRepository() {
        return myAccountRepository$delegate;
    }

    public static final Lazy getScorecardRepository() {
        return scorecardRepository$delegate;
    }

    public static final Lazy getChallengeRepository() {
        return challengeRepository$delegate;
    }

    public static final Lazy getCompetitionRepository() {
        return competitionRepository$delegate;
    }

    public static final Lazy getConsentManager() {
        return consentManager$delegate;
    }

    public static final Lazy getMessagesRepository() {
        return messagesRepository$delegate;
    }

    public static final Lazy getFenviVioRepository() {
        return fenviVioRepository$delegate;
    }

    public static final Lazy getTripsRepository() {
        return tripsRepository$delegate;
    }

    public static final Lazy getUserPreferenceRepository() {
        return userPreferenceRepository$delegate;
    }

    static {
        // The lazy for the recording obstacles repository is created but not kept.
        LazyKt.lazy(new BatterySettingsRepositoryInitializer(Companion, null, null));
    }

    /**
     * Passed as the component to every factory, whose invoke calls getKoin() on it before each lookup.
     */
    public static final class Companion implements KoinComponent {
        private Companion() {
        }

        /**
         * Takes the marker and ignores it, so the static field can build the otherwise private
         * Companion; null is passed.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * These package-private getters serve the task classes. The first call resolves from Koin,
         * while other readers wait on the lock. Later calls return the cached instance, cast to
         * the declared type.
         */
        final UserPreferenceRepository getUserPreferenceRepository() {
            Lazy lazy = ServiceLocator.userPreferenceRepository$delegate;
            return (UserPreferenceRepository) lazy.getValue();
        }

        final FenviVioRepository getFenviVioRepository() {
            Lazy lazy = ServiceLocator.fenviVioRepository$delegate;
            return (FenviVioRepository) lazy.getValue();
        }

        final TripsRepositoryImpl getTripsRepository() {
            Lazy lazy = ServiceLocator.tripsRepository$delegate;
            return (TripsRepositoryImpl) lazy.getValue();
        }

        final MyAccountRepositoryImpl getMyAccountRepository() {
            Lazy lazy = ServiceLocator.myAccountRepository$delegate;
            return (MyAccountRepositoryImpl) lazy.getValue();
        }

        final ScorecardRepository getScorecardRepository() {
            Lazy lazy = ServiceLocator.scorecardRepository$delegate;
            return (ScorecardRepository) lazy.getValue();
        }

        final ChallengeRepository getChallengeRepository() {
            Lazy lazy = ServiceLocator.challengeRepository$delegate;
            return (ChallengeRepository) lazy.getValue();
        }

        final CompetitionRepository getCompetitionRepository() {
            Lazy lazy = ServiceLocator.competitionRepository$delegate;
            return (CompetitionRepository) lazy.getValue();
        }

        final ConsentManager getConsentManager() {
            Lazy lazy = ServiceLocator.consentManager$delegate;
            return (ConsentManager) lazy.getValue();
        }

        final MessagesRepository getMessagesRepository() {
            Lazy lazy = ServiceLocator.messagesRepository$delegate;
            return (MessagesRepository) lazy.getValue();
        }

        /**
         * Uses KoinComponent's default, which takes Koin from the global context, so Koin must be
         * started before any repository is first read.
         */
        @Override
        public org.koin.core.Koin getKoin() {
            return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
        }

        /**
         * Each posting method returns at once. The work runs later on the main thread, after
         * messages already queued and in posting order, because every new Handler shares the main
         * Looper.
         */
        public final void refreshProfile() {
            (new Handler(Looper.getMainLooper())).post(ProfileRefreshTask.INSTANCE);
        }

        public final void refreshFenviVio() {
            (new Handler(Looper.getMainLooper())).post(FenviVioRefreshTask.INSTANCE);
        }

        public final void refreshTrips() {
            (new Handler(Looper.getMainLooper())).post(TripsRefreshTask.INSTANCE);
        }

        public final void markMessageRead(String messageId) {
            (new Handler(Looper.getMainLooper())).post(new MessageReadTask(messageId));
        }

        /**
         * The posted task passes tripId to the trips repository's markTripAsRead; no messages
         * repository is used.
         */
        public final void deleteMessagesForTrip(String tripId) {
            (new Handler(Looper.getMainLooper())).post(new TripMessageDeleteTask(tripId));
        }

        public final void setTripRecordingMode(O7TripRecordingMode mode) {
            (new Handler(Looper.getMainLooper())).post(new RecordingModeTask(mode));
        }

        /**
         * Both values are read from the SDK settings on the calling thread at call time, so the
         * posted task sends that snapshot even if the settings change before it runs.
         */
        public final void syncDeviceSettings() {
            O7Settings.Companion settings = O7Settings.Companion;
            PeltaRenApplication application = PeltaRenApplication.getInstance();
            O7TripRecordingMode mode = settings.getTripRecordingMode(application);
            settings = O7Settings.Companion;
            application = PeltaRenApplication.getInstance();
            O7UserPreference preference = new O7UserPreference(mode, settings.getConnectedVehicles(application));
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PreferenceSyncTask(preference));
        }

        /**
         * Sources values from the app's UserPrefs rather than the SDK settings, and ends in
         * registerPreferences rather than updatePreferences.
         */
        public final void uploadUserPreference() {
            O7UserPreference userPreference = new O7UserPreference();
            userPreference.setConnectedVehicles(UserPrefs.getAppConnectedVehicles(PeltaRenApplication.getInstance()));
            userPreference.setTripRecordingMode(UserPrefs.getTripRecordingMode(PeltaRenApplication.getInstance()));
            (new Handler(Looper.getMainLooper())).post(new PreferenceUpdateTask(userPreference));
        }

        public final void updateTrip(String tripId, int score, boolean speeding, boolean phoneUsage) {
            (new Handler(Looper.getMainLooper())).post(new TripUpdateTask(tripId, score, speeding, phoneUsage));
        }

        /**
         * The task stores this list reference, so the repository sees the list as it is when the
         * task runs.
         */
        public final void deleteMessages(ArrayList<String> messageIdList) {
            (new Handler(Looper.getMainLooper())).post(new MessageDeleteTask(messageIdList));
        }

        public final void refreshScorecard() {
            (new Handler(Looper.getMainLooper())).post(ScorecardRefreshTask.INSTANCE);
        }

        public final void syncConsents() {
            (new Handler(Looper.getMainLooper())).post(ConsentSyncTask.INSTANCE);
        }

        public final void loadConsents() {
            (new Handler(Looper.getMainLooper())).post(ConsentLoadTask.INSTANCE);
        }

        public final void refreshChallenge(Context context) {
            (new Handler(Looper.getMainLooper())).post(new ChallengeRefreshTask(context));
        }

        public final void refreshCompetition(Context context) {
            (new Handler(Looper.getMainLooper())).post(new CompetitionRefreshTask(context));
        }

        public final void updateMessageStatus(String messageId, int status) {
            (new Handler(Looper.getMainLooper())).post(new MessageStatusTask(messageId, status));
        }

        public final void refreshMessages() {
            (new Handler(Looper.getMainLooper())).post(MessagesRefreshTask.INSTANCE);
        }
    }
}
