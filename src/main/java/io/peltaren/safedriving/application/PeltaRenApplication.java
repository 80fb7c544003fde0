package io.peltaren.safedriving.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Debug;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.remoteconfig.AnalyticsMode;
import app.config.RuntimeParamsLoader;
import app.config.LocaleManager;

import io.peltaren.safedriving.lifecycleobserver.PeltaRenApplicationLifeCycleObserver;
import io.peltaren.safedriving.models.FastTrackSignInData;
import io.peltaren.safedriving.models.PeltaRenRuntimeParams;
import io.peltaren.safedriving.realm.PeltaRenRealmModule;
import io.peltaren.safedriving.worker.WorkerScheduler;
import io.realm.b0;
import io.realm.d0;
import io.realm.h_2;
import io.realm.j_2;
import io.realm.l0;
import io.realm.y;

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

    private static PeltaRenApplication instance;
    private static boolean debugBypass = false;

    private boolean ready;

    private FastTrackSignInData fastTrackSignInData;

    private PeltaRenRuntimeParams runtimeParams;

    private FirebaseAnalytics firebaseAnalytics;

    public static synchronized PeltaRenApplication getInstance() {
        return instance;
    }

    /**
     * Reads /proc/self/status and returns true only when the TracerPid line holds a value above 0,
     * which Linux uses when another process is tracing this one. For example, "TracerPid:\t0"
     * becomes "0" after substring(10) and trim, so the result is false.
     */
    public static boolean isTracerPresent() {

        BufferedReader reader = null;

        boolean result = false;

        try {

            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/status")), 1000);

            String line;
            while ((line = reader.readLine()) != null) {
                // The length check keeps substring(0, 9) in range. Only the first matching line is
                // read, then the loop stops.
                if (line.length() > 9) {
                    if (line.substring(0, 9).equalsIgnoreCase("TracerPid")) {
                        if (Integer.decode(line.substring(10).trim()) > 0) {
                            result = true;
                        }
                        break;
                    }
                }
            }

        } catch (Exception ex) {
            // Any failure to open, read or parse the file counts as no tracer.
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
        y.I0(instance);

        b0.a builder = new b0.a();
        builder.i("peltaren.realm");
        builder.j(41L);
        builder.h(new PeltaRenRealmModule());
        // RealmMigration brings old files forward one version step at a time; see migrate.
        builder.g(new RealmMigration());
        builder.d();

        y.N0(builder.b());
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

    private void initCrashReporting() {
        try {
            // Any exception from this call is swallowed so startup continues.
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
        // Set before anything else runs, so getInstance and getApplicationContext already return
        // this object before onCreate.
        PeltaRenApplication.instance = this;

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
        // Returns the static instance rather than the base context, so callers get this
        // Application subclass.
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
        // Re-applies the current default locale after every configuration change, the same call
        // made in onCreate.
        LocaleManager.INSTANCE.setLocale(this.getApplicationContext(), Locale.getDefault());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        logger.info("The application was created");

        // The order matters. Realm and the locale use the instance set in attachBaseContext.
        // runtimeParams must be loaded before the analytics line reads it, and the modules must be
        // set up before the worker scheduling that follows.
        initCrashReporting();
        initRealm();

        LocaleManager.INSTANCE.setLocale(this.getApplicationContext(), Locale.getDefault());

        // register lifecycle observer
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new PeltaRenApplicationLifeCycleObserver());

        runtimeParams = RuntimeParamsLoader.loadRuntimeParams(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Passes false only when the configured analytics mode is none.
        firebaseAnalytics.setAnalyticsCollectionEnabled(runtimeParams.getFirebaseConfig() != AnalyticsMode.none);

        // ModuleSetup reads getInstance, so this must run after attachBaseContext.
        AppModules.companion.initModules();

        WorkerScheduler.INSTANCE.schedule(instance);
    }

    /**
     * Each block handles exactly one source version and increments oldVersion, so the next block
     * then runs. A file at version 12 passes through steps 12, 13 and onward in order. Versions
     * below 9 match no block.
     */
    public class RealmMigration implements d0 {

        @Override
        public void migrate(@NonNull h_2 realm, long oldVersion, long newVersion) {

            l0 schema = realm.j0();

            // Steps must stay in ascending order, because later steps look up classes created by
            // earlier ones. DiscountRealm comes from step 12 and is needed in steps 18 and 21.
            if (oldVersion == 9) {
                schema.c("FenviVioRealm")
                        .a("timeUnit", String.class, j_2.PRIMARY_KEY)
                        .a("total", Integer.class)
                        .a("fromRegistration", Integer.class)
                        .a("fromTrips", Integer.class)
                        .a("fromBadges", Integer.class)
                        .a("fromStars", Integer.class)
                        .a("other", Integer.class)
                        .a("redeems", Integer.class)
                        .a("donations", Integer.class);
                oldVersion++;
            }
            if (oldVersion == 10) {
                // Objects.requireNonNull throws NullPointerException when a looked-up class is
                // absent, so the migration stops at that step instead of going on.
                Objects.requireNonNull(schema.d("DriverRankingRealm"))
                        .a("totalDistance", Double.class)
                        .a("registeredAt", String.class);

                oldVersion++;
            }
            if (oldVersion == 11) {
                schema.d("ScorecardOverviewRealm")
                        .n("fenviVio");

                oldVersion++;
            }
            if (oldVersion == 12) {
                schema.c("DiscountRealm")
                        .a("estimated", Integer.class)
                        .a("isEligible", Boolean.class)
                        .a("hasResponded", Boolean.class)
                        .a("termsLink", String.class)
                        .a("learnMoreLink", String.class);

                Objects.requireNonNull(schema.d("ScorecardOverviewRealm"))
                        .n("discount")
                        .c("discount", Objects.requireNonNull(schema.d("DiscountRealm")));
                oldVersion++;
            }
            if (oldVersion == 13) {
                Objects.requireNonNull(schema.d("TripRealm"))
                        .a("notificationPrediction", String.class);

                oldVersion++;
            }
            // Version 14 needs no schema change; it only advances the version so step 15 runs.
            if (oldVersion == 14) {
                oldVersion++;
            }
            if (oldVersion == 15) {
                Objects.requireNonNull(schema.d("MessageRealm"))
                        .a("notificationId", int.class);
                oldVersion++;
            }
            if (oldVersion == 16) {
                Objects.requireNonNull(schema.d("FenviVioRealm"))
                        .n("total")
                        .a("available", Integer.class)
                        .a("earned", Integer.class);
                oldVersion++;
            }
            if (oldVersion == 17) {
                // add fenviVioTripInfoRealm to tripRealm
                schema.c("FenviVioTripInfoRealm")
                        .a("creditedAt", String.class)
                        .a("total", int.class)
                        .a("basic", int.class)
                        .a("badge", int.class)
                        .a("star", int.class);

                Objects.requireNonNull(schema.d("TripRealm"))
                        .n("fenviVio")
                        .c("fenviVioTripInfoRealm", Objects.requireNonNull(schema.d("FenviVioTripInfoRealm")));

                oldVersion++;
            }
            if (oldVersion == 18) {
                Objects.requireNonNull(schema.d("DiscountRealm"))
                        .a("notEligibleLink", String.class);
                oldVersion++;
            }
            if (oldVersion == 19) {
                Objects.requireNonNull(schema.d("CompetitionDriverStateRealm"))
                        .a("inLottery", boolean.class);
                oldVersion++;
            }
            if (oldVersion == 20) {
                schema.c("ConsentLabelRealm")
                        .a("language", String.class)
                        .a("title", String.class)
                        .a("description", String.class);
                schema.c("ConsentRealm")
                        .a("name", String.class, j_2.PRIMARY_KEY)
                        .a("version", String.class)
                        .a("mandatory", boolean.class)
                        .a("accepted", boolean.class)
                        .a("respondedAt", String.class)
                        .a("order", int.class)
                        .b("consentLabels", Objects.requireNonNull(schema.d("ConsentLabelRealm")));
                oldVersion++;
            }
            if (oldVersion == 21) {
                Objects.requireNonNull(schema.d("DiscountRealm"))
                        .a("infoLink", String.class);
                oldVersion++;
            }
            if (oldVersion == 22) {
                schema.c("LogoRealm")
                        .a("backgroundColor", String.class)
                        .a("icon", String.class);
                schema.c("RetailerRealm")
                        .a("name", String.class);
                schema.c("PromoCodeEventRealm")
                        .a("type", String.class)
                        .a("name", String.class);
                schema.c("CodeRealm")
                        .a("type", String.class)
                        .a("value", String.class);
                schema.c("RedeemInfoRealm")
                        .a("message", String.class)
                        .a("url", String.class);
                schema.c("PromoCodeRealm")
                        .a("id", String.class, j_2.PRIMARY_KEY)
                        .c("logo", Objects.requireNonNull(schema.d("LogoRealm")))
                        .c("retailer", Objects.requireNonNull(schema.d("RetailerRealm")))
                        .c("promoCodeEvent", Objects.requireNonNull(schema.d("PromoCodeEventRealm")))
                        .c("code", Objects.requireNonNull(schema.d("CodeRealm")))
                        .c("redeemInfo", Objects.requireNonNull(schema.d("RedeemInfoRealm")))

                        .a("title", String.class)
                        .a("tagline", String.class)
                        .a("expiresAt", Date.class)
                        .a("awardedAt", Date.class)
                        .a("usedAt", Date.class);
                oldVersion++;
            }
            if (oldVersion == 23) {
                schema.c("LinksRealm")
                        .a("terms", String.class)
                        .a("learnMore", String.class);
                schema.c("ChallengeAwardRealm")
                        .a("logo", String.class)
                        .a("button", String.class)
                        .a("promoCode", String.class);
                schema.c("ChallengeObjectiveRealm")
                        .a("current", double.class)
                        .a("target", double.class)
                        .a("operator", String.class)
                        .a("label", String.class)
                        .a("position", String.class)
                        .a("type", String.class);
                schema.c("ChallengeRealm")
                        .a("id", String.class, j_2.PRIMARY_KEY)
                        .a("isShownToUser", boolean.class)
                        .a("name", String.class)
                        .a("type", String.class)
                        .a("logo", String.class)
                        .a("startDate", Date.class)
                        .a("endDate", Date.class)
                        .a("expiresAt", Date.class)
                        .a("status", String.class)
                        .c("award", Objects.requireNonNull(schema.d("ChallengeAwardRealm")))
                        .a("message", String.class)
                        .b("objectives", Objects.requireNonNull(schema.d("ChallengeObjectiveRealm")))
                        .c("links", Objects.requireNonNull(schema.d("LinksRealm")))
                        .a("content", String.class)
                        .a("lastUpdate", Date.class);

                oldVersion++;
            }
            if (oldVersion == 24) {
                Objects.requireNonNull(schema.d("LogoRealm"))
                        .a("thumbnail", String.class);
                oldVersion++;
            }
            if (oldVersion == 25) {
                Objects.requireNonNull(schema.d("RedeemInfoRealm"))
                        .a("icon", String.class)
                        .a("title", String.class);
                oldVersion++;
            }
            if (oldVersion == 26) {
                Objects.requireNonNull(schema.d("ChallengeRealm"))
                        .a("createdAt", Date.class)
                        .a("archived", boolean.class);
                // current and target are taken out and added back under the same names and types,
                // both double.
                Objects.requireNonNull(schema.d("ChallengeObjectiveRealm"))
                        .n("current")
                        .n("target")
                        .a("current", double.class)
                        .a("target", double.class);
                oldVersion++;
            }
            if (oldVersion == 27) {
                Objects.requireNonNull(schema.d("TripRealm"))
                        .a("tripRejectionReason", String.class);
                oldVersion++;
            }
            if (oldVersion == 28) {
                realm.s0("DiscountRealm");

                Objects.requireNonNull(schema.d("ScorecardOverviewRealm"))
                        .n("discount");
                oldVersion++;
            }
            if (oldVersion == 29) {
                realm.s0("CompetitionRealm");

                schema.c("CompetitionTableRealm")
                        .a("id", String.class, j_2.PRIMARY_KEY)
                        .c("competitionDefinition", Objects.requireNonNull(schema.d("CompetitionDefinitionRealm")))
                        .c("competitionParticipation", Objects.requireNonNull(schema.d("CompetitionParticipationRealm")))
                        .c("competitionDriver", Objects.requireNonNull(schema.d("CompetitionDriverRealm")))
                        .b("driverRankings", Objects.requireNonNull(schema.d("DriverRankingRealm")));
                oldVersion++;
            }
            if (oldVersion == 30) {
                Objects.requireNonNull(schema.d("ConsentLabelRealm"))
                        .a("link", String.class);
                oldVersion++;
            }
            if (oldVersion == 31) {
                Objects.requireNonNull(schema.d("TripRealm"))
                        .a("lastCharacterizationDate", Long.class);
                oldVersion++;
            }
            if (oldVersion == 32) {
                Objects.requireNonNull(schema.d("ChallengeRealm"))
                        .a("reminderInterval", int.class);
                oldVersion++;
            }
            if (oldVersion == 33) {
                Objects.requireNonNull(schema.d("CompetitionDriverStateRealm"))
                        .a("promoCodeId", String.class);
                oldVersion++;
            }
            if (oldVersion == 34) {
                schema.c("WeatherInfoRealm")
                        .a("code", String.class)
                        .a("conditions", String.class);
                Objects.requireNonNull(schema.d("TripRealm"))
                        .c("weatherInfo", Objects.requireNonNull(schema.d("WeatherInfoRealm")));
                oldVersion++;
            }
            if (oldVersion == 35) {
                Objects.requireNonNull(schema.d("PerformanceBarRealm"))
                        .a("timeUnitScore", Integer.class);
                oldVersion++;
            }
            // Every competition class used in step 29 is passed to s0 here before CompetitionRealm
            // and its parts are added again under the new layout.
            if (oldVersion == 36) {
                realm.s0("CompetitionDefinitionRealm");
                realm.s0("CompetitionDriverRealm");
                realm.s0("CompetitionDriverStateRealm");
                realm.s0("CompetitionDriverStatsRealm");
                realm.s0("CompetitionParticipationRealm");
                realm.s0("CompetitionTableRealm");

                schema.c("CompetitionExecutionRealm")
                        .a("isFlexible", boolean.class)
                        .a("start", Date.class)
                        .a("end", Date.class);
                schema.c("CompetitionLinksRealm")
                        .a("terms", String.class)
                        .a("awards", String.class)
                        .a("winners", String.class);
                schema.c("CompetitionStateAwardRealm")
                        .a("promoCode", String.class)
                        .a("title", String.class);
                schema.c("CompetitionStatsRealm")
                        .a("credits", int.class)
                        .a("trips", int.class)
                        .a("totalDistance", Double.class)
                        .a("registeredAt", Date.class);
                schema.c("CompetitionAwardRealm")
                        .a("rankFrom", int.class)
                        .a("rankTo", int.class)
                        .c("lastStats", Objects.requireNonNull(schema.d("CompetitionStatsRealm")))
                        .a("title", String.class);
                schema.c("CompetitionStateRealm")
                        .a("status", String.class)
                        .a("ranking", int.class)
                        .c("stats", Objects.requireNonNull(schema.d("CompetitionStatsRealm")))
                        .c("award", Objects.requireNonNull(schema.d("CompetitionStateAwardRealm")))
                        .a("inLottery", boolean.class);
                schema.c("CompetitionRealm")
                        .a("id", String.class, j_2.PRIMARY_KEY)
                        .a("name", String.class)
                        .a("logo", String.class)
                        .a("status", String.class)
                        .a("awardType", String.class)
                        .a("totalAwards", int.class)
                        .c("execution", Objects.requireNonNull(schema.d("CompetitionExecutionRealm")))
                        .c("links", Objects.requireNonNull(schema.d("CompetitionLinksRealm")))
                        .c("state", Objects.requireNonNull(schema.d("CompetitionStateRealm")))
                        .b("awards", Objects.requireNonNull(schema.d("CompetitionAwardRealm")));
                oldVersion++;
            }
            if (oldVersion == 37) {
                schema.c("PromoCodeRealmLink")
                        .a("info", String.class)
                        .a("eshop", String.class);
                Objects.requireNonNull(schema.d("PromoCodeRealm"))
                        .n("redeemInfo")
                        .c("links", Objects.requireNonNull(schema.d("PromoCodeRealmLink")));
                oldVersion++;
            }
            if (oldVersion == 38) {
                Objects.requireNonNull(schema.d("CompetitionRealm"))
                        .a("winnersCount", int.class);
                oldVersion++;
            }
            if (oldVersion == 39) {
                Objects.requireNonNull(schema.d("ChallengeObjectiveRealm"))
                        .n("position");
                Objects.requireNonNull(schema.d("ChallengeAwardRealm"))
                        .n("button")
                        .a("title", String.class);
                Objects.requireNonNull(schema.d("ChallengeRealm"))
                        .a("duration", int.class);
                oldVersion++;
            }
            // This last step does not increment oldVersion. Any step added after it needs this
            // block to advance oldVersion first, or the new step never runs.
            if (oldVersion == 40) {
                realm.s0("DynamicMenuItemRealm");
            }
        }
    }

}
