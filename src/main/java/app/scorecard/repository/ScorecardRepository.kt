package app.scorecard.repository

import app.config.RealmMapper
import app.config.UserPrefs
import app.data.source.LoadStrategies
import app.data.source.LoadStrategy
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.realm.ScorecardOverviewRealmDao
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Analytics
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.restapi.O7UserApi
import io.realm.Realm
import java.util.Date

/**
 * Keeps the stored scorecard (the analytics overview) up to date.
 */
class ScorecardRepository(private val o7UserApi: O7UserApi) {

    /**
     * Fetches the analytics unless offline or, when not forced, stored less than five minutes
     * ago, and saves its overview; a failed request leaves the stored scorecard as it is.
     */
    fun loadScorecard(forced: Boolean) {
        val context = PeltaRenApplication.getInstance()
        if (LoadStrategies.resolver.resolveWithCache(forced, UserPrefs.getAnalyticsLastUpdated(context)) != LoadStrategy.doBackEndCall) {
            return
        }
        o7UserApi.getAnalytics(context, object : OnServerResponded<O7Analytics, O7Error> {
            override fun onSuccess(analytics: O7Analytics) {
                Realm.getDefaultInstance().use { realm ->
                    RealmMapper.toScorecardOverviewRealm(analytics.getO7AnalyticsOverview())?.let {
                        ScorecardOverviewRealmDao.saveOverview(realm, it)
                    }
                }
                UserPrefs.setAnalyticsLastUpdate(context, Date().time)
            }

            override fun onFailure(error: O7Error) {
            }
        })
    }
}
