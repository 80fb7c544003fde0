/*
 * Drives a trip history list filtered by period. Each change of the current HistoryQuery in query
 * goes through switchMap, which replaces the repository's getTrips LiveData that getTrips exposes.
 * Week, month and year ranges are kept separately and filled with the current calendar period when
 * empty. setFilterType only records the period, and a new query is issued only by refresh or
 * setRange. The lazily opened default Realm is passed into every query and closed in onCleared.
 */
package menu.trips.characterization;

import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.core.validation.DateFormatter;
import app.data.result.ApiResult;
import app.history.mapping.TripsRepositoryImpl;
import app.history.model.Period;
import app.history.state.DateRangeState;
import app.history.state.HistoryQuery;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.TripRealm;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TripsViewModel extends ViewModel {
    private final Logger log = LoggerFactory.getLogger(TripsViewModel.class);
    private final TripsRepositoryImpl repository;
    /**
     * Week, month and year each keep their own range, so switching period and back restores the
     * last dates used for it.
     */
    private DateRangeState monthRange;
    private String tripId;
    private DateRangeState weekRange;
    private DateRangeState yearRange;
    /**
     * Starts as Period.All and chooses which range getCurrentRange, refresh and setRange use.
     */
    private Period filterType;
    private final Lazy realm = LazyKt.lazy(TripsRealmProvider.instance);
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean loaded;

    public Realm getRealm() {
        return (Realm) realm.getValue();
    }

    public String getTripId() {
        return tripId;
    }

    private final MutableLiveData<HistoryQuery> query;

    public TripsViewModel(TripsRepositoryImpl repository) {
        super();
        this.repository = repository;
        MutableLiveData<TripRealm> tripLiveData = new MutableLiveData<>();

        weekRange=new DateRangeState();
        monthRange=new DateRangeState();
        yearRange=new DateRangeState();
        filterType=Period.All;

        // Must be created before setQuery below, which writes into it.
        query = new MutableLiveData<>();

        // The initial query covers all trips, with null start and end dates and isFiltered false,
        // and uses the application instance as its context.
        setQuery(new HistoryQuery(PeltaRenApplication.getInstance(),getRealm(),false,filterType,null,null));

        // Each new HistoryQuery value replaces the previous repository source. As with switchMap
        // in general, nothing is queried until getTrips has an active observer.
        LiveData<ApiResult<RealmResults<TripRealm>>> trips1 = Transformations.switchMap(query, new Function<HistoryQuery, LiveData<ApiResult<RealmResults<TripRealm>>>>() {
            @Override
            public LiveData<ApiResult<RealmResults<TripRealm>>> apply(HistoryQuery tripsMutableData) {
                return repository.getTrips(tripsMutableData);
            }
        });
        trips = trips1;
    }

    private final LiveData<ApiResult<RealmResults<TripRealm>>> trips;

    private void setQuery(HistoryQuery query2){
        TripsViewModel tripsViewModel = this;
        tripsViewModel.query.setValue(query2);
    }

    /**
     * Takes the period from the current filterType, not from the range passed in, so the two must
     * agree.
     */
    private HistoryQuery createQuery(Context context, DateRangeState range, boolean isFiltered) {
        return new HistoryQuery(context,getRealm(),isFiltered,filterType,range.getStartDate(),range.getEndDate());
    }


    public Period getFilterType(){
        return filterType;
    }

    /**
     * Fills any range whose start or end date is null with the current period. For example, with
     * Month and an empty monthRange, it sets the start and end of this month and returns
     * monthRange.
     */
    public DateRangeState getCurrentRange() {
        switch (filterType){
            case All:
                // All computes nothing and falls through to return weekRange, whose dates may
                // still be null.
                break;
            case Week:
                if (weekRange.getStartDate() == null || weekRange.getEndDate() == null){
                    this.weekRange.setStartDate(new Date(DateFormatter.instance.getFirstDayOfWeekDate(new Date(),PeltaRenApplication.getInstance()).getTimeInMillis()));
                    this.weekRange.setEndDate(new Date(DateFormatter.instance.getEndOfWeekDate(new Date()).getTimeInMillis()));
                }
                return weekRange;
            case Month:
                if (monthRange.getStartDate() == null || monthRange.getEndDate() == null) {
                    this.monthRange.setStartDate(DateFormatter.instance.getStartDateOfCurrentMonth(new Date()));
                    this.monthRange.setEndDate(DateFormatter.instance.getEndDateOfCurrentMonth(new Date()));
                }
                return monthRange;
            case Year:
                if (yearRange.getStartDate() == null || yearRange.getEndDate() == null) {
                    this.yearRange.setStartDate(DateFormatter.instance.getStartDateOfCurrentYear(new Date()));
                    this.yearRange.setEndDate(DateFormatter.instance.getEndDateOfCurrentYear(new Date()));
                }
                return yearRange;
        }
        return weekRange;
    }

    public LiveData<ApiResult<RealmResults<TripRealm>>> getTrips() {
        return trips;
    }

    /**
     * For a dated period, getCurrentRange runs first to fill empty dates, then the query is built
     * from that same range field. For example, Year with an empty yearRange queries from the start
     * to the end of the current year.
     */
    public void refresh(Context context, boolean isFiltered) {
            Period period = this.filterType;
            switch (period) {
                case All:
                    setQuery(new HistoryQuery(context, getRealm(),isFiltered,Period.All,null,null));
                    break;
                case Week:
                    DateRangeState weekState = getCurrentRange();
                    setQuery(createQuery(context,this.weekRange,isFiltered));
                    break;
                case Month:
                    DateRangeState monthState = getCurrentRange();
                    setQuery(createQuery(context,this.monthRange,isFiltered));
                    break;
                case Year:
                    DateRangeState yearState = getCurrentRange();
                    setQuery(createQuery(context,this.yearRange,isFiltered));
                    break;
            }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setFilterType(@NotNull Period filterType) {
            this.filterType=filterType;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Stores values under the current period, and with All stores nothing. It always issues a
     * query with isFiltered false, using the dates from values and the current filterType.
     */
    public void setRange(@NotNull Context context,@NotNull DateRangeState values){
        Period period = this.filterType;
        switch (period) {
            case Week:
                this.weekRange = values;
                break;
            case Month:
                this.monthRange = values;
                break;
            case Year:
                this.yearRange = values;
                break;
        }

        setQuery(createQuery(context,values,false));
    }

    public void setTripId(String tripId2) {
        tripId = tripId2;
    }

    @Override
    protected void onCleared() {
        // Listeners are removed before close, while the Realm is still open.
        getRealm().removeAllChangeListeners();
        getRealm().close();
        super.onCleared();
    }
}
