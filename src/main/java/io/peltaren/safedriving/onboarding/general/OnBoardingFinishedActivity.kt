package io.peltaren.safedriving.onboarding.general

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.config.LocaleManager
import app.config.ViewUtils
import app.navigation.OnBoardingViewModel
import app.remoteconfig.AnalyticsLogger
import app.sdk.model.OnBoardingFinishedEvent
import app.ui.binding.OnboardingFinishedBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import io.peltaren.safedriving.activities.SignInActivity
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

/**
 * Runs the final onboarding step. Back presses are swallowed, so the only way out is the proceed
 * button. Its click logs completion, marks onboarding complete in the repository and applies the
 * default locale. It then posts an OnBoardingFinishedEvent, finishes this screen and starts
 * sign-in as the root of a cleared task.
 */
class OnBoardingFinishedActivity : GeneralForceLocaleActivity() {

    private lateinit var binding: OnboardingFinishedBinding
    private val repository: OnBoardingViewModel by inject()

    /**
     * Empty override: the system back press is ignored on this screen.
     */
    override fun onBackPressed() {
        // disable
    }

    private fun setupListeners() {
        binding.proceedToSignInButton.setOnClickListener {
            AnalyticsLogger.logEvent(this, "tutorial_complete", null)
            repository.markOnboardingComplete(this)

            // Passes the JVM default locale to the resolver with the application context before
            // sign-in is launched.
            LocaleManager.resolver.applyLocale(applicationContext, Locale.getDefault())

            val signInIntent = Intent(this, SignInActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so sign-in
                // becomes its root and back can't return to onboarding.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Posted on the default EventBus so any subscribers registered there learn that
            // onboarding ended before this screen finishes.
            EventBus.getDefault().post(OnBoardingFinishedEvent())
            finish()
            // Calling startActivity after finish() still works, because finish only schedules this
            // activity to close.
            startActivity(signInIntent)
            overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingFinishedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setupListeners()
    }
}
