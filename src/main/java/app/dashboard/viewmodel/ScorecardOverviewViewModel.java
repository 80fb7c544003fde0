/*
 * Opens the default Realm through a lazy factory, reads the scorecard overview once at
 * construction and closes that Realm when the ViewModel is cleared.
 */
package app.dashboard.viewmodel;

import androidx.lifecycle.ViewModel;

import io.peltaren.safedriving.models.ScorecardOverviewRealm;
import io.peltaren.safedriving.realm.ScorecardOverviewRealmDao;
import io.realm.Realm;

import kotlin.Lazy;
import kotlin.LazyKt;

/** ViewModel holding the scorecard overview loaded from Realm. */
public final class ScorecardOverviewViewModel extends ViewModel {
    private final Lazy realmLazy;
    private ScorecardOverviewRealm scorecardOverview;

    public ScorecardOverviewViewModel() {
        Lazy lazyOf;
        lazyOf = LazyKt.lazy(DefaultRealmFactory.INSTANCE);
        this.realmLazy = lazyOf;
        // Calling getRealm here opens the Realm at once, so the lazy wrapper never defers the
        // open; the overview is not queried again later.
        this.scorecardOverview = ScorecardOverviewRealmDao.findOverview(getRealm());
    }

    public final Realm getRealm() {
        return (Realm) realmLazy.getValue();
    }

    public final ScorecardOverviewRealm getScorecardOverview() {
        return this.scorecardOverview;
    }

    @Override
    protected void onCleared() {
        getRealm().close();
        super.onCleared();
    }
}
