/*
 * urls is derived from urlRequests through switchMap. Each loadUrls emission swaps in a fresh
 * repository.getUrls() LiveData, so observers of getUrls see only the latest request. trialSignIn
 * bypasses this and returns a new repository LiveData on every call.
 */
package io.peltaren.safedriving.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.result.ApiResult
import io.peltaren.safedriving.models.UrlResponse
import io.peltaren.sdk.android.model.O7SignInResponse

/**
 * getUrls is observed once; every loadUrls call fetches the sign-in / sign-up URLs again into it.
 */
class SignInViewModel(private val repository: ExternalAuthenticationRepositoryImplementation) : ViewModel() {
    private val urlRequests = MutableLiveData<Unit>()
    private val urls: LiveData<ApiResult<UrlResponse>> =
        Transformations.switchMap(urlRequests) { repository.getUrls() }

    fun getUrls(): LiveData<ApiResult<UrlResponse>> = urls

    fun loadUrls() {
        urlRequests.value = Unit
    }

    fun trialSignIn(): LiveData<ApiResult<O7SignInResponse>> = repository.trialSignIn()
}
