/*
 * Loads, joins and watches competitions by combining a Realm cache with the remote competition
 * API, and reports progress through LiveData holding an ApiResult. A LoadStrategies decision picks
 * a network call, a disk read or an offline failure. Network responses are saved through
 * CompetitionDao before they are published. The latest-competition callbacks also keep the
 * UserPrefs last-updated time and the alert badge in step with the cache, and a 404 removes the
 * cached competition.
 */
package app.competition.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.badge.BadgeManager;
import app.competition.Competition;
import app.competition.CompetitionDao;
import app.competition.format.CompetitionFormatter;
import app.config.RealmMapper;
import app.config.UserPrefs;
import app.dashboard.viewmodel.LatestCompetitionData;
import app.data.result.ApiResult;
import app.data.source.LoadStrategies;
import app.sdk.error.SdkErrorType;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Competition;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.restapi.O7CompetitionApi;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import org.slf4j.LoggerFactory;

public final class CompetitionRepository {
    private final O7CompetitionApi api;

    public CompetitionRepository(final O7CompetitionApi competitionApi) {
        this.api = competitionApi;
        LoggerFactory.getLogger(CompetitionRepository.class);
    }

    /**
     * Joins through the shared API instance; the result arrives later in the callback, so data
     * stays at Loading until then.
     */
    private final void joinCompetition2(final LatestCompetitionData competitionData, final MutableLiveData data, String competitionId) {
        try {
            O7CompetitionApi.Companion.getInstance().joinCompetition(competitionData.getContext(), competitionId, new OnServerResponded<O7Competition, O7Error>() {

                @Override
                public void onSuccess(O7Competition competition) {
                    Competition mapCompetition = RealmMapper.toCompetitionRealm(competition);
                    CompetitionDao.save(mapCompetition);
                    data.setValue(new ApiResult.Success<>(mapCompetition));
                }

                @Override
                public void onFailure(O7Error error) {
                    ApiResult result;
                    // On a 404 the cached competition is removed and the failure carries an empty
                    // message and null data; any other status gets a Failure with the try-again
                    // text.
                    if (error.getStatusCode() == 404) {
                        CompetitionRepository.this.clearCache(competitionData.getContext());
                        result = new ApiResult.FailureWithData<>("", new O7Error(), null);
                    } else {
                        String error2 = competitionData.getContext().getString(R.string.try_again_later);
                        result = new ApiResult.Failure<>(error2, new O7Error());
                    }
                    data.setValue(result);
                }
            });
        } catch (Exception e) {
            // joinCompetition may throw SdkException without declaring it
            if (!(e instanceof SdkException)) {
                // Anything other than SdkException is rethrown unchanged; only SdkException
                // becomes the try-again failure below.
                throw e;
            }
            String error = competitionData.getContext().getString(R.string.try_again_later);
            data.setValue(new ApiResult.Failure<>(error, new O7Error()));
        }
    }

    /**
     * Removes the first stored competition through CompetitionDao and switches the alert badge
     * off, so no badge is left for a removed competition.
     */
    private final void clearCache(Context context) {
        CompetitionDao.deleteFirst();
        BadgeManager.INSTANCE.setAlertBadge(context, false);
    }

    private final void handleFailure(O7Error error, LatestCompetitionData competitionData, MutableLiveData data) {
        // The time is stamped even on failure; loadCompetition passes it to resolveWithCache, so a
        // failed fetch also affects when the next network call is chosen.
        UserPrefs.setCompetitionLastUpdated(competitionData.getContext(), new Date().getTime());
        if (error != null && error.getStatusCode() == 404) {
            clearCache(competitionData.getContext());
        }
        if (data != null) {
            // Whatever remains cached after a possible 404 removal travels with the failure, so
            // stored data can still be shown.
            data.setValue(new ApiResult.FailureWithData<>("", new O7Error(), CompetitionDao.findLatest(competitionData.getRealm())));
        }
    }

    private final void handleSuccess(O7Competition response, LatestCompetitionData competitionData, MutableLiveData data) {
        UserPrefs.setCompetitionLastUpdated(competitionData.getContext(), new Date().getTime());
        if (response != null) {
            Competition result = RealmMapper.toCompetitionRealm(response);
            // Read before the save below, so the comparison sees the previous copy rather than the
            // one just written.
            Competition strongCompetition = CompetitionDao.findByIdOrLatest(competitionData.getRealm(), result.getId());
            boolean hasCompetitionBadge = strongCompetition == null;
            boolean isCompetitionStatusChanged = CompetitionFormatter.INSTANCE.toUserState(strongCompetition) != CompetitionFormatter.INSTANCE.toUserState(result);
            // The badge turns on when nothing was cached or the derived user state moved. For
            // example, a stored Pending/Offered (register) against a response of Pending/Accepted
            // (accepted) turns it on, and an identical state turns it off.
            BadgeManager.INSTANCE.setAlertBadge(competitionData.getContext(), hasCompetitionBadge || isCompetitionStatusChanged);
            CompetitionDao.save(result);
            if (data != null) {
                data.setValue(new ApiResult.Success<>(result));
                return;
            }
            return;
        }
        // A null response is handled as no current competition: the cached entry and the badge are
        // cleared, and Success with null is published.
        clearCache(competitionData.getContext());
        if (data != null) {
            data.setValue(new ApiResult.Success<>(null));
        }
    }

