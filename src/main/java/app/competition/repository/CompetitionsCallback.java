/*
 * Turns each Realm change on a competition result set into an ApiResult for the LiveData supplied
 * at construction.
 */
package app.competition.repository;

import androidx.lifecycle.MutableLiveData;

import app.competition.Competition;
import app.data.result.ApiResult;

import io.peltaren.sdk.android.model.O7Error;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

final class CompetitionsCallback<T> implements RealmChangeListener<RealmResults<Competition>> {
    final MutableLiveData data;

    CompetitionsCallback(MutableLiveData data) {
        this.data = data;
    }

    // Publishes the first stored competition; an invalidated object is reported as a failure.
    @Override
    public final void onChange(RealmResults<Competition> competitions) {
        // An empty result set yields null, which is published as Success with no competition
        // rather than as a failure.
        Competition competition = competitions.isEmpty() ? null : competitions.get(0);
        if (competition == null || competition.isValid()) {
            data.setValue(new ApiResult.Success<>(competition));
        } else {
            data.setValue(new ApiResult.Failure<>("", new O7Error()));
        }
    }
}
