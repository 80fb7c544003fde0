/*
 * Base screen that applies a locale override and, on create and on every new intent, asks Firebase
 * Dynamic Links for a pending link. If a link is present and the SDK already has a user, it opens
 * NavigationActivity and posts a sticky UserAlreadySignedInEvent; otherwise it parses the link
 * into fast-track data stored on the application, posts a sticky FastTrackSignInEvent and opens
 * SignInActivity after 350 ms. A failed lookup closes the screen, and a missing link leaves it
 * open.
 */
package io.peltaren.safedriving.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.config.DeepLinkParser
import app.config.LocaleManager
import app.sdk.model.FastTrackSignInEvent
import app.sdk.model.UserAlreadySignedInEvent
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity
import io.peltaren.sdk.android.O7SDK
import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory

open class GeneralForceLocaleActivity : PortraitBaseActivity() {

    companion object {
        val logger = LoggerFactory.getLogger(GeneralForceLocaleActivity::class.java)
    }

    private fun startNavigationActivity() {
        val intent = Intent(baseContext, NavigationActivity::class.java)

        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        startActivity(intent)
        // Sticky, so the event waits on the bus until the next screen registers, even though it is
        // posted after startActivity.
        EventBus.getDefault().postSticky(UserAlreadySignedInEvent())
        finish()
        overridePendingTransition(0, 0)
    }

    private fun handleDynamicLink() {
        val task = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
        task
            .addOnSuccessListener(this, OnSuccessListener<PendingDynamicLinkData> { data ->
                if (data == null) return@OnSuccessListener

                if (O7SDK.getInstance(baseContext).isSignedIn) {
                    startNavigationActivity()
                } else {
                    val uri = data.link
                    val fastTrackSignInData = DeepLinkParser.companion.parseSignInUri(PeltaRenApplication.getInstance(), uri)
                    // Stored before the sticky event is posted so any subscriber reacting to it
                    // can read the parsed data.
                    PeltaRenApplication.getInstance().fastTrackSignInData = fastTrackSignInData
                    EventBus.getDefault().postSticky(FastTrackSignInEvent())
                    // After 350 ms this screen finishes first and then SignInActivity starts with
                    // a fade-out transition.
                    Handler(Looper.getMainLooper()).postDelayed({
                        finish()
                        val intent = Intent(baseContext, SignInActivity::class.java)
                        startActivity(intent)
                        overridePendingTransition(R.anim.stay, R.anim.fade_out)
                    }, 350)
                }
            })
        task.addOnFailureListener(this, OnFailureListener { finish() })
    }

    init {
        LocaleManager.resolver.applyLocaleOverride(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (PeltaRenApplication.isDebuggerConnected() || PeltaRenApplication.isTracerPresent()) {
            logger.debug("No reason")
            finish()
        }

        handleDynamicLink()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes getDynamicLink(intent) read the new link rather than the one
        // that first launched the activity.
        setIntent(intent)

        handleDynamicLink()
    }
}
