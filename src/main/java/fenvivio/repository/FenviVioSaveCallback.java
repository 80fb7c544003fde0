/*
 * Saves a fetched FenviVio list to the default Realm and reports the outcome on an optional
 * LiveData: Success(true) after saving, or the error with an empty message on failure. A null
 * LiveData means the save still happens but nothing is posted.
 */
package fenvivio.repository;

import androidx.lifecycle.MutableLiveData;

import app.config.RealmMapper;
import app.data.result.ApiResult;

import io.peltaren.safedriving.realm.FenviVioRealmDao;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7FenviVio;
import io.realm.Realm;

import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class FenviVioSaveCallback implements OnServerResponded<List<? extends O7FenviVio>, O7Error> {
    final MutableLiveData liveData;

    FenviVioSaveCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        Intrinsics.checkParameterIsNotNull(o7Error, "o7Error");
        MutableLiveData mutableLiveData = this.liveData;
        if (mutableLiveData != null) {
            mutableLiveData.setValue(new ApiResult.Failure("", o7Error));
        }
    }

    @Override
    public void onSuccess(List<? extends O7FenviVio> list) {
        Intrinsics.checkParameterIsNotNull(list, "response");
        Realm realm = Realm.getDefaultInstance();
        // the realm is closed on both paths; a failure is rethrown after closing
        try {
            // Success is posted only after saveAll returns, so observers see true once the rows
            // are written; if mapping or saving throws, nothing is posted and the throwable
            // propagates out of onSuccess after the realm is closed.
            FenviVioRealmDao.saveAll(realm, RealmMapper.toFenviVioRealms((List<O7FenviVio>) list));
            MutableLiveData mutableLiveData = this.liveData;
            if (mutableLiveData != null) {
                mutableLiveData.setValue(new ApiResult.Success(Boolean.TRUE));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(realm, th);
            }
        }
        CloseableKt.closeFinally(realm, null);
    }
}
