/*
 * Connects the SDK's challenges API to the local Realm store and reports each outcome to callers
 * as an ApiResult inside LiveData. Each public entry point sets Loading and then lets
 * LoadStrategies pick a path. That path is a network call whose callback maps the server model
 * with RealmMapper, saves it through ChallengeQueries and posts Success; or a Realm read; or an
 * immediate no-internet Failure. Saving a challenge also schedules or cancels the reminder worker,
 * sets the consent badge and archives expired or declined challenges on the server. Realm change
 * listeners keep pushing the latest active challenge until closeResults or a later observe call
 * for the same key removes them.
 */
package app.challenge.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.badge.BadgeManager;
import app.challenge.Challenge;
import app.config.RealmMapper;
import app.config.UserPrefs;
import app.dashboard.viewmodel.LatestChallengeData;
import app.data.result.ApiResult;
import app.data.source.LoadStrategies.resolver as LoadStrategies;
import app.data.source.LoadStrategy;
import app.promo.wallet.repository.PromoWalletRepository;
import app.sheet.challenge.ChallengeQueries;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication.getInstance;
import io.peltaren.safedriving.enums.PromoWalletState;
import io.peltaren.safedriving.worker.WorkScheduler;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Challenge;
import io.peltaren.sdk.android.model.O7ChallengeStatus;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.restapi.O7ChallengesApi;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.Date;

import org.slf4j.LoggerFactory;

/**
 * Its only mutable state is latestActiveResults; the API client and the promo wallet repository
 * are fixed at construction.
 */
