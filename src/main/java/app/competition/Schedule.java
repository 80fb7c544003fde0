/*
 * Stores a competition's start and end dates and an active flag as a Realm model. The flag is set
 * on its own and is not derived from the dates, and both dates are null until set.
 * CompetitionDao.findLatest compares start dates, so every stored schedule it reads needs a start
 * date.
 */
package app.competition;

import io.realm.RealmObject;
import io.realm.app_competition_ScheduleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Schedule extends RealmObject implements app_competition_ScheduleRealmProxyInterface {

    public Schedule() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Date readStartDate() { return realmGet$startDate(); }
    public Date readEndDate() { return realmGet$endDate(); }
    public boolean readActive() { return realmGet$active(); }


    public void setStartDate(Date value) { this.startDate = value; }
    /**
     * Nothing here checks that the end date falls after the start date.
     */
    public void setActive(boolean value) { this.active = value; }
    public void setEndDate(Date value) { this.endDate = value; }


    public void updateStartDate(Date value) { setStartDate(value); }
    public void updateActive(boolean value) { setActive(value); }
    public void updateEndDate(Date value) { setEndDate(value); }


    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public Date realmGet$endDate() {
        return endDate;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    private Date startDate;

    private Date endDate;

    private boolean active;
}
