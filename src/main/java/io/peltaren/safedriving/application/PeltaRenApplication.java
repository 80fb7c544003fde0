/*
 * Sets up process-wide state when the Android app starts and gives other code a static handle to
 * it. attachBaseContext stores the instance that getInstance and getApplicationContext return, so
 * work later in onCreate, such as Realm init and Koin's setup, can use it. onCreate updates the
 * security provider and configures the Realm database with a chained schema migration. It then
 * applies the locale, registers a process lifecycle observer, and loads runtime parameters that
 * decide whether analytics collect data. Last, it starts dependency injection and schedules
 * background work. The class also holds shared sign-in data and reports whether a debugger or
 * tracer is attached.
 */
package io.peltaren.safedriving.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Debug;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.remoteconfig.AnalyticsMode;
import app.config.RuntimeParamsLoader;
import app.config.LocaleManager;

import io.peltaren.safedriving.lifecycleobserver.PeltaRenApplicationLifeCycleObserver;
import io.peltaren.safedriving.models.FastTrackSignInData;
import io.peltaren.safedriving.models.PeltaRenRuntimeParams;
import io.peltaren.safedriving.realm.PeltaRenRealmModule;
import io.peltaren.safedriving.worker.RecordingModeWorker;
import io.peltaren.safedriving.worker.WorkScheduler;
import io.realm.RealmConfiguration;
import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmSchema;
import io.realm.Realm;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PeltaRenApplication extends Application {

    private static final Logger logger = LoggerFactory.getLogger(PeltaRenApplication.class);

    /**
     * Assigned in attachBaseContext and never cleared. It is null before that, and getInstance and
     * getApplicationContext pass that null on.
     */
    private static PeltaRenApplication instance;
    /**
     * Process-wide flag that other code sets and reads through the static accessors; nothing in
     * this class acts on it.
     */
    private static boolean debugBypass = false;

    private boolean ready;

    /**
     * Held for the life of the process and set and read only through the accessors below.
     */
    private FastTrackSignInData fastTrackSignInData;

    /**
     * Loaded in onCreate; getRuntimeParams returns null if called before then.
     */
    private PeltaRenRuntimeParams runtimeParams;

    /**
     * Assigned in onCreate after the runtime parameters are loaded; before that the getter returns
     * null.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public static synchronized PeltaRenApplication getInstance() {
        return instance;
    }

    /**
     * Reports whether the kernel lists a process tracing this one, by reading the TracerPid line
     * of /proc/self/status. Any failure to open, read or parse the file gives false.
     */
    public static boolean isTracerPresent() {

        BufferedReader reader = null;

        boolean result = false;

        try {

            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/status")), 1000);

            String line;
            while ((line = reader.readLine()) != null) {
                // A line of exactly ten characters passes this check but leaves an empty number
                // after the colon. Its parse failure is caught and gives false.
                if (line.length() > 9) {
                    if (line.substring(0, 9).equalsIgnoreCase("TracerPid")) {
                        // For "TracerPid:\t1234" the text from index 10 trims to 1234, so the
                        // result is true; "TracerPid:\t0" leaves it false. The loop stops at the
                        // first matching line either way.
                        if (Integer.decode(line.substring(10).trim()) > 0) {
                            result = true;
                        }
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            logger.debug(ex.toString());
            result = false;
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                logger.debug(ex.toString());
            }
        }

        return result;
    }

    /**
     * Initialize Realm configuration
     */
    private void initRealm() {
        // Realm.init needs a context, so this must run after attachBaseContext has set instance.
        // onCreate calls it before the steps that follow it there.
        Realm.init(instance);

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("peltaren.realm");
        // Version 41 is the version reached after the last migration step, the block for 40. A
        // file at version 38, for example, runs the blocks for 38, 39 and 40 in order.
        builder.schemaVersion(41L);
        // The module limits which model classes belong to this file's schema.
        builder.modules(new PeltaRenRealmModule());
        builder.migration(new RealmMigration());
        builder.deleteRealmIfMigrationNeeded();

        // Later Realm.getDefaultInstance calls open the file with this configuration.
        Realm.setDefaultConfiguration(builder.build());
    }


    public static boolean isDebuggerConnected() {

        return Debug.isDebuggerConnected();
    }

    public static boolean isDebugBypass() {
        return debugBypass;
    }

    public static void setDebugBypass(boolean debugBypass) {
        PeltaRenApplication.debugBypass = debugBypass;
    }

    /**
     * Asks Google Play services to update the platform security provider. Any failure, such as
     * Play services being missing or out of date, is ignored and startup continues.
     */
    private void initCrashReporting() {
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            // initialization failures are ignored
        }
    }

    public FastTrackSignInData getFastTrackSignInData() {
        return fastTrackSignInData;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Storing the instance here, before onCreate, lets initRealm, getApplicationContext and
        // ModuleSetup use it during startup.
        PeltaRenApplication.instance = this;

        // MultiDex.install makes classes in secondary dex files loadable. It runs here because
        // attachBaseContext comes before the app's other startup code.
        MultiDex.install(this);
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public PeltaRenRuntimeParams getRuntimeParams() {
        return runtimeParams;
    }

    @Override
    public Context getApplicationContext() {
        // Returns the stored static instance instead of asking the base context. Once
        // attachBaseContext has run this is the same object as this; before then it is null.
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void setFastTrackSignInData(FastTrackSignInData fastTrackSignInData) {
        this.fastTrackSignInData = fastTrackSignInData;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The default locale may change with the configuration, so it is applied to the app
        // context again.
        LocaleManager.resolver.applyLocale(this.getApplicationContext(), Locale.getDefault());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        logger.info("The application was created");

        // The security provider update and Realm setup come first, so code further down that opens
        // Realm finds the default configuration already set.
        initCrashReporting();
        initRealm();

        LocaleManager.resolver.applyLocale(this.getApplicationContext(), Locale.getDefault());

        // register lifecycle observer
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new PeltaRenApplicationLifeCycleObserver());

        // The parameters must be loaded before the next lines, which read getFirebaseConfig.
        // Analytics collection is switched off only when that mode is none.
        runtimeParams = RuntimeParamsLoader.loadRuntimeParams(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(runtimeParams.getFirebaseConfig() != AnalyticsMode.none);

        // ModuleSetup reads getInstance, which attachBaseContext has already set by this point.
        AppModules.companion.initModules();

        // Work is scheduled only after Realm and Koin are set up. The recording-mode worker is
        // enqueued as a new one-time request each time the process starts.
        WorkScheduler.companion.scheduleAll(instance);
        WorkManager.getInstance(instance).enqueue(OneTimeWorkRequest.from(RecordingModeWorker.class));
    }

    /**
     * Moves the stored schema forward one version at a time. Each block checks the current
     * version, changes the schema and increments oldVersion, so the following block runs next. A
     * file at version 30 runs the blocks for 30 through 40 in order, and a file below version 9
     * matches no block.
     */
    public class RealmMigration implements io.realm.RealmMigration {

        @Override
        public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {

            RealmSchema schema = realm.getSchema();

            if (oldVersion == 9) {
                // Boxed Integer fields are nullable in Realm, while primitive types such as the
                // int fields added in later steps are required.
                schema.create("FenviVioRealm")
                        .addField("timeUnit", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("total", Integer.class)
                        .addField("fromRegistration", Integer.class)
                        .addField("fromTrips", Integer.class)
                        .addField("fromBadges", Integer.class)
                        .addField("fromStars", Integer.class)
                        .addField("other", Integer.class)
                        .addField("redeems", Integer.class)
                        .addField("donations", Integer.class);
                oldVersion++;
            }
            if (oldVersion == 10) {
                // requireNonNull makes the migration stop at once with a NullPointerException if
                // the class is absent from the stored schema.
                Objects.requireNonNull(schema.get("DriverRankingRealm"))
                        .addField("totalDistance", Double.class)
                        .addField("registeredAt", String.class);

                oldVersion++;
            }
            if (oldVersion == 11) {
                schema.get("ScorecardOverviewRealm")
                        .removeField("fenviVio");

                oldVersion++;
            }
            if (oldVersion == 12) {
                // DiscountRealm is created first because the link field added below needs its
                // class to exist.
                schema.create("DiscountRealm")
                        .addField("estimated", Integer.class)
                        .addField("isEligible", Boolean.class)
                        .addField("hasResponded", Boolean.class)
                        .addField("termsLink", String.class)
                        .addField("learnMoreLink", String.class);

                // The old discount field is removed before a link field of the same name is added,
                // since a class cannot hold two fields with one name. Its old value is not carried
                // over.
                Objects.requireNonNull(schema.get("ScorecardOverviewRealm"))
                        .removeField("discount")
                        .addRealmObjectField("discount", Objects.requireNonNull(schema.get("DiscountRealm")));
                oldVersion++;
            }
            if (oldVersion == 13) {
                Objects.requireNonNull(schema.get("TripRealm"))
                        .addField("notificationPrediction", String.class);

                oldVersion++;
            }
            if (oldVersion == 14) {
                // Version 14 needs no schema change; the counter still advances so the chain
                // continues.
                oldVersion++;
            }
            if (oldVersion == 15) {
                Objects.requireNonNull(schema.get("MessageRealm"))
                        .addField("notificationId", int.class);
                oldVersion++;
            }
            if (oldVersion == 16) {
                // Removing total drops its stored values; the new available and earned fields do
                // not receive them.
                Objects.requireNonNull(schema.get("FenviVioRealm"))
                        .removeField("total")
                        .addField("available", Integer.class)
                        .addField("earned", Integer.class);
                oldVersion++;
            }
            if (oldVersion == 17) {
                // add fenviVioTripInfoRealm to tripRealm
                schema.create("FenviVioTripInfoRealm")
                        .addField("creditedAt", String.class)
                        .addField("total", int.class)
                        .addField("basic", int.class)
                        .addField("badge", int.class)
                        .addField("star", int.class);

                // Trip rows lose their fenviVio value, and the new link field replaces it with no
                // data carried across.
                Objects.requireNonNull(schema.get("TripRealm"))
                        .removeField("fenviVio")
                        .addRealmObjectField("fenviVioTripInfoRealm", Objects.requireNonNull(schema.get("FenviVioTripInfoRealm")));

                oldVersion++;
            }
            if (oldVersion == 18) {
                Objects.requireNonNull(schema.get("DiscountRealm"))
                        .addField("notEligibleLink", String.class);
                oldVersion++;
            }
            // inLottery is a primitive boolean, so the new field is required rather than nullable.
            if (oldVersion == 19) {
                Objects.requireNonNull(schema.get("CompetitionDriverStateRealm"))
                        .addField("inLottery", boolean.class);
                oldVersion++;
            }
            if (oldVersion == 20) {
                // ConsentLabelRealm must exist before ConsentRealm, whose consentLabels list links
                // to it.
                schema.create("ConsentLabelRealm")
                        .addField("language", String.class)
                        .addField("title", String.class)
                        .addField("description", String.class);
                schema.create("ConsentRealm")
                        .addField("name", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("version", String.class)
                        .addField("mandatory", boolean.class)
                        .addField("accepted", boolean.class)
                        .addField("respondedAt", String.class)
                        .addField("order", int.class)
                        .addRealmListField("consentLabels", Objects.requireNonNull(schema.get("ConsentLabelRealm")));
                oldVersion++;
            }
            if (oldVersion == 21) {
                Objects.requireNonNull(schema.get("DiscountRealm"))
                        .addField("infoLink", String.class);
                oldVersion++;
            }
            if (oldVersion == 22) {
                schema.create("LogoRealm")
                        .addField("backgroundColor", String.class)
                        .addField("icon", String.class);
                schema.create("RetailerRealm")
                        .addField("name", String.class);
                schema.create("PromoCodeEventRealm")
                        .addField("type", String.class)
                        .addField("name", String.class);
                schema.create("CodeRealm")
                        .addField("type", String.class)
                        .addField("value", String.class);
                schema.create("RedeemInfoRealm")
                        .addField("message", String.class)
                        .addField("url", String.class);
                // Every class linked here is created above, because each schema.get inside
                // requireNonNull would otherwise throw.
                schema.create("PromoCodeRealm")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmObjectField("logo", Objects.requireNonNull(schema.get("LogoRealm")))
                        .addRealmObjectField("retailer", Objects.requireNonNull(schema.get("RetailerRealm")))
                        .addRealmObjectField("promoCodeEvent", Objects.requireNonNull(schema.get("PromoCodeEventRealm")))
                        .addRealmObjectField("code", Objects.requireNonNull(schema.get("CodeRealm")))
                        .addRealmObjectField("redeemInfo", Objects.requireNonNull(schema.get("RedeemInfoRealm")))

                        .addField("title", String.class)
                        .addField("tagline", String.class)
                        .addField("expiresAt", Date.class)
                        .addField("awardedAt", Date.class)
                        .addField("usedAt", Date.class);
                oldVersion++;
            }
            if (oldVersion == 23) {
                schema.create("LinksRealm")
                        .addField("terms", String.class)
                        .addField("learnMore", String.class);
                schema.create("ChallengeAwardRealm")
                        .addField("logo", String.class)
                        .addField("button", String.class)
                        .addField("promoCode", String.class);
                schema.create("ChallengeObjectiveRealm")
                        .addField("current", double.class)
                        .addField("target", double.class)
                        .addField("operator", String.class)
                        .addField("label", String.class)
                        .addField("position", String.class)
                        .addField("type", String.class);
                schema.create("ChallengeRealm")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("isShownToUser", boolean.class)
                        .addField("name", String.class)
                        .addField("type", String.class)
                        .addField("logo", String.class)
                        .addField("startDate", Date.class)
                        .addField("endDate", Date.class)
                        .addField("expiresAt", Date.class)
                        .addField("status", String.class)
                        .addRealmObjectField("award", Objects.requireNonNull(schema.get("ChallengeAwardRealm")))
                        .addField("message", String.class)
                        .addRealmListField("objectives", Objects.requireNonNull(schema.get("ChallengeObjectiveRealm")))
                        .addRealmObjectField("links", Objects.requireNonNull(schema.get("LinksRealm")))
                        .addField("content", String.class)
                        .addField("lastUpdate", Date.class);

                oldVersion++;
            }
            if (oldVersion == 24) {
                Objects.requireNonNull(schema.get("LogoRealm"))
                        .addField("thumbnail", String.class);
                oldVersion++;
            }
            if (oldVersion == 25) {
                Objects.requireNonNull(schema.get("RedeemInfoRealm"))
                        .addField("icon", String.class)
                        .addField("title", String.class);
                oldVersion++;
            }
            if (oldVersion == 26) {
                Objects.requireNonNull(schema.get("ChallengeRealm"))
                        .addField("createdAt", Date.class)
                        .addField("archived", boolean.class);
                // Removing and re-adding current and target keeps their type but discards their
                // stored values.
                Objects.requireNonNull(schema.get("ChallengeObjectiveRealm"))
                        .removeField("current")
                        .removeField("target")
                        .addField("current", double.class)
                        .addField("target", double.class);
                oldVersion++;
            }
            if (oldVersion == 27) {
                Objects.requireNonNull(schema.get("TripRealm"))
                        .addField("tripRejectionReason", String.class);
                oldVersion++;
            }
            if (oldVersion == 28) {
                // realm.delete removes every DiscountRealm object, but the class stays in the
                // schema; only the scorecard's link to it is dropped.
                realm.delete("DiscountRealm");

                Objects.requireNonNull(schema.get("ScorecardOverviewRealm"))
                        .removeField("discount");
                oldVersion++;
            }
            if (oldVersion == 29) {
                realm.delete("CompetitionRealm");

                // CompetitionTableRealm links to four classes that must already be in the stored
                // schema; requireNonNull stops the migration if any is missing.
                schema.create("CompetitionTableRealm")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmObjectField("competitionDefinition", Objects.requireNonNull(schema.get("CompetitionDefinitionRealm")))
                        .addRealmObjectField("competitionParticipation", Objects.requireNonNull(schema.get("CompetitionParticipationRealm")))
                        .addRealmObjectField("competitionDriver", Objects.requireNonNull(schema.get("CompetitionDriverRealm")))
                        .addRealmListField("driverRankings", Objects.requireNonNull(schema.get("DriverRankingRealm")));
                oldVersion++;
            }
            if (oldVersion == 30) {
                Objects.requireNonNull(schema.get("ConsentLabelRealm"))
                        .addField("link", String.class);
                oldVersion++;
            }
            if (oldVersion == 31) {
                // Long is boxed, so lastCharacterizationDate may be null, unlike the required int
                // fields added at versions 15 and 32.
                Objects.requireNonNull(schema.get("TripRealm"))
                        .addField("lastCharacterizationDate", Long.class);
                oldVersion++;
            }
            if (oldVersion == 32) {
                Objects.requireNonNull(schema.get("ChallengeRealm"))
                        .addField("reminderInterval", int.class);
                oldVersion++;
            }
            if (oldVersion == 33) {
                Objects.requireNonNull(schema.get("CompetitionDriverStateRealm"))
                        .addField("promoCodeId", String.class);
                oldVersion++;
            }
            if (oldVersion == 34) {
                schema.create("WeatherInfoRealm")
                        .addField("code", String.class)
                        .addField("conditions", String.class);
                Objects.requireNonNull(schema.get("TripRealm"))
                        .addRealmObjectField("weatherInfo", Objects.requireNonNull(schema.get("WeatherInfoRealm")));
                oldVersion++;
            }
            if (oldVersion == 35) {
                Objects.requireNonNull(schema.get("PerformanceBarRealm"))
                        .addField("timeUnitScore", Integer.class);
                oldVersion++;
            }
            // Every competition class used in step 29 is passed to delete here before CompetitionRealm
            // and its parts are added again under the new layout.
            if (oldVersion == 36) {
                realm.delete("CompetitionDefinitionRealm");
                realm.delete("CompetitionDriverRealm");
                realm.delete("CompetitionDriverStateRealm");
                realm.delete("CompetitionDriverStatsRealm");
                realm.delete("CompetitionParticipationRealm");
                realm.delete("CompetitionTableRealm");
                // The old CompetitionRealm class has to be removed before a new class of the same
                // name can be created below.
                schema.remove("CompetitionRealm");

                schema.create("CompetitionExecutionRealm")
                        .addField("isFlexible", boolean.class)
                        .addField("start", Date.class)
                        .addField("end", Date.class);
                schema.create("CompetitionLinksRealm")
                        .addField("terms", String.class)
                        .addField("awards", String.class)
                        .addField("winners", String.class);
                schema.create("CompetitionStateAwardRealm")
                        .addField("promoCode", String.class)
                        .addField("title", String.class);
                // CompetitionStatsRealm is linked from both CompetitionAwardRealm.lastStats and
                // CompetitionStateRealm.stats, so it is created before either of them.
                schema.create("CompetitionStatsRealm")
                        .addField("credits", int.class)
                        .addField("trips", int.class)
                        .addField("totalDistance", Double.class)
                        .addField("registeredAt", Date.class);
                schema.create("CompetitionAwardRealm")
                        .addField("rankFrom", int.class)
                        .addField("rankTo", int.class)
                        .addRealmObjectField("lastStats", Objects.requireNonNull(schema.get("CompetitionStatsRealm")))
                        .addField("title", String.class);
                schema.create("CompetitionStateRealm")
                        .addField("status", String.class)
                        .addField("ranking", int.class)
                        .addRealmObjectField("stats", Objects.requireNonNull(schema.get("CompetitionStatsRealm")))
                        .addRealmObjectField("award", Objects.requireNonNull(schema.get("CompetitionStateAwardRealm")))
                        .addField("inLottery", boolean.class);
                // The new CompetitionRealm is created last, after all four classes it links to.
                schema.create("CompetitionRealm")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("logo", String.class)
                        .addField("status", String.class)
                        .addField("awardType", String.class)
                        .addField("totalAwards", int.class)
                        .addRealmObjectField("execution", Objects.requireNonNull(schema.get("CompetitionExecutionRealm")))
                        .addRealmObjectField("links", Objects.requireNonNull(schema.get("CompetitionLinksRealm")))
                        .addRealmObjectField("state", Objects.requireNonNull(schema.get("CompetitionStateRealm")))
                        .addRealmListField("awards", Objects.requireNonNull(schema.get("CompetitionAwardRealm")));
                oldVersion++;
            }
            if (oldVersion == 37) {
                schema.create("PromoCodeRealmLink")
                        .addField("info", String.class)
                        .addField("eshop", String.class);
                // redeemInfo is replaced by a link named links; the RedeemInfoRealm class itself
                // stays in the schema.
                Objects.requireNonNull(schema.get("PromoCodeRealm"))
                        .removeField("redeemInfo")
                        .addRealmObjectField("links", Objects.requireNonNull(schema.get("PromoCodeRealmLink")));
                oldVersion++;
            }
            if (oldVersion == 38) {
                Objects.requireNonNull(schema.get("CompetitionRealm"))
                        .addField("winnersCount", int.class);
                oldVersion++;
            }
            if (oldVersion == 39) {
                // Objective position and award button are dropped together with their data, and
                // the award gains a title field in place of button.
                Objects.requireNonNull(schema.get("ChallengeObjectiveRealm"))
                        .removeField("position");
                Objects.requireNonNull(schema.get("ChallengeAwardRealm"))
                        .removeField("button")
                        .addField("title", String.class);
                Objects.requireNonNull(schema.get("ChallengeRealm"))
                        .addField("duration", int.class);
                oldVersion++;
            }
            if (oldVersion == 40) {
                // This step only deletes every DynamicMenuItemRealm object and leaves the schema
                // unchanged.
                realm.delete("DynamicMenuItemRealm");
            }
        }
    }

}
