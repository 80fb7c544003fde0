package app.profile.action

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import app.campaign.CampaignTypeResolver
import app.data.result.ApiResult
import app.profile.data.MyAccountRepositoryImpl

import io.peltaren.safedriving.enums.CampaignType
import io.peltaren.sdk.android.model.O7AcquisitionOffer
import io.peltaren.sdk.android.model.O7Profile

import java.util.Date

/**
 * The profile of the signed-in user, the acquisition offer behind "get a quote" and the quote
 * reminder date, each loaded through [MyAccountRepositoryImpl] when its trigger is set.
 */
class ProfileViewModel(context: Context, private val repository: MyAccountRepositoryImpl) : ViewModel() {

    /** false loads the cached profile when it is recent, true always asks the server. */
    private val refreshTrigger = MutableLiveData(false)
    private val offerTrigger = MutableLiveData<Boolean>()
    private val verificationDate = MutableLiveData<Date>()

    val profileLiveData: LiveData<ApiResult<O7Profile>> =
        Transformations.switchMap(refreshTrigger) { repository.getProfile(it) }

    val offerLiveData: LiveData<ApiResult<O7AcquisitionOffer>> =
        Transformations.switchMap(offerTrigger) { repository.getAcquisitionOffer() }

    val verificationProfile: LiveData<ApiResult<O7Profile>> =
        Transformations.switchMap(verificationDate) { repository.updateQuoteAlertDate(it) }

    fun setRefreshTrigger(refresh: Boolean) {
        refreshTrigger.value = refresh
    }

    /** Asks for the acquisition offer. */
    fun refresh() {
        offerTrigger.value = true
    }

    /** Sends the month the user wants to be reminded of the quote. */
    fun setVerificationDate(date: Date) {
        verificationDate.value = date
    }

    /** True for a profile without policies that has a discount offer. */
    fun isProfileVerified(profile: O7Profile): Boolean =
        CampaignTypeResolver.resolveCampaignType(profile) == CampaignType.ACQUISITION

    fun isProfileEligible(profile: O7Profile): Boolean = CampaignTypeResolver.isCampaignEligible(profile)
}