    private final void fetchLatest(final LatestCompetitionData competitionData, final MutableLiveData data) {
        try {
            // The cached competition is published first so observers have data while the request
            // is in flight; the callbacks then replace it.
            if (data != null) {
                data.setValue(new ApiResult.Success<>(CompetitionDao.findLatest(competitionData.getRealm())));
            }
            this.api.getLatestCompetition(PeltaRenApplication.getInstance(), new OnServerResponded<O7Competition, O7Error>() {

                @Override
                public void onFailure(O7Error error) {
                    CompetitionRepository.this.handleFailure(error, competitionData, data);
                }

                @Override
                public void onSuccess(O7Competition response) {
                    CompetitionRepository.this.handleSuccess(response, competitionData, data);
                }
            });
        } catch (Exception e) {
            // If the request cannot even be started, the failure still carries the cached
            // competition.
            if (data != null) {
                data.setValue(new ApiResult.FailureWithData<>("", new O7Error(), CompetitionDao.findLatest(competitionData.getRealm())));
            }
        }
    }

    public LiveData<ApiResult<Competition>> join(LatestCompetitionData competitionData, String competitionId) {
        final MutableLiveData<ApiResult<Competition>> data = new MutableLiveData<>();
        data.setValue(new ApiResult.Loading<>());
        // Joining never uses the cache. noInternet posts the no-connection message and
        // doBackEndCall hands data to joinCompetition2; any other strategy leaves Loading in
        // place.
        switch (LoadStrategies.resolver.resolveWithoutCache()) {
            case noInternet: {
                String message = competitionData.getContext().getString(R.string.no_internet_connection_message);
                data.setValue(new ApiResult.Failure<>(message, new O7Error()));
                break;
            }
            case doBackEndCall: {
                joinCompetition2(competitionData, data, competitionId);
                break;
            }
        }
        return data;
    }

    public void releaseResults(RealmResults<Competition> results) {
        if (results != null) {
            results.removeAllChangeListeners();
        }
    }

    /**
     * Each later Realm change pushes the first competition into data through CompetitionsCallback;
     * the caller must hand the returned results to releaseResults to stop those updates.
     */
    public RealmResults<Competition> observeCompetitions(Realm realm, MutableLiveData<ApiResult<Competition>> data) {
        RealmResults<Competition> competitions = CompetitionDao.findAllSortedById(realm);
        if (competitions != null) {
            competitions.addChangeListener(new CompetitionsCallback<>(data));
        }
        return competitions;
    }

    public LiveData<ApiResult<Competition>> loadCompetition(LatestCompetitionData competitionData, MutableLiveData<ApiResult<Competition>> data) {
        Competition strongCompetition;
        if (data != null) {
            data.setValue(new ApiResult.Loading<>());
        }
        ApiResult result;
        // forceDBCall overrides any strategy and answers straight from Realm, without checking the
        // last-updated time.
        if (competitionData.getForceDBCall()) {
            strongCompetition = CompetitionDao.findLatest(competitionData.getRealm());
            if (data != null) {
                result = new ApiResult.Success<>(strongCompetition);
            } else {
                // Without a LiveData nothing can be reported, so null is returned here and in the
                // matching branches below.
                return data;
            }
        } else {
            // The strategy comes from forceBackEndCall and the stored last-updated time. Offline
            // wraps the cached competition in a FailureWithData with an SdkErrorType, and loading
            // from disk returns it as Success.
            switch (LoadStrategies.resolver.resolveWithCache(competitionData.getForceBackEndCall(), UserPrefs.getCompetitionLastUpdated(competitionData.getContext()))) {
                case noInternet: {
                    strongCompetition = CompetitionDao.findLatest(competitionData.getRealm());
                    if (data != null) {
                        result = new ApiResult.FailureWithData<>("", new SdkErrorType(), strongCompetition);
                    } else {
                        return data;
                    }
                    break;
                }
                case doBackEndCall: {
                    // fetchLatest publishes asynchronously, so data is returned at once; with null
                    // data it still saves the response and updates the badge.
                    fetchLatest(competitionData, data);
                    return data;
                }
                case loadFromDisk: {
                    strongCompetition = CompetitionDao.findLatest(competitionData.getRealm());
                    if (data != null) {
                        result = new ApiResult.Success<>(strongCompetition);
                    } else {
                        return data;
                    }
                    break;
                }
                default:
                    // Any other strategy returns data still holding Loading.
                    return data;
            }
        }
        // Only reached with a non-null data, because every null case returned earlier.
        data.setValue(result);
        return data;
    }
}
