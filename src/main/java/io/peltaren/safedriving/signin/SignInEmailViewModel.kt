package io.peltaren.safedriving.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.data.result.ApiResult

/**
 * Each submitted e-mail asks the repository for a sign-in link; signInResponses follows the latest request.
 */
class SignInEmailViewModel(private val repository: SignInRepositoryImplementation) : ViewModel() {
    private val submittedEmail = MutableLiveData<String>()

    val signInResponses: LiveData<ApiResult<String>> =
        Transformations.switchMap(submittedEmail) { repository.signInWithEmail(it) }

    fun submitEmail(email: String) {
        submittedEmail.value = email
    }
}
