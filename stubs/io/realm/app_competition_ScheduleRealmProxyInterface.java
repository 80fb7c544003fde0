// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.competition.Schedule.
package io.realm;

import java.util.Date;

public interface app_competition_ScheduleRealmProxyInterface {
    Date realmGet$startDate();
    Date realmGet$endDate();
    boolean realmGet$active();
}
