/*
 * Records the current user's part in a competition as a Realm model: the award won, usage stats, a
 * status name, a ranking and a qualified flag. ranking starts at 0 and qualified at false, while
 * award and stats stay null until set. Reads go through the realmGet$ accessors, and each update
 * method forwards to its setter.
 */
package app.competition;

import io.peltaren.sdk.android.model.O7CompetitionUserStatus;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_competition_ParticipationRealmProxyInterface;

public class Participation extends RealmObject implements app_competition_ParticipationRealmProxyInterface {
    public Participation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Award readAward() { return realmGet$award(); }
    public UserStats readStats() { return realmGet$stats(); }
    /**
     * Turns the stored status string into an O7CompetitionUserStatus on every call; only the
     * string is persisted.
     */
    public O7CompetitionUserStatus getStatus() {
        return O7CompetitionUserStatus.Companion.from(realmGet$statusName());
    }
    public boolean readQualified() { return realmGet$qualified(); }

    public void setAward(Award value) { this.award = value; }
    public void setQualified(boolean value) { this.qualified = value; }
    public void setStats(UserStats value) { this.stats = value; }
    public void setStatusName(String value) { this.statusName = value; }



    public void updateAward(Award value) { setAward(value); }
    public void updateQualified(boolean value) { setQualified(value); }
    public void updateStats(UserStats value) { setStats(value); }
    public void updateStatusName(String value) { setStatusName(value); }
    @Override
    public String realmGet$statusName() {
        return statusName;
    }

    @Override
    public UserStats realmGet$stats() {
        return stats;
    }

    /**
     * Ranking has no update method and is written through setRanking, which goes via
     * realmSet$ranking.
     */
    public int getRanking() {
        return realmGet$ranking();
    }

    @Override
    public int realmGet$ranking() {
        return ranking;
    }

    public void realmSet$ranking(int ranking) {
        this.ranking = ranking;
    }

    public void setRanking(int ranking) {
        realmSet$ranking(ranking);
    }

    @Override
    public boolean realmGet$qualified() {
        return qualified;
    }

    @Override
    public Award realmGet$award() {
        return award;
    }

    /**
     * Reached through readAward; null means no award has been set.
     */
    private Award award;

    private UserStats stats;

    private String statusName;

    private int ranking;

    private boolean qualified;
}
