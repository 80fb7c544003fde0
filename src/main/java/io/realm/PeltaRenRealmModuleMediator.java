/*
 * Routes Realm's per-class work for 38 model classes to a paired set of static methods and
 * constructors, choosing the pair by comparing the model class against each known class in turn.
 * The model classes come from the challenge and competition packages and the safedriving models
 * package. A static block builds the shared class set once, and every other method repeats the
 * same class-to-pair mapping. Copy-or-update, column info, expected schema, stored class name, the
 * i and j calls, and object creation all use that mapping. newInstance fills the object context
 * before it constructs anything and always clears it afterwards.
 */
package io.realm;

import app.core.data.feature.challenge.model.Award;
import app.challenge.Challenge;
import app.challenge.ChallengeObjective;
import app.competition.Competition;
import app.competition.Links2;
import app.competition.Participation;
import app.competition.Schedule;
import app.competition.Standing;
import app.competition.UserStats;
import io.peltaren.safedriving.models.CodeRealm;
import io.peltaren.safedriving.models.CompareRealm;
import io.peltaren.safedriving.models.ConsentLabelRealm;
import io.peltaren.safedriving.models.ConsentRealm;
import io.peltaren.safedriving.models.DriverRankingRealm;
import io.peltaren.safedriving.models.DriverRealm;
import io.peltaren.safedriving.models.LinksRealm;
import io.peltaren.safedriving.models.LogoRealm;
import io.peltaren.safedriving.models.MessageRealm;
import io.peltaren.safedriving.models.MetricRealm;
import io.peltaren.safedriving.models.NubieRealm;
import io.peltaren.safedriving.models.PerformanceBarRealm;
import io.peltaren.safedriving.models.PromoCodeEventRealm;
import io.peltaren.safedriving.models.PromoCodeRealm;
import io.peltaren.safedriving.models.PromoCodeRealmLink;
import io.peltaren.safedriving.models.RankingAndPrizeRealm;
import io.peltaren.safedriving.models.RealmString;
import io.peltaren.safedriving.models.RetailerRealm;
import io.peltaren.safedriving.models.FenviVioRealm;
import io.peltaren.safedriving.models.FenviVioTripInfoRealm;
import io.peltaren.safedriving.models.ScorecardOverviewRealm;
import io.peltaren.safedriving.models.TripHighLightMetricsRealm;
import io.peltaren.safedriving.models.TripHighLightRealm;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.models.UsageBarRealm;
import io.peltaren.safedriving.models.UsageRealm;
import io.peltaren.safedriving.models.VehicleRealm;
import io.peltaren.safedriving.models.WeatherInfoRealm;
import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers this mediator as a Realm module, so every class it lists is part of one schema. Each
 * method below keeps the same class-to-helper pairing. A model class added to the set must get a
 * branch in every if-chain and an entry in the schema map, or calls for it reach the missing-proxy
 * exception.
 */
@RealmModule
class PeltaRenRealmModuleMediator extends RealmProxyMediator {

