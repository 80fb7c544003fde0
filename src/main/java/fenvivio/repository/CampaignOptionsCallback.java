/*
 * Delivers the server's answer to a campaign options request onto the LiveData it was built with,
 * as Success wrapping the campaign info or Failure wrapping the error.
 */
package fenvivio.repository;

import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;

import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7CampaignInfo;
import io.peltaren.sdk.android.model.O7Error;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignOptionsCallback implements OnServerResponded<O7CampaignInfo, O7Error> {
    final MutableLiveData liveData;

    CampaignOptionsCallback(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        Intrinsics.checkParameterIsNotNull(o7Error, "o7Error");
        // The message is left empty, so only the error object describes what went wrong.
        this.liveData.setValue(new ApiResult.Failure("", o7Error));
    }

    @Override
    public void onSuccess(O7CampaignInfo o7CampaignInfo) {
        this.liveData.setValue(new ApiResult.Success(o7CampaignInfo));
    }
}
