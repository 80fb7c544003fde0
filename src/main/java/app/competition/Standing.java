/*
 * Holds one entry of a competition's award list as a Realm model: a rank, points, a title and
 * optional user stats. The constructor resets rank and points to 0, stats to null and the title to
 * an empty string, so the title is never null on a new object. Reads go through the realmGet$
 * accessors, and the update methods forward to the setters.
 */
package app.competition;

import io.realm.RealmObject;
import io.realm.app_competition_StandingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Standing extends RealmObject implements app_competition_StandingRealmProxyInterface {
    private int rank;

    private int points;

    private UserStats stats;

    private String title;

    public Standing() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setRank(0);
        setPoints(0);
        setStats(null);
        realmSet$title("");
    }

    public UserStats readStats() { return realmGet$stats(); }
    public int readRank() { return realmGet$rank(); }
    public int readPoints() { return realmGet$points(); }
    public String getTitle() { return realmGet$title(); }


    public void setStats(UserStats value) { this.stats = value; }
    public void setRank(int value) { this.rank = value; }
    public void setPoints(int value) { this.points = value; }
    /**
     * The title setter goes via realmSet$title and, unlike rank, points and stats, has no update
     * counterpart.
     */
    public void setTitle(String title) { realmSet$title(title); }


    public void updateStats(UserStats value) { setStats(value); }
    public void updateRank(int value) { setRank(value); }
    public void updatePoints(int value) { setPoints(value); }


    @Override
    public int realmGet$rank() { return rank; }

    @Override
    public int realmGet$points() {
        return points;
    }

    @Override
    public UserStats realmGet$stats() {
        return stats;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