    /**
     * Fixed set of the 38 model classes this module handles. It is filled once during class
     * initialisation and then shared by every getModelClasses call.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // 38 is only the starting capacity, matching the number of add calls that follow. The set
        // grows if more are added, so it is not a limit.
        Set<Class<? extends RealmModel>> set = new HashSet<>(38);
        // This Award is the imported one from the challenge model package. The competition
        // package's Award, added further down, is a different class and both stay in the set.
        set.add(Award.class);
        set.add(ChallengeObjective.class);
        set.add(Challenge.class);
        set.add(Standing.class);
        set.add(Schedule.class);
        set.add(Links2.class);
        set.add(Competition.class);
        // Written fully qualified because the simple name Award already refers to the imported
        // challenge Award. Dropping the package would add the challenge class twice, and the set
        // would hold 37 classes.
        set.add(app.core.data.feature.competition.model.Award.class);
        set.add(Participation.class);
        set.add(UserStats.class);
        set.add(CodeRealm.class);
        set.add(CompareRealm.class);
        set.add(ConsentLabelRealm.class);
        set.add(ConsentRealm.class);
        set.add(DriverRankingRealm.class);
        set.add(DriverRealm.class);
        set.add(LinksRealm.class);
        set.add(LogoRealm.class);
        set.add(MessageRealm.class);
        set.add(MetricRealm.class);
        set.add(NubieRealm.class);
        set.add(PerformanceBarRealm.class);
        set.add(PromoCodeEventRealm.class);
        set.add(PromoCodeRealm.class);
        set.add(PromoCodeRealmLink.class);
        set.add(RankingAndPrizeRealm.class);
        set.add(RealmString.class);
        set.add(RetailerRealm.class);
        set.add(FenviVioRealm.class);
        set.add(FenviVioTripInfoRealm.class);
        set.add(ScorecardOverviewRealm.class);
        set.add(TripHighLightMetricsRealm.class);
        set.add(TripHighLightRealm.class);
        set.add(TripRealm.class);
        set.add(UsageBarRealm.class);
        set.add(UsageRealm.class);
        set.add(VehicleRealm.class);
        set.add(WeatherInfoRealm.class);
        // Wrapped as unmodifiable, so a caller of getModelClasses that tries add or remove gets
        // UnsupportedOperationException instead of changing the shared set.
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Finds the model class of obj, then hands the realm, that class's column info, the object,
     * the update flag, the cache and the flags to the static M/S/q0/G-style method paired with
     * that class. The result comes back typed as E. The cache and flags pass through untouched
     * here; this method neither reads nor writes them.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmModel
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Matching is by exact class equality, not instanceof. A subclass of a model class only
        // matches if the proxy check above peeled it back to a listed class; the check removes
        // exactly one superclass level.
        if (clazz.equals(Award.class)) {
            // The column info is looked up from the realm's schema for this exact class and cast
            // to the nested a type of the paired helper. clazz.cast then checks that the returned
            // object really is an E, so a mismatched pairing fails with ClassCastException rather
            // than returning the wrong type.
            return clazz.cast(y0.M(realm, (y0.a) realm.getSchema().getColumnInfo(Award.class), (Award) obj, update, cache, flags));
        } else if (clazz.equals(ChallengeObjective.class)) {
            return clazz.cast(a1.S(realm, (a1.a) realm.getSchema().getColumnInfo(ChallengeObjective.class), (ChallengeObjective) obj, update, cache, flags));
        } else if (clazz.equals(Challenge.class)) {
            return clazz.cast(c1.q0(realm, (c1.a) realm.getSchema().getColumnInfo(Challenge.class), (Challenge) obj, update, cache, flags));
        } else if (clazz.equals(Standing.class)) {
            return clazz.cast(e1.P(realm, (e1.a) realm.getSchema().getColumnInfo(Standing.class), (Standing) obj, update, cache, flags));
        } else if (clazz.equals(Schedule.class)) {
            return clazz.cast(g1.P(realm, (g1.a) realm.getSchema().getColumnInfo(Schedule.class), (Schedule) obj, update, cache, flags));
        } else if (clazz.equals(Links2.class)) {
            return clazz.cast(i1.M(realm, (i1.a) realm.getSchema().getColumnInfo(Links2.class), (Links2) obj, update, cache, flags));
        } else if (clazz.equals(Competition.class)) {
            return clazz.cast(k1.g0(realm, (k1.a) realm.getSchema().getColumnInfo(Competition.class), (Competition) obj, update, cache, flags));
        } else if (clazz.equals(app.core.data.feature.competition.model.Award.class)) {
            return clazz.cast(m1.J(realm, (m1.a) realm.getSchema().getColumnInfo(app.core.data.feature.competition.model.Award.class), (app.core.data.feature.competition.model.Award) obj, update, cache, flags));
        } else if (clazz.equals(Participation.class)) {
            return clazz.cast(o1.S(realm, (o1.a) realm.getSchema().getColumnInfo(Participation.class), (Participation) obj, update, cache, flags));
        } else if (clazz.equals(UserStats.class)) {
            return clazz.cast(q1.M(realm, (q1.a) realm.getSchema().getColumnInfo(UserStats.class), (UserStats) obj, update, cache, flags));
        } else if (clazz.equals(CodeRealm.class)) {
            return clazz.cast(s1.G(realm, (s1.a) realm.getSchema().getColumnInfo(CodeRealm.class), (CodeRealm) obj, update, cache, flags));
        } else if (clazz.equals(CompareRealm.class)) {
            return clazz.cast(u1.G(realm, (u1.a) realm.getSchema().getColumnInfo(CompareRealm.class), (CompareRealm) obj, update, cache, flags));
        } else if (clazz.equals(ConsentLabelRealm.class)) {
            return clazz.cast(w1.G(realm, (w1.a) realm.getSchema().getColumnInfo(ConsentLabelRealm.class), (ConsentLabelRealm) obj, update, cache, flags));
        } else if (clazz.equals(ConsentRealm.class)) {
            return clazz.cast(y1.G(realm, (y1.a) realm.getSchema().getColumnInfo(ConsentRealm.class), (ConsentRealm) obj, update, cache, flags));
        } else if (clazz.equals(DriverRankingRealm.class)) {
            return clazz.cast(a2.G(realm, (a2.a) realm.getSchema().getColumnInfo(DriverRankingRealm.class), (DriverRankingRealm) obj, update, cache, flags));
        } else if (clazz.equals(DriverRealm.class)) {
            return clazz.cast(c2.G(realm, (c2.a) realm.getSchema().getColumnInfo(DriverRealm.class), (DriverRealm) obj, update, cache, flags));
        } else if (clazz.equals(LinksRealm.class)) {
            return clazz.cast(e2.G(realm, (e2.a) realm.getSchema().getColumnInfo(LinksRealm.class), (LinksRealm) obj, update, cache, flags));
        } else if (clazz.equals(LogoRealm.class)) {
            return clazz.cast(g2.G(realm, (g2.a) realm.getSchema().getColumnInfo(LogoRealm.class), (LogoRealm) obj, update, cache, flags));
        } else if (clazz.equals(MessageRealm.class)) {
            return clazz.cast(i2.G(realm, (i2.a) realm.getSchema().getColumnInfo(MessageRealm.class), (MessageRealm) obj, update, cache, flags));
        } else if (clazz.equals(MetricRealm.class)) {
            return clazz.cast(k2.G(realm, (k2.a) realm.getSchema().getColumnInfo(MetricRealm.class), (MetricRealm) obj, update, cache, flags));
        } else if (clazz.equals(NubieRealm.class)) {
            return clazz.cast(m2.G(realm, (m2.a) realm.getSchema().getColumnInfo(NubieRealm.class), (NubieRealm) obj, update, cache, flags));
        } else if (clazz.equals(PerformanceBarRealm.class)) {
            return clazz.cast(o2.G(realm, (o2.a) realm.getSchema().getColumnInfo(PerformanceBarRealm.class), (PerformanceBarRealm) obj, update, cache, flags));
        } else if (clazz.equals(PromoCodeEventRealm.class)) {
            return clazz.cast(q2.G(realm, (q2.a) realm.getSchema().getColumnInfo(PromoCodeEventRealm.class), (PromoCodeEventRealm) obj, update, cache, flags));
        } else if (clazz.equals(PromoCodeRealm.class)) {
            return clazz.cast(u2.G(realm, (u2.a) realm.getSchema().getColumnInfo(PromoCodeRealm.class), (PromoCodeRealm) obj, update, cache, flags));
        } else if (clazz.equals(PromoCodeRealmLink.class)) {
            return clazz.cast(s2.G(realm, (s2.a) realm.getSchema().getColumnInfo(PromoCodeRealmLink.class), (PromoCodeRealmLink) obj, update, cache, flags));
        } else if (clazz.equals(RankingAndPrizeRealm.class)) {
            return clazz.cast(w2.G(realm, (w2.a) realm.getSchema().getColumnInfo(RankingAndPrizeRealm.class), (RankingAndPrizeRealm) obj, update, cache, flags));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(y2.G(realm, (y2.a) realm.getSchema().getColumnInfo(RealmString.class), (RealmString) obj, update, cache, flags));
        } else if (clazz.equals(RetailerRealm.class)) {
            return clazz.cast(a3.G(realm, (a3.a) realm.getSchema().getColumnInfo(RetailerRealm.class), (RetailerRealm) obj, update, cache, flags));
        } else if (clazz.equals(FenviVioRealm.class)) {
            return clazz.cast(c3.G(realm, (c3.a) realm.getSchema().getColumnInfo(FenviVioRealm.class), (FenviVioRealm) obj, update, cache, flags));
        } else if (clazz.equals(FenviVioTripInfoRealm.class)) {
            return clazz.cast(e3.G(realm, (e3.a) realm.getSchema().getColumnInfo(FenviVioTripInfoRealm.class), (FenviVioTripInfoRealm) obj, update, cache, flags));
        } else if (clazz.equals(ScorecardOverviewRealm.class)) {
            return clazz.cast(g3.G(realm, (g3.a) realm.getSchema().getColumnInfo(ScorecardOverviewRealm.class), (ScorecardOverviewRealm) obj, update, cache, flags));
        } else if (clazz.equals(TripHighLightMetricsRealm.class)) {
            return clazz.cast(i3.G(realm, (i3.a) realm.getSchema().getColumnInfo(TripHighLightMetricsRealm.class), (TripHighLightMetricsRealm) obj, update, cache, flags));
        } else if (clazz.equals(TripHighLightRealm.class)) {
            return clazz.cast(k3.G(realm, (k3.a) realm.getSchema().getColumnInfo(TripHighLightRealm.class), (TripHighLightRealm) obj, update, cache, flags));
        } else if (clazz.equals(TripRealm.class)) {
            return clazz.cast(m3.G(realm, (m3.a) realm.getSchema().getColumnInfo(TripRealm.class), (TripRealm) obj, update, cache, flags));
        } else if (clazz.equals(UsageBarRealm.class)) {
            return clazz.cast(o3.G(realm, (o3.a) realm.getSchema().getColumnInfo(UsageBarRealm.class), (UsageBarRealm) obj, update, cache, flags));
        } else if (clazz.equals(UsageRealm.class)) {
            return clazz.cast(q3.G(realm, (q3.a) realm.getSchema().getColumnInfo(UsageRealm.class), (UsageRealm) obj, update, cache, flags));
        } else if (clazz.equals(VehicleRealm.class)) {
            return clazz.cast(s3.G(realm, (s3.a) realm.getSchema().getColumnInfo(VehicleRealm.class), (VehicleRealm) obj, update, cache, flags));
        } else if (clazz.equals(WeatherInfoRealm.class)) {
            return clazz.cast(u3.G(realm, (u3.a) realm.getSchema().getColumnInfo(WeatherInfoRealm.class), (WeatherInfoRealm) obj, update, cache, flags));
        } else {
            // Reached when obj's resolved class is none of the 38 listed classes. The library
            // builds the exception from clazz, so nothing is copied and the caller sees the
            // failure.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the column info for one model class, built by the H/N/T-style method paired with it
     * from the given schema info. copyOrUpdate later reads these objects back through
     * realm.getSchema().getColumnInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The library check runs before any comparison, so input it rejects fails here before the
        // if-chain is reached.
        RealmProxyMediator.checkClass(clazz);

        // Same exact-equality chain and pairing as in copyOrUpdate. Here only schemaInfo is passed
        // on, and the result is returned without a cast.
        if (clazz.equals(Award.class)) {
            return y0.N(schemaInfo);
        } else if (clazz.equals(ChallengeObjective.class)) {
            return a1.T(schemaInfo);
        } else if (clazz.equals(Challenge.class)) {
            return c1.r0(schemaInfo);
        } else if (clazz.equals(Standing.class)) {
            return e1.Q(schemaInfo);
        } else if (clazz.equals(Schedule.class)) {
            return g1.Q(schemaInfo);
        } else if (clazz.equals(Links2.class)) {
            return i1.N(schemaInfo);
        } else if (clazz.equals(Competition.class)) {
            return k1.h0(schemaInfo);
        } else if (clazz.equals(app.core.data.feature.competition.model.Award.class)) {
            return m1.K(schemaInfo);
        } else if (clazz.equals(Participation.class)) {
            return o1.T(schemaInfo);
        } else if (clazz.equals(UserStats.class)) {
            return q1.N(schemaInfo);
        } else if (clazz.equals(CodeRealm.class)) {
            return s1.H(schemaInfo);
        } else if (clazz.equals(CompareRealm.class)) {
            return u1.H(schemaInfo);
        } else if (clazz.equals(ConsentLabelRealm.class)) {
            return w1.H(schemaInfo);
        } else if (clazz.equals(ConsentRealm.class)) {
            return y1.H(schemaInfo);
        } else if (clazz.equals(DriverRankingRealm.class)) {
            return a2.H(schemaInfo);
        } else if (clazz.equals(DriverRealm.class)) {
            return c2.H(schemaInfo);
        } else if (clazz.equals(LinksRealm.class)) {
            return e2.H(schemaInfo);
        } else if (clazz.equals(LogoRealm.class)) {
            return g2.H(schemaInfo);
        } else if (clazz.equals(MessageRealm.class)) {
            return i2.H(schemaInfo);
        } else if (clazz.equals(MetricRealm.class)) {
            return k2.H(schemaInfo);
        } else if (clazz.equals(NubieRealm.class)) {
            return m2.H(schemaInfo);
        } else if (clazz.equals(PerformanceBarRealm.class)) {
            return o2.H(schemaInfo);
        } else if (clazz.equals(PromoCodeEventRealm.class)) {
            return q2.H(schemaInfo);
        } else if (clazz.equals(PromoCodeRealm.class)) {
            return u2.H(schemaInfo);
        } else if (clazz.equals(PromoCodeRealmLink.class)) {
            return s2.H(schemaInfo);
        } else if (clazz.equals(RankingAndPrizeRealm.class)) {
            return w2.H(schemaInfo);
        } else if (clazz.equals(RealmString.class)) {
            return y2.H(schemaInfo);
        } else if (clazz.equals(RetailerRealm.class)) {
            return a3.H(schemaInfo);
        } else if (clazz.equals(FenviVioRealm.class)) {
            return c3.H(schemaInfo);
        } else if (clazz.equals(FenviVioTripInfoRealm.class)) {
            return e3.H(schemaInfo);
        } else if (clazz.equals(ScorecardOverviewRealm.class)) {
            return g3.H(schemaInfo);
        } else if (clazz.equals(TripHighLightMetricsRealm.class)) {
            return i3.H(schemaInfo);
        } else if (clazz.equals(TripHighLightRealm.class)) {
            return k3.H(schemaInfo);
        } else if (clazz.equals(TripRealm.class)) {
            return m3.H(schemaInfo);
        } else if (clazz.equals(UsageBarRealm.class)) {
            return o3.H(schemaInfo);
        } else if (clazz.equals(UsageRealm.class)) {
            return q3.H(schemaInfo);
        } else if (clazz.equals(VehicleRealm.class)) {
            return s3.H(schemaInfo);
        } else if (clazz.equals(WeatherInfoRealm.class)) {
            return u3.H(schemaInfo);
        } else {
            // Only reached for a class that passed checkClass but is not one of the 38 in this
            // module.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a map from each model class to the OsObjectSchemaInfo returned by its paired
     * J/P/V-style method. It holds one entry per class, with the same 38 classes as modelClasses.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new HashMap is created on every call, so a caller may change the returned map without
        // affecting later calls. The paired static methods are called again each time.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(38);
        // Keyed by the imported challenge Award. The competition Award entry uses the fully
        // qualified name so the two keys stay distinct and neither overwrites the other.
        map.put(Award.class, y0.P());
        map.put(ChallengeObjective.class, a1.V());
        map.put(Challenge.class, c1.t0());
        map.put(Standing.class, e1.S());
        map.put(Schedule.class, g1.S());
        map.put(Links2.class, i1.P());
        map.put(Competition.class, k1.j0());
        // Without the package name this put would replace the challenge Award entry above, leaving
        // 37 entries and no schema for one of the Award classes.
        map.put(app.core.data.feature.competition.model.Award.class, m1.M());
        map.put(Participation.class, o1.V());
        map.put(UserStats.class, q1.P());
        map.put(CodeRealm.class, s1.J());
        map.put(CompareRealm.class, u1.J());
        map.put(ConsentLabelRealm.class, w1.J());
        map.put(ConsentRealm.class, y1.J());
        map.put(DriverRankingRealm.class, a2.J());
        map.put(DriverRealm.class, c2.J());
        map.put(LinksRealm.class, e2.J());
        map.put(LogoRealm.class, g2.J());
        map.put(MessageRealm.class, i2.J());
        map.put(MetricRealm.class, k2.J());
        map.put(NubieRealm.class, m2.J());
        map.put(PerformanceBarRealm.class, o2.J());
        map.put(PromoCodeEventRealm.class, q2.J());
        map.put(PromoCodeRealm.class, u2.J());
        map.put(PromoCodeRealmLink.class, s2.J());
        map.put(RankingAndPrizeRealm.class, w2.J());
        map.put(RealmString.class, y2.J());
        map.put(RetailerRealm.class, a3.J());
        map.put(FenviVioRealm.class, c3.J());
        map.put(FenviVioTripInfoRealm.class, e3.J());
        map.put(ScorecardOverviewRealm.class, g3.J());
        map.put(TripHighLightMetricsRealm.class, i3.J());
        map.put(TripHighLightRealm.class, k3.J());
        map.put(TripRealm.class, m3.J());
        map.put(UsageBarRealm.class, o3.J());
        map.put(UsageRealm.class, q3.J());
        map.put(VehicleRealm.class, s3.J());
        map.put(WeatherInfoRealm.class, u3.J());
        // The map's key set equals modelClasses. Each class put here also appears in the static
        // set, and the counts match at 38.
        return map;
    }

    /**
     * Returns the shared unmodifiable set built in the static block, not a copy, so repeated calls
     * return the same instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    /**
     * Returns the class name string this module uses for a model class. For ten classes it differs
     * from the Java simple name, so the string, not the Java name, is what callers receive.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        RealmProxyMediator.checkClass(clazz);

        if (clazz.equals(Award.class)) {
            // The challenge Award reports as ChallengeAwardRealm. This keeps its name distinct
            // from the competition Award, which reports as CompetitionStateAwardRealm below.
            return "ChallengeAwardRealm";
        } else if (clazz.equals(ChallengeObjective.class)) {
            return "ChallengeObjectiveRealm";
        } else if (clazz.equals(Challenge.class)) {
            return "ChallengeRealm";
        } else if (clazz.equals(Standing.class)) {
            // Standing reports as CompetitionAwardRealm, not Standing. Renaming the Java class
            // does not change this string, and changing the string changes the name reported for
            // this class.
            return "CompetitionAwardRealm";
        } else if (clazz.equals(Schedule.class)) {
            // Schedule reports as CompetitionExecutionRealm. The challenge and competition classes
            // from here up to UserStats all report a Challenge- or Competition-prefixed name
            // unrelated to their Java names.
            return "CompetitionExecutionRealm";
        } else if (clazz.equals(Links2.class)) {
            return "CompetitionLinksRealm";
        } else if (clazz.equals(Competition.class)) {
            return "CompetitionRealm";
        } else if (clazz.equals(app.core.data.feature.competition.model.Award.class)) {
            // The competition-package Award reports as CompetitionStateAwardRealm, and
            // Participation, next, as CompetitionStateRealm.
            return "CompetitionStateAwardRealm";
        } else if (clazz.equals(Participation.class)) {
            return "CompetitionStateRealm";
        } else if (clazz.equals(UserStats.class)) {
            return "CompetitionStatsRealm";
        } else if (clazz.equals(CodeRealm.class)) {
            // From CodeRealm through WeatherInfoRealm, all 28 remaining classes report exactly
            // their Java simple name.
            return "CodeRealm";
        } else if (clazz.equals(CompareRealm.class)) {
            return "CompareRealm";
        } else if (clazz.equals(ConsentLabelRealm.class)) {
            return "ConsentLabelRealm";
        } else if (clazz.equals(ConsentRealm.class)) {
            return "ConsentRealm";
        } else if (clazz.equals(DriverRankingRealm.class)) {
            return "DriverRankingRealm";
        } else if (clazz.equals(DriverRealm.class)) {
            return "DriverRealm";
        } else if (clazz.equals(LinksRealm.class)) {
            return "LinksRealm";
        } else if (clazz.equals(LogoRealm.class)) {
            return "LogoRealm";
        } else if (clazz.equals(MessageRealm.class)) {
            return "MessageRealm";
        } else if (clazz.equals(MetricRealm.class)) {
            return "MetricRealm";
        } else if (clazz.equals(NubieRealm.class)) {
            return "NubieRealm";
        } else if (clazz.equals(PerformanceBarRealm.class)) {
            return "PerformanceBarRealm";
        } else if (clazz.equals(PromoCodeEventRealm.class)) {
            return "PromoCodeEventRealm";
        } else if (clazz.equals(PromoCodeRealm.class)) {
            return "PromoCodeRealm";
        } else if (clazz.equals(PromoCodeRealmLink.class)) {
            return "PromoCodeRealmLink";
        } else if (clazz.equals(RankingAndPrizeRealm.class)) {
            return "RankingAndPrizeRealm";
        } else if (clazz.equals(RealmString.class)) {
            return "RealmString";
        } else if (clazz.equals(RetailerRealm.class)) {
            return "RetailerRealm";
        } else if (clazz.equals(FenviVioRealm.class)) {
            return "FenviVioRealm";
        } else if (clazz.equals(FenviVioTripInfoRealm.class)) {
            return "FenviVioTripInfoRealm";
        } else if (clazz.equals(ScorecardOverviewRealm.class)) {
            return "ScorecardOverviewRealm";
        } else if (clazz.equals(TripHighLightMetricsRealm.class)) {
            return "TripHighLightMetricsRealm";
        } else if (clazz.equals(TripHighLightRealm.class)) {
            return "TripHighLightRealm";
        } else if (clazz.equals(TripRealm.class)) {
            return "TripRealm";
        } else if (clazz.equals(UsageBarRealm.class)) {
            return "UsageBarRealm";
        } else if (clazz.equals(UsageRealm.class)) {
            return "UsageRealm";
        } else if (clazz.equals(VehicleRealm.class)) {
            return "VehicleRealm";
        } else if (clazz.equals(WeatherInfoRealm.class)) {
            return "WeatherInfoRealm";
        } else {
            // Only reached for a class that passes checkClass but is not in this module. No
            // default name is ever made up.
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves obj's model class the same way copyOrUpdate does and passes the realm, the object
     * and the cache of Long values to the paired static method. Nothing is returned, and the cache
     * passes through unchanged for the callee to use.
     */
    @Override
    public void i(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Unlike createColumnInfo and getSimpleClassNameImpl, there is no checkClass call here. An
        // unlisted class falls straight through the chain to the exception in the else branch.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(Award.class)) {
            // The challenge Award goes to y0.Q. The same y0.Q call is the first-element step in j,
            // so both methods treat one Award object identically.
            y0.Q(realm, (Award) obj, cache);
        } else if (clazz.equals(ChallengeObjective.class)) {
            a1.W(realm, (ChallengeObjective) obj, cache);
        } else if (clazz.equals(Challenge.class)) {
            c1.u0(realm, (Challenge) obj, cache);
        } else if (clazz.equals(Standing.class)) {
            e1.T(realm, (Standing) obj, cache);
        } else if (clazz.equals(Schedule.class)) {
            g1.T(realm, (Schedule) obj, cache);
        } else if (clazz.equals(Links2.class)) {
            i1.Q(realm, (Links2) obj, cache);
        } else if (clazz.equals(Competition.class)) {
            k1.k0(realm, (Competition) obj, cache);
        } else if (clazz.equals(app.core.data.feature.competition.model.Award.class)) {
            m1.N(realm, (app.core.data.feature.competition.model.Award) obj, cache);
        } else if (clazz.equals(Participation.class)) {
            o1.W(realm, (Participation) obj, cache);
        } else if (clazz.equals(UserStats.class)) {
            q1.Q(realm, (UserStats) obj, cache);
        } else if (clazz.equals(CodeRealm.class)) {
            s1.K(realm, (CodeRealm) obj, cache);
        } else if (clazz.equals(CompareRealm.class)) {
            u1.K(realm, (CompareRealm) obj, cache);
        } else if (clazz.equals(ConsentLabelRealm.class)) {
            w1.K(realm, (ConsentLabelRealm) obj, cache);
        } else if (clazz.equals(ConsentRealm.class)) {
            y1.K(realm, (ConsentRealm) obj, cache);
        } else if (clazz.equals(DriverRankingRealm.class)) {
            a2.K(realm, (DriverRankingRealm) obj, cache);
        } else if (clazz.equals(DriverRealm.class)) {
            c2.K(realm, (DriverRealm) obj, cache);
        } else if (clazz.equals(LinksRealm.class)) {
            e2.K(realm, (LinksRealm) obj, cache);
        } else if (clazz.equals(LogoRealm.class)) {
            g2.K(realm, (LogoRealm) obj, cache);
        } else if (clazz.equals(MessageRealm.class)) {
            i2.K(realm, (MessageRealm) obj, cache);
        } else if (clazz.equals(MetricRealm.class)) {
            k2.K(realm, (MetricRealm) obj, cache);
        } else if (clazz.equals(NubieRealm.class)) {
            m2.K(realm, (NubieRealm) obj, cache);
        } else if (clazz.equals(PerformanceBarRealm.class)) {
            o2.K(realm, (PerformanceBarRealm) obj, cache);
        } else if (clazz.equals(PromoCodeEventRealm.class)) {
            q2.K(realm, (PromoCodeEventRealm) obj, cache);
        } else if (clazz.equals(PromoCodeRealm.class)) {
            u2.K(realm, (PromoCodeRealm) obj, cache);
        } else if (clazz.equals(PromoCodeRealmLink.class)) {
            s2.K(realm, (PromoCodeRealmLink) obj, cache);
        } else if (clazz.equals(RankingAndPrizeRealm.class)) {
            w2.K(realm, (RankingAndPrizeRealm) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            y2.K(realm, (RealmString) obj, cache);
        } else if (clazz.equals(RetailerRealm.class)) {
            a3.K(realm, (RetailerRealm) obj, cache);
        } else if (clazz.equals(FenviVioRealm.class)) {
            c3.K(realm, (FenviVioRealm) obj, cache);
        } else if (clazz.equals(FenviVioTripInfoRealm.class)) {
            e3.K(realm, (FenviVioTripInfoRealm) obj, cache);
        } else if (clazz.equals(ScorecardOverviewRealm.class)) {
            g3.K(realm, (ScorecardOverviewRealm) obj, cache);
        } else if (clazz.equals(TripHighLightMetricsRealm.class)) {
            i3.K(realm, (TripHighLightMetricsRealm) obj, cache);
        } else if (clazz.equals(TripHighLightRealm.class)) {
            k3.K(realm, (TripHighLightRealm) obj, cache);
        } else if (clazz.equals(TripRealm.class)) {
            m3.K(realm, (TripRealm) obj, cache);
        } else if (clazz.equals(UsageBarRealm.class)) {
            o3.K(realm, (UsageBarRealm) obj, cache);
        } else if (clazz.equals(UsageRealm.class)) {
            q3.K(realm, (UsageRealm) obj, cache);
        } else if (clazz.equals(VehicleRealm.class)) {
            s3.K(realm, (VehicleRealm) obj, cache);
        } else if (clazz.equals(WeatherInfoRealm.class)) {
            u3.K(realm, (WeatherInfoRealm) obj, cache);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Handles a whole collection by using its first element to pick the model class. That element
     * goes to the class's single-object method, and then the iterator, already past that element,
     * goes to the class's iterator method. For example, with [tripA, tripB, tripC] of TripRealm,
     * m3.K receives tripA and m3.L receives the iterator positioned at tripB. A one-element
     * collection makes only the K call.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void j(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. The first element is consumed here, so the later
        // L/R/X-style call never sees it again.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        Class<? extends RealmModel> clazz;
        // An empty collection does nothing: no cache is created, no class is resolved and no
        // exception is thrown.
        if (iterator.hasNext()) {
            RealmModel obj = iterator.next();
            // A single cache, sized to the collection, is shared by the first-element call and the
            // rest-of-collection call. Whatever the first call records is visible to the second,
            // because both receive the same map object.
            Map<RealmModel, Long> cache = new HashMap<>(objects.size());
            // Only the first element's class is resolved. The mediator never checks the classes of
            // later elements; they are handed on through the iterator to the method chosen for the
            // first one.
            clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

            // Same per-class single-object calls as in method i. An unlisted first element throws
            // here, before the iterator is used any further.
            if (clazz.equals(Award.class)) {
                y0.Q(realm, (Award) obj, cache);
            } else if (clazz.equals(ChallengeObjective.class)) {
                a1.W(realm, (ChallengeObjective) obj, cache);
            } else if (clazz.equals(Challenge.class)) {
                c1.u0(realm, (Challenge) obj, cache);
            } else if (clazz.equals(Standing.class)) {
                e1.T(realm, (Standing) obj, cache);
            } else if (clazz.equals(Schedule.class)) {
                g1.T(realm, (Schedule) obj, cache);
            } else if (clazz.equals(Links2.class)) {
                i1.Q(realm, (Links2) obj, cache);
            } else if (clazz.equals(Competition.class)) {
                k1.k0(realm, (Competition) obj, cache);
            } else if (clazz.equals(app.core.data.feature.competition.model.Award.class)) {
                m1.N(realm, (app.core.data.feature.competition.model.Award) obj, cache);
            } else if (clazz.equals(Participation.class)) {
                o1.W(realm, (Participation) obj, cache);
            } else if (clazz.equals(UserStats.class)) {
                q1.Q(realm, (UserStats) obj, cache);
            } else if (clazz.equals(CodeRealm.class)) {
                s1.K(realm, (CodeRealm) obj, cache);
            } else if (clazz.equals(CompareRealm.class)) {
                u1.K(realm, (CompareRealm) obj, cache);
            } else if (clazz.equals(ConsentLabelRealm.class)) {
                w1.K(realm, (ConsentLabelRealm) obj, cache);
            } else if (clazz.equals(ConsentRealm.class)) {
                y1.K(realm, (ConsentRealm) obj, cache);
            } else if (clazz.equals(DriverRankingRealm.class)) {
                a2.K(realm, (DriverRankingRealm) obj, cache);
            } else if (clazz.equals(DriverRealm.class)) {
                c2.K(realm, (DriverRealm) obj, cache);
            } else if (clazz.equals(LinksRealm.class)) {
                e2.K(realm, (LinksRealm) obj, cache);
            } else if (clazz.equals(LogoRealm.class)) {
                g2.K(realm, (LogoRealm) obj, cache);
            } else if (clazz.equals(MessageRealm.class)) {
                i2.K(realm, (MessageRealm) obj, cache);
            } else if (clazz.equals(MetricRealm.class)) {
                k2.K(realm, (MetricRealm) obj, cache);
            } else if (clazz.equals(NubieRealm.class)) {
                m2.K(realm, (NubieRealm) obj, cache);
            } else if (clazz.equals(PerformanceBarRealm.class)) {
                o2.K(realm, (PerformanceBarRealm) obj, cache);
            } else if (clazz.equals(PromoCodeEventRealm.class)) {
                q2.K(realm, (PromoCodeEventRealm) obj, cache);
            } else if (clazz.equals(PromoCodeRealm.class)) {
                u2.K(realm, (PromoCodeRealm) obj, cache);
            } else if (clazz.equals(PromoCodeRealmLink.class)) {
                s2.K(realm, (PromoCodeRealmLink) obj, cache);
            } else if (clazz.equals(RankingAndPrizeRealm.class)) {
                w2.K(realm, (RankingAndPrizeRealm) obj, cache);
            } else if (clazz.equals(RealmString.class)) {
                y2.K(realm, (RealmString) obj, cache);
            } else if (clazz.equals(RetailerRealm.class)) {
                a3.K(realm, (RetailerRealm) obj, cache);
            } else if (clazz.equals(FenviVioRealm.class)) {
                c3.K(realm, (FenviVioRealm) obj, cache);
            } else if (clazz.equals(FenviVioTripInfoRealm.class)) {
                e3.K(realm, (FenviVioTripInfoRealm) obj, cache);
            } else if (clazz.equals(ScorecardOverviewRealm.class)) {
                g3.K(realm, (ScorecardOverviewRealm) obj, cache);
            } else if (clazz.equals(TripHighLightMetricsRealm.class)) {
                i3.K(realm, (TripHighLightMetricsRealm) obj, cache);
            } else if (clazz.equals(TripHighLightRealm.class)) {
                k3.K(realm, (TripHighLightRealm) obj, cache);
            } else if (clazz.equals(TripRealm.class)) {
                m3.K(realm, (TripRealm) obj, cache);
            } else if (clazz.equals(UsageBarRealm.class)) {
                o3.K(realm, (UsageBarRealm) obj, cache);
            } else if (clazz.equals(UsageRealm.class)) {
                q3.K(realm, (UsageRealm) obj, cache);
            } else if (clazz.equals(VehicleRealm.class)) {
                s3.K(realm, (VehicleRealm) obj, cache);
            } else if (clazz.equals(WeatherInfoRealm.class)) {
                u3.K(realm, (WeatherInfoRealm) obj, cache);
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            // Checked again so that a one-element collection stops after the single-object call.
            // The iterator method is only called when at least one more element remains.
            if (iterator.hasNext()) {
                // This second chain repeats the same class tests. The class was already resolved
                // and accepted by the first chain, so it selects the iterator method from the same
                // pair, for example m3.L after m3.K for TripRealm.
                if (clazz.equals(Award.class)) {
                    y0.R(realm, iterator, cache);
                } else if (clazz.equals(ChallengeObjective.class)) {
                    a1.X(realm, iterator, cache);
                } else if (clazz.equals(Challenge.class)) {
                    c1.v0(realm, iterator, cache);
                } else if (clazz.equals(Standing.class)) {
                    e1.U(realm, iterator, cache);
                } else if (clazz.equals(Schedule.class)) {
                    g1.U(realm, iterator, cache);
                } else if (clazz.equals(Links2.class)) {
                    i1.R(realm, iterator, cache);
                } else if (clazz.equals(Competition.class)) {
                    k1.l0(realm, iterator, cache);
                } else if (clazz.equals(app.core.data.feature.competition.model.Award.class)) {
                    m1.O(realm, iterator, cache);
                } else if (clazz.equals(Participation.class)) {
                    o1.X(realm, iterator, cache);
                } else if (clazz.equals(UserStats.class)) {
                    q1.R(realm, iterator, cache);
                } else if (clazz.equals(CodeRealm.class)) {
                    s1.L(realm, iterator, cache);
                } else if (clazz.equals(CompareRealm.class)) {
                    u1.L(realm, iterator, cache);
                } else if (clazz.equals(ConsentLabelRealm.class)) {
                    w1.L(realm, iterator, cache);
                } else if (clazz.equals(ConsentRealm.class)) {
                    y1.L(realm, iterator, cache);
                } else if (clazz.equals(DriverRankingRealm.class)) {
                    a2.L(realm, iterator, cache);
                } else if (clazz.equals(DriverRealm.class)) {
                    c2.L(realm, iterator, cache);
                } else if (clazz.equals(LinksRealm.class)) {
                    e2.L(realm, iterator, cache);
                } else if (clazz.equals(LogoRealm.class)) {
                    g2.L(realm, iterator, cache);
                } else if (clazz.equals(MessageRealm.class)) {
                    i2.L(realm, iterator, cache);
                } else if (clazz.equals(MetricRealm.class)) {
                    k2.L(realm, iterator, cache);
                } else if (clazz.equals(NubieRealm.class)) {
                    m2.L(realm, iterator, cache);
                } else if (clazz.equals(PerformanceBarRealm.class)) {
                    o2.L(realm, iterator, cache);
                } else if (clazz.equals(PromoCodeEventRealm.class)) {
                    q2.L(realm, iterator, cache);
                } else if (clazz.equals(PromoCodeRealm.class)) {
                    u2.L(realm, iterator, cache);
                } else if (clazz.equals(PromoCodeRealmLink.class)) {
                    s2.L(realm, iterator, cache);
                } else if (clazz.equals(RankingAndPrizeRealm.class)) {
                    w2.L(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    y2.L(realm, iterator, cache);
                } else if (clazz.equals(RetailerRealm.class)) {
                    a3.L(realm, iterator, cache);
                } else if (clazz.equals(FenviVioRealm.class)) {
                    c3.L(realm, iterator, cache);
                } else if (clazz.equals(FenviVioTripInfoRealm.class)) {
                    e3.L(realm, iterator, cache);
                } else if (clazz.equals(ScorecardOverviewRealm.class)) {
                    g3.L(realm, iterator, cache);
                } else if (clazz.equals(TripHighLightMetricsRealm.class)) {
                    i3.L(realm, iterator, cache);
                } else if (clazz.equals(TripHighLightRealm.class)) {
                    k3.L(realm, iterator, cache);
                } else if (clazz.equals(TripRealm.class)) {
                    m3.L(realm, iterator, cache);
                } else if (clazz.equals(UsageBarRealm.class)) {
                    o3.L(realm, iterator, cache);
                } else if (clazz.equals(UsageRealm.class)) {
                    q3.L(realm, iterator, cache);
                } else if (clazz.equals(VehicleRealm.class)) {
                    s3.L(realm, iterator, cache);
                } else if (clazz.equals(WeatherInfoRealm.class)) {
                    u3.L(realm, iterator, cache);
                } else {
                    throw RealmProxyMediator.getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object of the class paired with clazz while the object context holds baseRealm,
     * row, columnInfo, acceptDefaultValue and excludeFields. The constructor of the paired class
     * runs with that context filled, and the object is returned cast to E.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object comes from BaseRealm.objectContext. It is filled and cleared around
        // construction rather than being passed to the constructors, which take no arguments.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set before checkClass. baseRealm arrives as Object and is cast to
            // BaseRealm here, so a wrong type throws ClassCastException inside the try and the
            // finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // This check sits inside the try, so if it throws, the finally below still clears the
            // context that was just set.
            RealmProxyMediator.checkClass(clazz);

            // Each branch constructs the paired class and casts it to E. The cast succeeds only if
            // that class is a subtype of the requested model class, for example y0 for Award, so a
            // broken pairing surfaces as ClassCastException.
            if (clazz.equals(Award.class)) {
                return clazz.cast(new y0());
            } else if (clazz.equals(ChallengeObjective.class)) {
                return clazz.cast(new a1());
            } else if (clazz.equals(Challenge.class)) {
                return clazz.cast(new c1());
            } else if (clazz.equals(Standing.class)) {
                return clazz.cast(new e1());
            } else if (clazz.equals(Schedule.class)) {
                return clazz.cast(new g1());
            } else if (clazz.equals(Links2.class)) {
                return clazz.cast(new i1());
            } else if (clazz.equals(Competition.class)) {
                return clazz.cast(new k1());
            } else if (clazz.equals(app.core.data.feature.competition.model.Award.class)) {
                return clazz.cast(new m1());
            } else if (clazz.equals(Participation.class)) {
                return clazz.cast(new o1());
            } else if (clazz.equals(UserStats.class)) {
                return clazz.cast(new q1());
            } else if (clazz.equals(CodeRealm.class)) {
                return clazz.cast(new s1());
            } else if (clazz.equals(CompareRealm.class)) {
                return clazz.cast(new u1());
            } else if (clazz.equals(ConsentLabelRealm.class)) {
                return clazz.cast(new w1());
            } else if (clazz.equals(ConsentRealm.class)) {
                return clazz.cast(new y1());
            } else if (clazz.equals(DriverRankingRealm.class)) {
                return clazz.cast(new a2());
            } else if (clazz.equals(DriverRealm.class)) {
                return clazz.cast(new c2());
            } else if (clazz.equals(LinksRealm.class)) {
                return clazz.cast(new e2());
            } else if (clazz.equals(LogoRealm.class)) {
                return clazz.cast(new g2());
            } else if (clazz.equals(MessageRealm.class)) {
                return clazz.cast(new i2());
            } else if (clazz.equals(MetricRealm.class)) {
                return clazz.cast(new k2());
            } else if (clazz.equals(NubieRealm.class)) {
                return clazz.cast(new m2());
            } else if (clazz.equals(PerformanceBarRealm.class)) {
                return clazz.cast(new o2());
            } else if (clazz.equals(PromoCodeEventRealm.class)) {
                return clazz.cast(new q2());
            } else if (clazz.equals(PromoCodeRealm.class)) {
                return clazz.cast(new u2());
            } else if (clazz.equals(PromoCodeRealmLink.class)) {
                return clazz.cast(new s2());
            } else if (clazz.equals(RankingAndPrizeRealm.class)) {
                return clazz.cast(new w2());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new y2());
            } else if (clazz.equals(RetailerRealm.class)) {
                return clazz.cast(new a3());
            } else if (clazz.equals(FenviVioRealm.class)) {
                return clazz.cast(new c3());
            } else if (clazz.equals(FenviVioTripInfoRealm.class)) {
                return clazz.cast(new e3());
            } else if (clazz.equals(ScorecardOverviewRealm.class)) {
                return clazz.cast(new g3());
            } else if (clazz.equals(TripHighLightMetricsRealm.class)) {
                return clazz.cast(new i3());
            } else if (clazz.equals(TripHighLightRealm.class)) {
                return clazz.cast(new k3());
            } else if (clazz.equals(TripRealm.class)) {
                return clazz.cast(new m3());
            } else if (clazz.equals(UsageBarRealm.class)) {
                return clazz.cast(new o3());
            } else if (clazz.equals(UsageRealm.class)) {
                return clazz.cast(new q3());
            } else if (clazz.equals(VehicleRealm.class)) {
                return clazz.cast(new s3());
            } else if (clazz.equals(WeatherInfoRealm.class)) {
                return clazz.cast(new u3());
            } else {
                // An unlisted class throws after the context has been set; the finally block still
                // clears it.
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit: normal return, failed check, failed cast or constructor
            // exception. A filled context therefore never outlives this call.
            objectContext.clear();
        }
    }

    /**
     * A constant answer with no dependence on any state or argument; every call returns true.
     */
    @Override
    public boolean transformerApplied() {
        // Fixed value. Nothing in this class ever changes it.
        return true;
    }
}
