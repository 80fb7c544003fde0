/*
 * Serves the inbox as LiveData. A boolean refresh flag is switch-mapped onto the repository's
 * message query, which reads through one Realm that is opened lazily and closed when the ViewModel
 * is cleared.
 */
package app.messages.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.result.ApiResult;
import app.messages.data.MessagesRepository;

import io.peltaren.safedriving.models.MessageRealm;
import io.realm.Realm;
import io.realm.RealmResults;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Each pullToRefresh value loads the inbox again through the repository; the first load runs
 * when the list is first observed.
 */
public final class MessagesViewModel extends ViewModel {
    private final MessagesRepository repository;
    private final Lazy<Realm> realm;
    private final MutableLiveData<Boolean> pullToRefresh;
    private final LiveData<ApiResult<RealmResults<MessageRealm>>> messages;

    public MessagesViewModel(MessagesRepository repository) {
        this.repository = repository;
        // The Realm opens on the first getRealm call, which normally comes from the switchMap
        // lambda on the main thread.
        realm = LazyKt.lazy(() -> Realm.getDefaultInstance());
        pullToRefresh = new MutableLiveData<>(false);
        messages = Transformations.switchMap(pullToRefresh, refresh -> repository.getMessages(getRealm(), refresh));
    }

    public final void setPullToRefresh(boolean refresh) {
        // setValue must run on the main thread. Each call runs a new repository query, even when
        // the value repeats.
        pullToRefresh.setValue(refresh);
    }

    public final LiveData<ApiResult<RealmResults<MessageRealm>>> getMessages() {
        return messages;
    }

    public final Realm getRealm() {
        return realm.getValue();
    }

    @Override
    protected void onCleared() {
        // getRealm goes through the lazy, so a Realm that was never used is opened here only to be
        // closed.
        getRealm().close();
        super.onCleared();
    }
}
