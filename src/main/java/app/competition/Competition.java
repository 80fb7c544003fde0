/*
 * Holds one competition as a Realm model: its id and name, display and status strings, player
 * limits, and links to a Schedule, a Links2, a Participation and a list of Standing entries kept
 * as awards. The constructor fills every string field and the awards list, so a fresh object never
 * carries null for them, while the schedule, links and participation stay null until set. Reads go
 * through the realmGet$ accessors, and each update method only forwards to its matching setter.
 * CompetitionDao persists these objects and queries them by id and by schedule start.
 */
package app.competition;

import io.peltaren.sdk.android.model.AwardType;
import io.peltaren.sdk.android.model.O7CompetitionStatus;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_competition_CompetitionRealmProxyInterface;

public class Competition extends RealmObject implements app_competition_CompetitionRealmProxyInterface {
    public Competition() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // An empty id is the default primary key, and CompetitionDao.save copies or updates by
        // primary key, so two competitions saved without setting an id replace one another.
        realmSet$id("");
        realmSet$name("");

        setLogoUrl("");
        setStatusName("");

        // The award type is stored as the enum constant's name string, so the default is the text
        // of AwardType.Custom.
        setAwardType(AwardType.Custom.name());
        setAwards(new RealmList<>());
    }

    public RealmList<Standing> readAwards() { return realmGet$awards(); }
    public Schedule readSchedule() { return realmGet$schedule(); }
    public Links2 readLinks() { return realmGet$links(); }
    public String readLogoUrl() { return realmGet$logo(); }
    public Participation readParticipation() { return realmGet$participation(); }
    /**
     * Converts the stored status name to an O7CompetitionStatus on each call; the field itself
     * stays a plain string.
     */
    public O7CompetitionStatus readStatus() {
        return O7CompetitionStatus.Companion.from(realmGet$statusName());
    }
    /**
     * minPlayers and maxPlayers default to 0, and nothing here keeps the minimum at or below the
     * maximum.
     */
    public int getMinPlayersCount() { return realmGet$minPlayers(); }
    public int getMaxPlayersCount() { return realmGet$maxPlayers(); }

    public void setAwardType(String value) { this.awardType = value; }
    public void setAwards(RealmList value) { this.awards = value; }
    public void setSchedule(Schedule value) { this.schedule = value; }
    public void setLinks(Links2 value) { this.links = value; }
    public void setLogoUrl(String value) { this.logoUrl = value; }
    public void setParticipation(Participation value) { this.participation = value; }
    public void setStatusName(String value) { this.statusName = value; }
    public void setMinPlayers(int value) { this.minPlayers = value; }
    public void setMaxPlayers(int value) { this.maxPlayers = value; }
    public void setId(String id) { realmSet$id(id); }
    public void setName(String name) { realmSet$name(name); }


    public void updateAwardType(String awardType) { setAwardType(awardType); }
    public void updateAwards(RealmList<Standing> value) { setAwards(value); }
    public void updateSchedule(Schedule value) { setSchedule(value); }
    public void updateLinks(Links2 value) { setLinks(value); }
    public void updateLogoUrl(String value) { setLogoUrl(value); }
    public void updateParticipation(Participation value) { setParticipation(value); }
    public void updateStatusName(String value) { setStatusName(value); }
    public void updateMinPlayers(int value) { setMinPlayers(value); }
    public void updateMaxPlayers(int value) { setMaxPlayers(value); }

    @Override
    public RealmList realmGet$awards() {
        return awards;
    }

    @Override
    public String realmGet$awardType() {
        return awardType;
    }

    @Override
    public Schedule realmGet$schedule() {
        return schedule;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public Links2 realmGet$links() {
        return links;
    }

    /**
     * The accessor is named logo but returns the logoUrl field, which readLogoUrl also exposes.
     */
    @Override
    public String realmGet$logo() {
        return logoUrl;
    }

    @Override
    public Participation realmGet$participation() {
        return participation;
    }

    @Override
    public String realmGet$statusName() {
        return statusName;
    }

    @Override
    public int realmGet$minPlayers() {
        return minPlayers;
    }

    @Override
    public int realmGet$maxPlayers() {
        return maxPlayers;
    }

    public String getId() { return realmGet$id(); }
    public String getName() { return realmGet$name(); }

    /**
     * Primary key: copyToRealmOrUpdate matches on it, and CompetitionDao sorts and filters on it
     * by the field name "id".
     */
    @PrimaryKey
    private String id;

    private String name;

    private String awardType;

    private RealmList<Standing> awards;

    private Schedule schedule;

    private Links2 links;

    private String logoUrl;

    private Participation participation;

    private String statusName;

    private int minPlayers;

    private int maxPlayers;
}
