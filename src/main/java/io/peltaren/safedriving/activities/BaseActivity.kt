/*
 * Base screen for the signed-in parts of the app: it applies a locale override at construction,
 * sets a light status bar, and listens on the default EventBus from onCreate to onDestroy for
 * force-update, sign-out and already-signed-in events. Each time it resumes it asks the SDK
 * whether a user is signed in and, when none is, replaces itself with SignInActivity. The sticky
 * already-signed-in event is removed as it is handled, so its snackbar appears once.
 */
package io.peltaren.safedriving.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.config.AppHelpers
import app.config.LocaleManager
import app.config.ViewUtils
import app.core.validation.ViewBinders
import app.profile.ProfileViewModel
import app.sdk.model.ForceUpdateEvent
import app.sdk.model.SignOutEvent
import app.sdk.model.UserAlreadySignedInEvent
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.fragments.ForceUpdateDialogFragment
import io.peltaren.sdk.android.O7SDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.slf4j.LoggerFactory

open class BaseActivity : PortraitBaseActivity() {

    companion object {
        private val logger = LoggerFactory.getLogger(BaseActivity::class.java)
    }

    /**
     * Resolved lazily from Koin on first access; only the snackbar message reads it.
     */
    private val service by inject<ProfileViewModel>()

    init {
        LocaleManager.resolver.applyLocaleOverride(this)
    }

    private fun navigateToSignIn() {
        val intent = Intent(baseContext, SignInActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        // NEW_TASK is added on top of NO_ANIMATION because the Intent is built from baseContext
        // rather than from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        // Finishing removes this screen, so Back from SignInActivity does not come back to it;
        // overridePendingTransition(0, 0) afterwards suppresses the exit animation.
        finish()
        overridePendingTransition(0, 0)
    }

    private fun showAlreadySignedInSnackBar() {
        val view = findViewById<View>(android.R.id.content)
        val message = resources.getString(R.string.user_already_signed_in, service.getUserIdentifier(this))
        ViewBinders.showSnackBar(view, this, SnackBarType.info, message, 3000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // finish() does not end onCreate, so the EventBus registration below still runs and
        // onDestroy still unregisters it.
        if (PeltaRenApplication.isDebuggerConnected() || PeltaRenApplication.isTracerPresent()) {
            logger.debug("No reason")
            finish()
        }

        // Registration must come after super.onCreate and is paired with unregister in onDestroy;
        // sticky events posted earlier are delivered as soon as this runs.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: ForceUpdateEvent) {
        logger.debug("Force Update event receive")
        val manager = this.supportFragmentManager
        val dialog = ForceUpdateDialogFragment()
        // commitAllowingStateLoss lets the dialog be added even after the activity state was
        // saved, at the cost that it may be dropped if the activity is restored.
        manager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
    }

    @Subscribe
    open fun onEvent(event: SignOutEvent) {
        logger.debug("Sign out event received")
        AppHelpers.signOut2(this)
    }

    @Subscribe(sticky = true)
    fun onEvent(event: UserAlreadySignedInEvent) {
        // Removing the sticky event first means activities registering later do not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(event)
        showAlreadySignedInSnackBar()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // if there is no credentials, force Sign In Activity to be opened
        if (!O7SDK.getInstance(PeltaRenApplication.getInstance().applicationContext).isSignedIn) {
            navigateToSignIn()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
