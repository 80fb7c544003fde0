/*
 * Realm-persisted model of one challenge, keyed by its id, holding text fields, dates, flags,
 * progress, its objectives, an award and links. Public getters read through the realmGet$
 * accessors, which a Realm proxy subclass overrides to reach stored values. Each assign* method
 * forwards to the matching set* method. getStatus converts the stored status string into an
 * O7ChallengeStatus on every call. ChallengeAcceptedFragment reads the dates, award and
 * objectives-related summary from an instance to fill its screen.
 */
package app.challenge;

import io.peltaren.safedriving.models.LinksRealm;
import io.peltaren.sdk.android.model.O7ChallengeStatus;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.app_challenge_ChallengeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * @brief               RealmObject wrapper for a challenge
 */
public class Challenge extends RealmObject implements app_challenge_ChallengeRealmProxyInterface {

    /**
     * This is the primary key, so Realm keeps at most one stored Challenge per id value.
     */
    @PrimaryKey
    private String id;
    private String name;
    private String type;
    private String logo;
    private String status;
    private String message;
    private String content;
    /**
     * startDate and endDate bound the challenge. ChallengeAcceptedFragment formats them as the
     * duration text, and it needs endDate to be non-null to start its countdown.
     */
    private Date startDate;
    private Date endDate;
    /**
     * createdAt is exposed only through realmGet$createdAt, and lastUpdated only through realmGet$lastUpdated().
     */
    private Date createdAt;
    private boolean archived;
    private Date expiresAt;
    private Date lastUpdated;
    private int duration;
    /**
     * achieved has no named getter; it is read through realmGet$achieved().
     */
    private boolean achieved;
    private boolean accepted;
    private int progress;
    /**
     * This is a Realm list of the objectives linked to this challenge. setObjectives takes a raw
     * RealmList, so the element type is not checked when the list is set.
     */
    private RealmList<ChallengeObjective> objectives;
    private Award award;
    private LinksRealm links;
    /**
     * isShownToUser is written only through setViewed, and no accessor in this class reads it
     * back.
     */
    private boolean isShownToUser;

    public Challenge() {
        // Realm proxies need their object context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Award getAward() {
        return realmGet$award();
    }

    public int getDuration() {
        return realmGet$duration();
    }

    public Date getEndDate() {
        return realmGet$endDate();
    }

    public LinksRealm getLinks() {
        return realmGet$links();
    }

    public String getLogo() {
        return realmGet$logo();
    }

    public RealmList<ChallengeObjective> getObjectives() {
        return realmGet$objectives();
    }

    public int getProgress() {
        return realmGet$progress();
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    /**
     * The raw status string, including null, is passed to O7ChallengeStatus.Companion.from
     * unchanged. How unknown or missing values map is decided there, and the result is not cached
     * here.
     */
    public O7ChallengeStatus getStatus() {
        return O7ChallengeStatus.Companion.from(realmGet$status());
    }

    public boolean isAccepted() {
        return realmGet$accepted();
    }

    public void setAchieved(boolean achieved) {
        this.archived = achieved;
    }

    public void setAward(Award award) {
        this.award = award;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setLinks(LinksRealm links) {
        this.links = links;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setObjectives(RealmList objectives) {
        this.objectives = objectives;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Forwards unchanged to setAchieved. The other assign* methods likewise forward to their own
     * set* counterparts.
     */
    public void assignAchieved(boolean achieved) {
        setAchieved(achieved);
    }

    public void assignAward(Award award) {
        setAward(award);
    }

    @Override
    public boolean realmGet$achieved() {
        return achieved;
    }

    public void assignCreatedAt(Date createdAt) {
        setCreatedAt(createdAt);
    }

    public void assignDuration(int duration) {
        setDuration(duration);
    }

    public void assignEndDate(Date endDate) {
        setEndDate(endDate);
    }

    public String getContent() {
        return realmGet$content();
    }

    public Date getExpiresAt() {
        return realmGet$expiresAt();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public void assignLastUpdated(Date lastUpdated) {
        setLastUpdated(lastUpdated);
    }

    public void assignLinks(LinksRealm links) {
        setLinks(links);
    }

    public void assignLogo(String logo) {
        setLogo(logo);
    }

    public void assignObjectives(RealmList<ChallengeObjective> objectives) {
        setObjectives(objectives);
    }

    public void assignProgress(int progress) {
        setProgress(progress);
    }

    public void assignAccepted(boolean accepted) {
        setAccepted(accepted);
    }

    public void assignStartDate(Date startDate) {
        setStartDate(startDate);
    }

    public void setViewed(boolean viewed) {
        this.isShownToUser = viewed;
    }

    /**
     * The server's interval is in hours; progress keeps it in minutes, as the reminder's schedule
     * and its worker read it.
     */
    public void assignReminderInterval(int reminderIntervalInHours) {
        // For example, 2 hours stores 120. The int product overflows for inputs above 35,791,394
        // hours.
        setProgress(reminderIntervalInHours * 60);
    }

    public void assignStatus(String status) {
        setStatus(status);
    }

    @Override
    public Award realmGet$award() {
        return award;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public Date realmGet$expiresAt() {
        return expiresAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public LinksRealm realmGet$links() {
        return links;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$expiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * setContent, setExpiresAt, setId, setName and setType go through realmSet$ methods, while the
     * setters earlier in the class assign fields directly.
     */
    public void setContent(String content) {
        realmSet$content(content);
    }

    public void setExpiresAt(Date expiresAt) {
        realmSet$expiresAt(expiresAt);
    }

    /**
     * Realm rejects changing the primary key of an object it already manages, so the id has to be
     * set before the object is first stored.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @Override
    public RealmList realmGet$objectives() {
        return objectives;
    }

    @Override
    public boolean realmGet$accepted() {
        return accepted;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public Date realmGet$lastUpdated() {
        return lastUpdated;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public Date realmGet$endDate() {
        return endDate;
    }
}