class ChallengeRepository (
    private val api: O7ChallengesApi,
    private val promoWalletRepository: PromoWalletRepository
) {
    /**
     * Used only when archiveChallenge catches an SdkException.
     */
    private val logger = LoggerFactory.getLogger(ChallengeRepository::class.java)
    // Results per caller (its LiveData, else its Realm): this single repository serves every challenge screen
    private val latestActiveResults = java.util.WeakHashMap<Any, Pair<Realm, RealmResults<Challenge>>>()

    /**
     * Returns at once with a fresh LiveData that starts as Loading carrying the accept flag.
     * Offline it becomes a Failure with the no-connection message, and on the back-end path the
     * value arrives later from sendAcceptChallenge. Any other strategy leaves it in Loading.
     */
    fun acceptChallenge(realm: Realm, challengeId: String, accept: Boolean): LiveData<ApiResult<Boolean?>?>? {
        val liveData: MutableLiveData<ApiResult<Boolean?>?> = MutableLiveData<ApiResult<Boolean?>?>()
        liveData.value = ApiResult.Loading(accept)
        when (LoadStrategies.resolveWithoutCache()) {
            LoadStrategy.noInternet -> {
                val message: String = getInstance().getString(R.string.no_internet_connection_message)
                liveData.value = ApiResult.Failure(
                        message, O7Error()
                )
            }
            LoadStrategy.doBackEndCall -> sendAcceptChallenge(realm, liveData, challengeId, accept)
            else -> {
            }
        }
        return liveData
    }

    private fun sendAcceptChallenge(realm: Realm, data: MutableLiveData<ApiResult<Boolean?>?>,
                                    id: String, accept: Boolean) {
        try {
            api.acceptChallenge(
                    getInstance(), id, accept,
                    object : OnServerResponded<O7Challenge, O7Error> {
                        override fun
                                onSuccess(o7Challenge: O7Challenge) {
                            val challenge: Challenge = RealmMapper.toChallengeRealm(o7Challenge)
                            // Saving must come before handleClosedChallenge, because
                            // archiveChallenge looks the challenge up by id in Realm once the
                            // server confirms.
                            ChallengeQueries.saveChallenge(realm, challenge)
                            updateWorkerForChallenge(getInstance(), challenge)
                            // The badge is cleared whether the user accepted or declined.
                            BadgeManager.INSTANCE.setConsentBadge(getInstance(), false)
                            handleClosedChallenge(realm, challenge)
                            // Success carries the flag that was sent, not any field of the
                            // returned challenge.
                            data.setValue(ApiResult.Success(accept))
                        }

                        override fun onFailure(response: O7Error) {
                            val message: String = getInstance().getString(R.string.try_again_later)
                            // Server error details are dropped; the caller gets a new O7Error and
                            // the generic try-again message.
                            data.value = ApiResult.Failure(message, O7Error())
                        }
                    })
        } catch (exception: SdkException) {
            // A synchronous SDK exception produces the same Failure as a server error, so callers
            // handle a single error shape.
            val message: String = getInstance().getString(R.string.try_again_later)
            data.value = ApiResult.Failure(message, O7Error())
        }
    }

    /**
     * Runs in the background and returns nothing: offline it silently does nothing, and server
     * failures are ignored. On success the stored row is marked achieved inside a transaction.
     */
    fun archiveChallenge(realm: Realm, id: String) {
        if (LoadStrategies.resolveWithoutCache() == LoadStrategy.noInternet) {
            return
        }
        try {
            api.archiveChallenge(
                    getInstance(), id,
                    object : OnServerResponded<Boolean, O7Error> {
                        override fun onSuccess(result: Boolean?) {
                            realm.executeTransaction(Realm.Transaction {
                                // Depends on a challenge with this id already being saved in this
                                // Realm.
                                val challenge: Challenge = ChallengeQueries.findById(realm, id)
                                challenge.assignAchieved(true)
                            })
                        }
                        override fun onFailure(response: O7Error) {}
                    })
        } catch (exception: SdkException) {
            logger.error(exception.toString(), exception)
        }
    }

    /**
     * A null argument does nothing. Otherwise every listener on the set is removed, including the
     * one observeChallenges added.
     */
    fun closeResults(challenges: RealmResults<Challenge>?) {
        challenges?.let {
            it.removeAllChangeListeners()
        }
    }

    /**
     * resolveWithCache receives forceDbCall and the stored history timestamp. The disk path posts
     * the archived challenges synchronously, while the back-end path posts them later from
     * fetchChallengesHistory.
     */
    fun getChallengeHistory(realm: Realm, forceDbCall: Boolean): LiveData<ApiResult<RealmResults<Challenge>>?>? {
        val data = MutableLiveData<ApiResult<RealmResults<Challenge>>?>()
        data.value = ApiResult.Loading()
        when (LoadStrategies.resolveWithCache(
                forceDbCall,
                UserPrefs.getChallengeHistoryUpdated(getInstance()))

        ) {
            LoadStrategy.noInternet -> {
                val message: String = getInstance().getString(R.string.no_internet_connection_message)
                data.value = ApiResult.Failure(
                        message, O7Error()
                )
            }
            LoadStrategy.doBackEndCall -> {
                fetchChallengesHistory(realm, data)
            }
            LoadStrategy.loadFromDisk -> {
                val challenges: RealmResults<Challenge> = ChallengeQueries.findAllArchived(realm)
                data.value = ApiResult.Success(challenges)
            }
            else -> {
            }
        }
        return data
    }

    private fun fetchChallengesHistory(realm: Realm, data: MutableLiveData<ApiResult<RealmResults<Challenge>>?>) {
        try {
            // Only the four closed statuses are requested, so the history never includes offered
            // or running challenges.
            api.getChallengesHistory(getInstance(), 0, 100,
                    listOf(O7ChallengeStatus.Won,
                            O7ChallengeStatus.Lost,
                            O7ChallengeStatus.Expired,
                            O7ChallengeStatus.Declined), object : OnServerResponded<List<O7Challenge>, O7Error> {
                override fun onSuccess(challengesList: List<O7Challenge>) {
                    val challengeRealms = RealmMapper.toChallengeRealms(challengesList)
                    // Every challenge returned by the history call is marked before it is saved
                    realm.executeTransaction(Realm.Transaction {
                        for (challengeRealm: Challenge in challengeRealms) {
                            challengeRealm.assignAchieved(true)
                        }
                    })
                    // The refresh time is stored only on success; a failed call leaves it
                    // unchanged, so resolveWithCache still sees the older time.
                    UserPrefs.setChallengeHistoryUpdated(getInstance(), Date().time)
                    ChallengeQueries.saveChallenges(realm, challengeRealms)
                    // What gets posted is a fresh Realm query, so it holds whatever
                    // findAllArchived matches, not just the rows that were received.
                    val challenges: RealmResults<Challenge> = ChallengeQueries.findAllArchived(realm)
                    data.setValue(ApiResult.Success(challenges))
                }

                override fun onFailure(response: O7Error) {
                    // On failure the stored archived challenges are still posted with an empty
                    // message, so the screen can show cached history.
                    data.value = ApiResult.FailureWithData(
                            "", O7Error(),
                            ChallengeQueries.findAllArchived(realm)
                    )
                }
            })
        } catch (exception: SdkException) {
            // An SDK exception falls back to the stored archive in the same way.
            data.value = ApiResult.FailureWithData("", O7Error(), ChallengeQueries.findAllArchived(realm))
        }
    }

    /**
     * Despite its name, it watches the latest active challenge through an async query. Results are
     * keyed by data, or by realm when data is null, so each caller has at most one live listener.
     */
    private fun observeChallengeHistory(realm: Realm, data: MutableLiveData<ApiResult<Challenge?>?>?, archiveClosed: Boolean) {
        // The listener left by this key's previous call is removed first; this is skipped when its
        // Realm is already closed.
        latestActiveResults.remove(data ?: realm)?.let { (oldRealm, oldResults) ->
            if (!oldRealm.isClosed) oldResults.removeAllChangeListeners()
        }
        val challenges: RealmResults<Challenge> = ChallengeQueries.findLatestActiveAsync(realm)
        latestActiveResults[data ?: realm] = realm to challenges
        // Runs on every change to the query. The first element, or null when the set is empty, is
        // what gets posted.
        challenges.addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<Challenge>> { collection, changeSet ->
            val latestActive = collection.getOrNull(0)
            // Example: archiveClosed is true and the latest challenge is Won, so the badge is
            // cleared, the challenge is archived on the server, and Success with it is still
            // posted.
            if (archiveClosed && latestActive != null
                            && (latestActive.status == O7ChallengeStatus.Won || latestActive.status == O7ChallengeStatus.Lost)) {
                BadgeManager.INSTANCE.setConsentBadge(getInstance(), false)
                archiveChallenge(realm, latestActive.id)
            }
            data?.setValue(ApiResult.Success(latestActive)) })
    }

    /**
     * The returned results are not tracked in latestActiveResults, so the caller must keep them
     * and pass them to closeResults. Returns null when findAllActive yields null.
     */
    fun observeChallenges(realm: Realm, data: MutableLiveData<ApiResult<Challenge?>?>): RealmResults<Challenge>? {
        return ChallengeQueries.findAllActive(realm)?.let {
            return it.apply {
                addChangeListener(RealmChangeListener<RealmResults<Challenge>> { challengeRealms ->
                    val latest: Challenge? = challengeRealms.getOrNull(0)
                    val liveData = data
                    // A first element that is no longer valid, such as a deleted row, is reported
                    // as a Failure with an empty message. An empty set posts Success with null.
                    if (latest != null && !latest.isValid) {
                        liveData.value = ApiResult.Failure(
                                "", O7Error()
                        )
                    } else {
                        liveData.value = ApiResult.Success(latest)
                    }
                })
            }
        }
    }

    /**
     * forceDBCall skips the strategy and observes with archiving turned on. noInternet and
     * loadFromDisk observe without archiving, and doBackEndCall fetches from the server. Returns
     * the LiveData it was given, which may be null.
     */
    fun loadChallenge(challengeData: LatestChallengeData, data: MutableLiveData<ApiResult<Challenge?>?>?): LiveData<ApiResult<Challenge?>?>? {
        data?.value = ApiResult.Loading()
        if (challengeData.forceDBCall) {
            observeChallengeHistory(challengeData.realm, data, true)
        } else {
            when (LoadStrategies.resolveWithCache(
                    challengeData.forceInitialBackEndCall,
                    UserPrefs.getLastChallengeUpdated(challengeData.context))
            ) {
                LoadStrategy.noInternet, LoadStrategy.loadFromDisk -> observeChallengeHistory(challengeData.realm, data, false)
                LoadStrategy.doBackEndCall -> {
                    fetchLatestChallenge(challengeData, data)
                }
                else -> {
                }
            }
        }
        return data
    }


    private fun fetchLatestChallenge(challengeData: LatestChallengeData, data: MutableLiveData<ApiResult<Challenge?>?>?) = try {
        // The stored latest active challenge is posted first, so the screen has data before the
        // network answers.
        data?.value = ApiResult.Success(ChallengeQueries.findLatestActive(challengeData.realm))
        // The timestamp is written before the request, so it is recorded even when the call fails.
        UserPrefs.setLastChallengeUpdated(challengeData.context, Date().time)
        api.getLatestChallenge(
                getInstance(),
                object : OnServerResponded<O7Challenge, O7Error> {
                    override fun
                            onSuccess(challenge: O7Challenge?) {
                        val challengeRealm: Challenge = RealmMapper.toChallengeRealm(challenge!!)
                        ChallengeQueries.saveChallenge(challengeData.realm, challengeRealm)
                        updateWorkerForChallenge(challengeData.context, challengeRealm)
                        // Expired or declined challenges are archived here; Won and Lost ones are
                        // archived by the observer when archiveClosed is set.
                        handleClosedChallenge(challengeData.realm, challengeRealm)
                        // The badge is set for Offered, Won and Lost, and cleared for every other
                        // status.
                        if (challengeRealm.status == O7ChallengeStatus.Offered || challengeRealm.status == O7ChallengeStatus.Won || challengeRealm.status == O7ChallengeStatus.Lost) {
                            BadgeManager.INSTANCE.setConsentBadge(challengeData.context, true)
                        } else {
                            BadgeManager.INSTANCE.setConsentBadge(challengeData.context, false)
                        }
                        if (challengeRealm.status == O7ChallengeStatus.Won) {
                            // A Won challenge also triggers a promo wallet load for this Realm.
                            promoWalletRepository.getPromoWallet(challengeData.realm, true, PromoWalletState.all, 0)
                        }
                        data?.value = ApiResult.Success(challengeRealm)
                    }

                    override fun onFailure(response: O7Error?) {
                        // A server failure falls back to the stored latest active challenge, with
                        // an empty message.
                        data?.value =
                                ApiResult.FailureWithData("", O7Error(),
                                        ChallengeQueries.findLatestActive(challengeData.realm))

                    }
                }
        )
    } catch (e: Exception) {
        // Catches any Exception, not only SdkException, and uses the same stored fallback as a
        // server failure.
        data?.value = ApiResult.FailureWithData("", O7Error(),
                ChallengeQueries.findLatestActive(challengeData.realm))
    }

    private fun handleClosedChallenge(realm: Realm, challenge: Challenge) {
        // Won and Lost are not archived here.
        if (challenge.status == O7ChallengeStatus.Expired
                        || challenge.status == O7ChallengeStatus.Declined) {
            archiveChallenge(realm, challenge.id)
        }
    }

    private fun updateWorkerForChallenge(context: Context, challenge: Challenge?) {
        // A null challenge leaves any worker already scheduled untouched.
        if (challenge == null) return
        // The worker runs only for an offered challenge with a reminder interval (progress, in
        // minutes). Every other status, and progress 0, cancels any worker already scheduled.
        if (challenge.status == O7ChallengeStatus.Offered && challenge.progress > 0) {
            // Example: Offered with progress 30 schedules the reminder with 30, while Offered with
            // progress 0 falls through to the cancel call.
            WorkScheduler.companion.scheduleChallengeReminder(context, challenge.progress)
            return
        }
        WorkScheduler.companion.cancelChallengeReminder(context)
    }
}
