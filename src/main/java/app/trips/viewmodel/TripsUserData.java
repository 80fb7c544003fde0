/*
 * Mutable holder that groups a user's login flag, profile, scorecard overview, usage and other
 * Realm models, together with two sync flags. It has no logic, and every field is read and written
 * through its own getter and setter.
 */
package app.trips.viewmodel;

import io.peltaren.safedriving.models.FenviVioRealm;
import io.peltaren.safedriving.models.ScorecardOverviewRealm;
import io.peltaren.safedriving.models.UsageRealm;
import io.peltaren.sdk.android.model.O7Profile;

public final class TripsUserData {
    /**
     * Starts false until setLoggedIn is called, just like both sync flags.
     */
    private boolean loggedIn;
    /**
     * Reference fields start null and stay null until their setters run, so readers must handle a
     * missing scorecard, profile or usage.
     */
    private ScorecardOverviewRealm scorecard;
    private O7Profile profile;
    private FenviVioRealm fenviVio;
    private UsageRealm usage;
    /**
     * Scorecard and trip sync are tracked separately, so one can be marked done while the other is
     * still false.
     */
    private boolean scorecardSynced;
    private boolean tripsSynced;

    public final O7Profile getProfile() {
        return profile;
    }

    public final boolean getScorecardSynced() {
        return scorecardSynced;
    }

    public final FenviVioRealm getFenviVio() {
        return fenviVio;
    }

    public final ScorecardOverviewRealm getScorecard() {
        return scorecard;
    }

    public final boolean getTripsSynced() {
        return tripsSynced;
    }

    public final UsageRealm getUsage() {
        return usage;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public final void setProfile(O7Profile profile) {
        this.profile = profile;
    }

    public final void setScorecardSynced(boolean scorecardSynced) {
        this.scorecardSynced = scorecardSynced;
    }

    public final void setFenviVio(FenviVioRealm fenviVio) {
        this.fenviVio = fenviVio;
    }

    public final void setScorecard(ScorecardOverviewRealm scorecard) {
        this.scorecard = scorecard;
    }

    public final void setTripsSynced(boolean tripsSynced) {
        this.tripsSynced = tripsSynced;
    }

    public final void setUsage(UsageRealm usage) {
        this.usage = usage;
    }
}
