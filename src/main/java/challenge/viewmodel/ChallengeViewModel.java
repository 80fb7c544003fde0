/*
 * Exposes challenge data to the UI through three request-to-result pipelines, each a
 * Transformations.switchMap that turns a value posted into an input LiveData into a repository
 * call. latestChallenge leads to challenge loading, pullToRefresh to a history refresh, and
 * acceptRequest to accepting or declining a challenge. All three share one Realm that
 * RealmProvider opens lazily and that is first touched in the constructor; onCleared releases the
 * observed results and closes that Realm. Results only flow while the returned LiveData have
 * active observers, since switchMap only subscribes to its source then.
 */
package challenge.viewmodel;

import android.content.Context;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.challenge.AcceptChallengeData;
import app.challenge.Challenge;
import app.sheet.challenge.ChallengeQueries;
import app.challenge.repository.ChallengeRepository;
import app.dashboard.viewmodel.LatestChallengeData;
import app.config.NotificationHelper;
import app.data.result.ApiResult;

import io.peltaren.safedriving.enums.WidgetOrientation;
import io.realm.RealmResults;
import io.realm.Realm;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChallengeViewModel extends ViewModel {

  /**
   * Live query set up by observeChallenges, which feeds challengeData; held so onCleared can pass
   * it to closeResults before nulling it.
   */
  private RealmResults<Challenge> realmResults;
  private final ChallengeRepository repository;
  /**
   * Holds the Realm supplied by RealmProvider; the first getRealm call opens it and later calls
   * return the same cached instance.
   */
  private final Lazy realm;
  private MutableLiveData<Boolean> pullToRefresh;
  private final MutableLiveData<LatestChallengeData> latestChallenge;
  private final MutableLiveData<ApiResult<Challenge>> challengeData;
  private final LiveData<ApiResult<Challenge>> challengeResults;
  private final LiveData<ApiResult<RealmResults<Challenge>>> refreshResults;
  private final MutableLiveData<AcceptChallengeData> acceptRequest;
  private final LiveData<ApiResult<Boolean>> acceptResult;
  private WidgetOrientation orientation;

  public ChallengeViewModel(ChallengeRepository repository) {
    this.repository = repository;
    this.realm = LazyKt.lazy(RealmProvider.INSTANCE);
    this.orientation = WidgetOrientation.Vertical;
    this.latestChallenge = new MutableLiveData<>();
    this.challengeData = new MutableLiveData<>();
    // This is the first getRealm call, so the Realm is opened here on the thread constructing the
    // view model, and Realm instances stay confined to their opening thread.
    this.realmResults = repository.observeChallenges(getRealm(), challengeData);
    // Every new LatestChallengeData triggers loadChallenge, which writes into the same
    // challengeData that observeChallenges feeds, so challengeResults carries updates from both
    // the live query and explicit loads.
    LiveData data = Transformations.switchMap(latestChallenge, new Function<LatestChallengeData, LiveData<ApiResult<Challenge>>>() {
      @Override
      public final LiveData<ApiResult<Challenge>> apply(LatestChallengeData latestChallenge) {
        ChallengeRepository repo = getRepository();
        repo.loadChallenge(latestChallenge, challengeData);
        return challengeData;
      }
    });
    this.challengeResults = data;
    this.pullToRefresh = new MutableLiveData();
    // Each value posted by setPullToRefresh starts a new history request, and switchMap drops the
    // previous request's LiveData in favour of the new one.
    LiveData refreshData = Transformations.switchMap(this.pullToRefresh, new Function<Boolean, LiveData<ApiResult<RealmResults<Challenge>>>>() {
      @Override
      public final LiveData<ApiResult<RealmResults<Challenge>>> apply(Boolean pullToRefresh) {
        ChallengeRepository repo = getRepository();
        Realm realm = getRealm();
        return repo.getChallengeHistory(realm, pullToRefresh);
      }
    });
    this.refreshResults = refreshData;
    this.acceptRequest = new MutableLiveData<>();
    // Each posted request starts a repository call with that request's id and accepted flag.
    LiveData acceptData = Transformations.switchMap(acceptRequest, new Function<AcceptChallengeData, LiveData<ApiResult<Boolean>>>() {
      @Override
      public final LiveData<ApiResult<Boolean>> apply(AcceptChallengeData acceptChallengeData) {
        return getRepository().acceptChallenge(
                getRealm(),
                acceptChallengeData.getId(),
                acceptChallengeData.getAccepted());
      }
    });
    this.acceptResult = acceptData;
  }

  public final void acceptChallenge(AcceptChallengeData acceptChallengeData) {
    // Drops a request while the previous one is still reported as Loading, so repeated taps do not
    // start a second call; before the first emission the value is null and the request goes
    // through.
    if (acceptResult.getValue() instanceof ApiResult.Loading) {
      return;
    }
    acceptRequest.setValue(acceptChallengeData);
  }

  public final LiveData<ApiResult<Boolean>> getAcceptResult() {
    return acceptResult;
  }

  public final LiveData<ApiResult<RealmResults<Challenge>>> getRefreshResults() {
    return refreshResults;
  }

  public final void setPullToRefresh(boolean pullToRefresh) {
    this.pullToRefresh.setValue(pullToRefresh);
  }

  public final LiveData<ApiResult<Challenge>> getChallengeResults() {
    return this.challengeResults;
  }

  /**
   * updateView and isSynced travel inside LatestChallengeData to loadChallenge; each call posts a
   * new request even when the arguments repeat.
   */
  public final void loadChallenge(Context context, boolean updateView, boolean isSynced) {
    LatestChallengeData challengeData = new LatestChallengeData(context, getRealm(), updateView, isSynced);
    this.latestChallenge.setValue(challengeData);
  }

  public final Realm getRealm() {
    return (Realm) this.realm.getValue();
  }

  public final ChallengeRepository getRepository() {
    return this.repository;
  }

  public final WidgetOrientation getOrientation() {
    return this.orientation;
  }

  /**
   * Posts the same kind of request as loadChallenge, with both flags false.
   */
  public final void showChallenge(Context context) {
    LatestChallengeData latestChallengeData = new LatestChallengeData(context, getRealm(), false, false);
    this.latestChallenge.setValue(latestChallengeData);
  }

  public final void openCompetition(Context context) {
    // Only cancels the notification with id 9; no navigation happens here.
    NotificationHelper.cancelNotification(context, 9);
  }

  public final void flushRealm() {
    ChallengeQueries.markLatestViewed(getRealm());
  }

  public final void setOrientation(WidgetOrientation orientation) {
    this.orientation = orientation;
  }

  @Override
  protected void onCleared() {
    // The results are closed before the Realm they belong to, and listeners are removed before
    // close, so no callback runs on a closed instance.
    this.repository.closeResults(this.realmResults);
    this.realmResults = null;
    // getRealm returns the instance opened in the constructor rather than opening a new one.
    getRealm().removeAllChangeListeners();
    getRealm().close();
    super.onCleared();
  }

  /**
   * Supplies the Realm for the lazy field; the delegate calls invoke once and caches its result.
   */
  static final class RealmProvider extends Lambda<Realm> implements Function0<Realm> {
    public static final RealmProvider INSTANCE = new RealmProvider();

    RealmProvider() {
      super(0);
    }

    @Override
    public final Realm invoke() {
      // Opens a Realm with the default configuration on the calling thread.
      return Realm.getDefaultInstance();
    }
  }
}
