package app.competition;

import io.realm.RealmObject;
import io.realm.h1;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Start date, end date and active flag of a competition. No field has a default, so both dates
 * read null and active reads false until set.
 */
public class Schedule extends RealmObject implements h1 {

    public Schedule() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).r();
        }
    }

    /**
     * Null until set. CompetitionDao.selectLatest calls after() on this value for every
     * competition, so each saved schedule needs a start date.
     */
    public Date readStartDate() { return m(); }
    public Date readEndDate() { return o(); }
    public boolean readActive() { return l(); }


    public void setStartDate(Date value) { this.startDate = value; }
    public void setActive(boolean value) { this.active = value; }
    public void setEndDate(Date value) { this.endDate = value; }


    public void updateStartDate(Date value) { setStartDate(value); }
    public void updateActive(boolean value) { setActive(value); }
    public void updateEndDate(Date value) { setEndDate(value); }


    @Override
    public Date m() {
        return startDate;
    }

    @Override
    public Date o() {
        return endDate;
    }

    @Override
    public boolean l() {
        return active;
    }

    private Date startDate;

    private Date endDate;

    private boolean active;
}
