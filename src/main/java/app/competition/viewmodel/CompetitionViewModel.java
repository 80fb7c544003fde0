/*
 * Serves competition lists and competition searches to the UI through LiveData backed by a
 * repository and a Realm instance. requestCompetitions, refreshCompetitions and retryRequest push
 * a LatestCompetitionData into competitionMutableData. A switchMap then makes the repository load
 * into competitionsMutableData, the same LiveData the constructor hands to observeCompetitions.
 * searchCompetition pushes a name into nameData, whose switchMap calls join with the last stored
 * request. onCleared releases the observed results and closes the Realm.
 */
package app.competition.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.badge.BadgeManager;
import app.competition.Competition;
import app.competition.repository.CompetitionRepository;
import app.config.NotificationHelper;
import app.dashboard.viewmodel.LatestCompetitionData;
import app.data.result.ApiResult;

import io.peltaren.safedriving.enums.WidgetOrientation;
import io.realm.RealmResults;
import io.realm.Realm;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CompetitionViewModel extends ViewModel {
    private final Logger log = LoggerFactory.getLogger(CompetitionViewModel.class);
    private final CompetitionRepository repository;
    /**
     * Lazy wrapper, but the constructor already calls getRealm for observeCompetitions, so the
     * instance exists from construction on.
     */
    private final Lazy<Realm> realm;

    private final MutableLiveData<LatestCompetitionData> competitionMutableData;
    private final MutableLiveData<ApiResult<Competition>> competitionsMutableData;
    /**
     * Kept so onCleared can release these results; it is set to null afterwards.
     */
    private RealmResults<Competition> competitions;

    /**
     * The last request that was sent, reused by retryRequest and required by the search switchMap.
     */
    private LatestCompetitionData currentRequest;

    private WidgetOrientation orientation;

    private final LiveData<ApiResult<Competition>> requestResult;

    private MutableLiveData<String> nameData;
    private final LiveData<ApiResult<Competition>> competitionResult;

    public CompetitionViewModel(CompetitionRepository repository) {
        this.repository = repository;
        realm = LazyKt.lazy(() -> Realm.getDefaultInstance());
        competitionMutableData = new MutableLiveData<>();
        competitionsMutableData = new MutableLiveData<>();
        competitions = repository.observeCompetitions(getRealm(), competitionsMutableData);
        orientation = WidgetOrientation.Vertical;
        // switchMap only runs while getRequestResult has an active observer, and each new request
        // value reruns loadCompetition into the shared competitionsMutableData.
        requestResult = Transformations.switchMap(competitionMutableData, latestCompetition -> {
            getRepository().loadCompetition(latestCompetition, competitionsMutableData);
            return competitionsMutableData;
        });
        nameData = new MutableLiveData<>();
        competitionResult = Transformations.switchMap(nameData, competition -> {
            LatestCompetitionData request = currentRequest;
            // searchCompetition, the only writer of nameData, sets currentRequest first, so this
            // throw is reached only if nameData gets a value without a stored request.
            if (request == null) {
                throw new NullPointerException();
            }
            return getRepository().join(request, competition);
        });
    }

    private Realm getRealm() {
        return realm.getValue();
    }

    public final void searchCompetition(Context context, String competition) {
        // An existing request is kept as is, so a search after requestCompetitions reuses that
        // request's flags instead of forcing a new one.
        if (currentRequest == null) {
            currentRequest = new LatestCompetitionData(context, getRealm(), true, false);
        }
        nameData.setValue(competition);
    }

    public final LiveData<ApiResult<Competition>> getCompetitionResult() {
        return competitionResult;
    }

    /**
     * Stores the request before publishing it, so a retry or search triggered by observers already
     * sees it.
     */
    public final void requestCompetitions(Context context, boolean forceBackEndCall) {
        LatestCompetitionData latestCompetition = new LatestCompetitionData(
                context, getRealm(), forceBackEndCall, false
        );
        currentRequest = latestCompetition;
        competitionMutableData.setValue(latestCompetition);
    }

    public final void refreshCompetitions(Context context) {
        // Same as requestCompetitions with backend forcing off and the last flag on.
        LatestCompetitionData latestCompetition = new LatestCompetitionData(
                context, getRealm(), false, true
        );
        currentRequest = latestCompetition;
        competitionMutableData.setValue(latestCompetition);
    }

    public final LiveData<ApiResult<Competition>> getRequestResult() {
        return requestResult;
    }

    public final CompetitionRepository getRepository() {
        return repository;
    }

    public final WidgetOrientation getOrientation() {
        return orientation;
    }

    /**
     * No-op when no request has been made yet; otherwise the same request object is set again,
     * which reruns the switchMap.
     */
    public final void retryRequest() {
        LatestCompetitionData request = currentRequest;
        if (request == null) {
            return;
        }
        competitionMutableData.setValue(request);
    }

    public final void showHelp(Context context) {
        NotificationHelper.cancelNotification(context, 6);
    }

    public final void setOrientation(WidgetOrientation orientation) {
        this.orientation = orientation;
    }

    public final void updateScheduler(Context context, boolean widgetDisplayed) {
        BadgeManager.INSTANCE.setAlertBadge(context, widgetDisplayed);
    }

    @Override
    protected void onCleared() {
        // The results are released and the listeners removed before close, because results and
        // listeners depend on the open Realm.
        repository.releaseResults(competitions);
        competitions = null;
        getRealm().removeAllChangeListeners();
        getRealm().close();
        super.onCleared();
    }
}
