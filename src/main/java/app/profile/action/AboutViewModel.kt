/*
 * Turns About-screen requests into one-shot actions. Each public method wraps a navigation target
 * or app info in an Action and queues it on a buffered channel, and the screen drains that channel
 * through actionFlow.
 */
package app.profile.action

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.config.RuntimeParamsLoader

import io.peltaren.safedriving.activities.ConsentsActivity
import io.peltaren.safedriving.activities.FAQActivity
import io.peltaren.safedriving.menu.profile.activity.ContactActivity
import io.peltaren.safedriving.menu.profile.activity.SendFeedbackActivity
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7SiteType

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AboutViewModel : ViewModel() {

    /**
     * BUFFERED capacity lets actions wait until a collector appears. receiveAsFlow hands each
     * action to a single collector, so an action is never replayed.
     */
    private val actions = Channel<Action>(Channel.BUFFERED)

    private val versionName: String
        get() = "10.117"

    private fun triggerAction(action: Action) {
        viewModelScope.launch { actions.send(action) }
    }

    fun hasContact(context: Context): Boolean {
        // Runtime params are reloaded on every call rather than cached.
        val params = RuntimeParamsLoader.loadRuntimeParams(context)
        return params.contact != null
    }

    /**
     * Each access wraps the same channel, so several collectors split the actions between them
     * instead of each getting a copy.
     */
    val actionFlow: Flow<Action> get() = actions.receiveAsFlow()

    fun openContact() {
        triggerAction(Action.NavigateAction(ContactActivity::class.java))
    }

    fun openFaq() {
        triggerAction(Action.NavigateAction(FAQActivity::class.java))
    }

    fun openFeedback() {
        triggerAction(Action.NavigateAction(SendFeedbackActivity::class.java))
    }

    fun showAppInfo(context: Context) {
        val siteType = O7Settings.getSiteType(context)
        // A null site type also counts as non-production, so it is shown, with an empty name from
        // the next line.
        val showSiteType = siteType != O7SiteType.production
        val siteTypeName = siteType?.name ?: ""
        triggerAction(Action.InitAction(versionName, siteTypeName, showSiteType))
    }

    fun openConsents() {
        triggerAction(Action.NavigateAction(ConsentsActivity::class.java))
    }

}
