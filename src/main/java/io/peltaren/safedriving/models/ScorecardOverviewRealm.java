/*
 * Realm-stored scorecard summary. It holds an overall score and star count, a NubieRealm, four
 * MetricRealm entries for braking, acceleration, speeding and mobile use, and a list of badge
 * names as RealmString wrappers. The constructor fixes the primary key to 1, so every instance
 * shares one key and the table keeps a single row that each later save either replaces or clashes
 * with. Accessors go through realmGet$/realmSet$, so managed proxies read and write the database.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.io_peltaren_safedriving_models_ScorecardOverviewRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ScorecardOverviewRealm extends RealmObject implements io_peltaren_safedriving_models_ScorecardOverviewRealmRealmProxyInterface {

    /**
     * A boxed Integer key that no public setter changes; only the constructor and
     * realmSet$primaryKey assign it.
     */
    @PrimaryKey
    private Integer primaryKey;
    /**
     * Score and stars are primitive and read 0 until set, while the nubie and metric references
     * read null.
     */
    private int score;
    private NubieRealm nubie;
    private int stars;
    private MetricRealm harshBrakings;
    private MetricRealm harshAccelerations;
    private MetricRealm speeding;
    private MetricRealm mobileUsage;
    /**
     * Each badge name is one RealmString element; on a managed object this is a live list backed
     * by the database.
     */
    private RealmList<RealmString> badges;

    public ScorecardOverviewRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through realmSet$ rather than the field so the constructor works the same for
        // proxies; on an unmanaged instance it simply stores 1.
        realmSet$primaryKey(1);
    }

    public RealmList<RealmString> getBadges() {
        return realmGet$badges();
    }

    public MetricRealm getHarshAccelerations() {
        return realmGet$harshAccelerations();
    }

    public MetricRealm getHarshBrakings() {
        return realmGet$harshBrakings();
    }

    public MetricRealm getMobileUsage() {
        return realmGet$mobileUsage();
    }

    public NubieRealm getNubie() {
        return realmGet$nubie();
    }

    public Integer getPrimaryKey() {
        return realmGet$primaryKey();
    }

    public int getScore() {
        return realmGet$score();
    }

    public MetricRealm getSpeeding() {
        return realmGet$speeding();
    }

    public int getStars() {
        return realmGet$stars();
    }

    @Override
    public RealmList realmGet$badges() {
        return badges;
    }

    @Override
    public MetricRealm realmGet$harshAccelerations() {
        return harshAccelerations;
    }

    @Override
    public MetricRealm realmGet$harshBrakings() {
        return harshBrakings;
    }

    @Override
    public MetricRealm realmGet$mobileUsage() {
        return mobileUsage;
    }

    @Override
    public NubieRealm realmGet$nubie() {
        return nubie;
    }

    @Override
    public Integer realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public int realmGet$score() {
        return score;
    }

    @Override
    public MetricRealm realmGet$speeding() {
        return speeding;
    }

    @Override
    public int realmGet$stars() {
        return stars;
    }

    public void realmSet$badges(RealmList badges) {
        this.badges = badges;
    }

    public void realmSet$harshAccelerations(MetricRealm harshAccelerations) {
        this.harshAccelerations = harshAccelerations;
    }

    public void realmSet$harshBrakings(MetricRealm harshBrakings) {
        this.harshBrakings = harshBrakings;
    }

    public void realmSet$mobileUsage(MetricRealm mobileUsage) {
        this.mobileUsage = mobileUsage;
    }

    public void realmSet$nubie(NubieRealm nubie) {
        this.nubie = nubie;
    }

    public void realmSet$primaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void realmSet$score(int score) {
        this.score = score;
    }

    public void realmSet$speeding(MetricRealm speeding) {
        this.speeding = speeding;
    }

    public void realmSet$stars(int stars) {
        this.stars = stars;
    }

    /**
     * Replaces the list reference instead of copying its elements, so an unmanaged scorecard then
     * shares the caller's list.
     */
    public void setBadges(RealmList<RealmString> badges) {
        realmSet$badges(badges);
    }

    public void setHarshAccelerations(MetricRealm harshAccelerations) {
        realmSet$harshAccelerations(harshAccelerations);
    }

    public void setHarshBrakings(MetricRealm harshBrakings) {
        realmSet$harshBrakings(harshBrakings);
    }

    public void setMobileUsage(MetricRealm mobileUsage) {
        realmSet$mobileUsage(mobileUsage);
    }

    public void setNubie(NubieRealm nubie) {
        realmSet$nubie(nubie);
    }

    public void setScore(int score) {
        realmSet$score(score);
    }

    public void setSpeeding(MetricRealm speeding) {
        realmSet$speeding(speeding);
    }

    public void setStars(int stars) {
        realmSet$stars(stars);
    }

}
