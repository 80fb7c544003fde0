/*
 * Holds one trip read from the default Realm and republishes it through a MutableLiveData each
 * time Realm reports a change to that object. The Realm opens lazily on the first getRealm call,
 * which the constructor makes. loadTrip looks the trip up by id and attaches the listener, and
 * onCleared detaches listeners and closes the Realm. Two helpers read the stored features
 * configuration to decide whether a feature flag or the trip's weather applies.
 */
package menu.trips.characterization;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.UserPrefs;

import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.realm.ScorecardOverviewRealmDao;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.peltaren.sdk.android.model.O7FeaturesConfiguration;
import io.realm.Realm;
import io.realm.RealmChangeListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TripViewModel extends ViewModel {
    private final Logger log = LoggerFactory.getLogger(TripViewModel.class);

    private TripRealm trip;

    private final Lazy realm = LazyKt.lazy(RealmProvider.instance);

    public Realm getRealm() {
        return (Realm) realm.getValue();
    }

    private MutableLiveData<TripRealm> tripLiveData = new MutableLiveData<>();

    public TripViewModel(){
        ScorecardOverviewRealmDao.findOverview(getRealm());
    }

    /**
     * Forwards the changed object unchanged, so observers of getTripLiveData see each Realm update
     * to the loaded trip.
     */
    private final RealmChangeListener<TripRealm> tripListener = new RealmChangeListener<TripRealm>() {
        @Override
        public final void onChange(TripRealm realmObject) {
            MutableLiveData<TripRealm> livedata = getTripLiveData();
            livedata.setValue(realmObject);
        }
    };

    public TripRealm getTrip() {
        return trip;
    }

    public MutableLiveData<TripRealm> getTripLiveData() {
        return tripLiveData;
    }

    /**
     * Returns null and registers nothing when no trip has this id. Listeners added across repeated
     * calls stay attached until onCleared removes them.
     */
    public TripRealm loadTrip(String tripId) {
        trip = TripRealmDao.findById(getRealm(), tripId);
        if (trip != null) {
            trip.addChangeListener(tripListener);
        }
        return trip;
    }

    public boolean hasFenviVio4(Context context) {
        return UserPrefs.getFeaturesConfiguration(context).hasFenviVio();
    }

    /**
     * Yields true only when weather is configured, supported and enabled for trips, and the trip
     * has weather info with a non-null code. If any check fails, num (0) is chosen and the result
     * is false.
     */
    public boolean hasWeather(Context context, TripRealm trip) {
        O7FeaturesConfiguration o7FeaturesConfiguration = UserPrefs.getFeaturesConfiguration(context);
        int num = 0;

        int featureWeather = (
                (o7FeaturesConfiguration.getWeather() != null &&
                o7FeaturesConfiguration.getWeather().getSupported() &&
                o7FeaturesConfiguration.getWeather().getTrip() &&
                trip != null &&
                trip.getWeatherInfo() != null) &&
                trip.getWeatherInfo().getCode() != null
                        ? 1
                        : num
        );

        return (featureWeather > 0 ? true : false);
    }

    @Override
    protected void onCleared() {
        // Listeners are removed before close, while the Realm is still open.
        getRealm().removeAllChangeListeners();
        getRealm().close();
        super.onCleared();
    }
}
