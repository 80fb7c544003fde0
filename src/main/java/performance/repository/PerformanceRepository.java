/*
 * Picks the daily, weekly or monthly performance bar for a time unit code. It returns live data
 * that receives a success result each time that bar object changes. The lookup runs at once on the
 * given Realm, but values arrive only through the change listener.
 */
package performance.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.PerformanceBarRealm;
import io.peltaren.safedriving.realm.PerformanceBarRealmDao;
import io.realm.Realm;
import io.realm.RealmChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PerformanceRepository {

    private final Logger logger = LoggerFactory.getLogger(PerformanceRepository.class);

    private final void observePerformance(MutableLiveData<ApiResult<PerformanceBarRealm>> data, PerformanceBarRealm performanceBar) {
        performanceBar.addChangeListener(new RealmChangeListener<PerformanceBarRealm>() {
            @Override
            public final void onChange(PerformanceBarRealm performance) {
                try {
                    // A deleted bar, or one whose Realm has closed, is no longer valid, so a
                    // success holding null is sent instead of an object that would throw on
                    // access.
                    if (performance != null && performance.isValid()) {
                        data.setValue(new ApiResult.Success<>(performance));
                    } else {
                        data.setValue(new ApiResult.Success<>(null));
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed, so a failed update leaves the previous
                    // value in place.
                    logger.error(e.toString(), e);
                }
            }
        });
    }

    public LiveData<ApiResult<PerformanceBarRealm>> getPerformanceBars(Realm realm, String timeUnit) {
        MutableLiveData<ApiResult<PerformanceBarRealm>> data = new MutableLiveData<>();

        PerformanceBarRealm performanceBar;

        // Codes are case-sensitive. Any other code, such as "A", skips the lookup and returns live
        // data that never receives a value. A null code throws NullPointerException.
        switch (timeUnit) {
            case "D":
                performanceBar = PerformanceBarRealmDao.findDailyBar(
                        PeltaRenApplication.getInstance(),
                        realm);

                observePerformance(data, performanceBar);
                break;

            case "W":
                performanceBar = PerformanceBarRealmDao.findWeeklyBar(realm);

                observePerformance(data, performanceBar);
                break;

            case "M":
                performanceBar = PerformanceBarRealmDao.findMonthlyBar(realm);

                observePerformance(data, performanceBar);
                break;

            default:
                break;
        }

        return data;
    }
}
