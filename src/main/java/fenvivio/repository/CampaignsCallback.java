/*
 * Publishes the answer to a campaign list request on the LiveData it was built with. A success is
 * split by each campaign's redemption flag into two lists, keeping response order, and wrapped in
 * a container; a failure gets a localized message picked by status code.
 */
package fenvivio.repository;

import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;
import app.fenvivio.model.CampaignsContainer;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7FenviVioCampaign;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignsCallback implements OnServerResponded<List<? extends O7FenviVioCampaign>, O7Error> {
    final MutableLiveData liveData;

    CampaignsCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        String str;
        Intrinsics.checkParameterIsNotNull(o7Error, "o7Error");
        // A 404 status yields the not-available-options text; every other status, including zero
        // or any other 4xx or 5xx code, yields the try-again-later text.
        if (o7Error.getStatusCode() == 404) {
            str = PeltaRenApplication.getInstance().getString(R.string.not_available_options);
            Intrinsics.checkExpressionValueIsNotNull((Object) str, "getInstance().getString(…ng.not_available_options)");
        } else {
            str = PeltaRenApplication.getInstance().getString(R.string.try_again_later);
            Intrinsics.checkExpressionValueIsNotNull((Object) str, "getInstance().getString(R.string.try_again_later)");
        }
        this.liveData.setValue(new ApiResult.Failure(str, o7Error));
    }

    @Override
    public void onSuccess(List<? extends O7FenviVioCampaign> list) {
        Intrinsics.checkParameterIsNotNull(list, "campaigns");
        Iterable iterable = list;
        Collection arrayList = new ArrayList();
        Collection arrayList2 = new ArrayList();
        for (Object next : iterable) {
            // Redemption campaigns go to the first list and all others to the second; for example
            // [A(redemption), B, C(redemption)] gives [A, C] and [B].
            Collection collection = ((O7FenviVioCampaign) next).isRedemption() ? arrayList : arrayList2;
            collection.add(next);
        }
        this.liveData.setValue(new ApiResult.Success(new CampaignsContainer((ArrayList) arrayList, (ArrayList) arrayList2)));
    }
}
