/*
 * Backs a profile screen with two separate one-shot streams: display actions (data, error, loading
 * and reset) go on actionFlow, and refresh requests go on loadingFlow. Creating the ViewModel
 * cancels a notification and queues a loading-on action, so that action is the first one a
 * collector of actionFlow receives. Every public emitter only queues a value through
 * viewModelScope; logOut is the exception and delegates straight to AppHelpers.
 */
package app.profile.action

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.config.AppHelpers
import app.config.UserPrefs
import app.core.validation.AppFormatter

import io.peltaren.safedriving.activities.PortraitBaseActivity
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Profile

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ProfileSharedViewModel(context: Context) : ViewModel() {

    private val actions = Channel<ProfileAction>(Channel.BUFFERED)
    /**
     * Kept apart from actions so that refresh requests can be collected separately from display
     * updates.
     */
    private val loadingState = Channel<Boolean>(Channel.BUFFERED)

    init {
        // The constructor context is used only here and is not stored.
        AppHelpers.cancelNotification(context, 11)
        triggerAction(ProfileAction.ShowLoadingAction(true)) // initial state
    }

    private fun triggerAction(action: ProfileAction) {
        viewModelScope.launch { actions.send(action) }
    }

    private fun triggerLoad(load: Boolean) {
        viewModelScope.launch { loadingState.send(load) }
    }

    fun isProfileValid(context: Context): Boolean {
        val profile = UserPrefs.getProfile(context)
        // True only when a stored profile exists and AppFormatter classes it as an anonymous trial
        // user; a missing profile gives false.
        return profile != null && AppFormatter.isAnonymousTrialUser(profile)
    }

    val actionFlow: Flow<ProfileAction> get() = actions.receiveAsFlow()

    val loadingFlow: Flow<Boolean> get() = loadingState.receiveAsFlow()

    fun showProfile(profile: O7Profile?) {
        triggerAction(ProfileAction.ShowDataAction(profile))
    }

    fun showError(error: String, e: O7Error?, profile: O7Profile?) {
        triggerAction(ProfileAction.ShowErrorAction(error, e, profile))
    }

    fun hideLoading() {
        triggerAction(ProfileAction.ShowLoadingAction(false))
    }

    fun clearState() {
        triggerAction(ProfileAction.ResetProfileAction)
    }

    fun logOut(abstractActivity: PortraitBaseActivity) {
        AppHelpers.signOut2(abstractActivity)
    }

    fun refresh() {
        // Goes to loadingFlow, not actionFlow, so it does not by itself queue a ShowLoadingAction.
        triggerLoad(true)
    }

}
