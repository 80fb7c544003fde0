/*
 * Shows MessagesFragment under a styled toolbar on a light status bar, and logs a screen_view
 * analytics event. On first creation, an "id" extra from the launching intent is passed on as the
 * fragment's argument. The toolbar's navigation icon starts NavigationActivity and finishes this
 * screen, while system back only finishes it. Both paths use the same exit animation.
 */
package io.peltaren.safedriving.menu.messages.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import app.ui.binding.MessagesActivityBinding
import app.config.ViewUtils
import app.messages.ui.MessagesFragment
import app.remoteconfig.AnalyticsScreens
import app.remoteconfig.AnalyticsLogger.logEvent

import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity

internal class MessagesActivity : BaseActivity() {
    private lateinit var binding: MessagesActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessagesActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        val decor = window.decorView
        // The light-status-bar flag gives dark status icons against the background color set
        // above. Plain assignment replaces any other systemUiVisibility flags.
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setupToolbar()
        addInitialFragment(savedInstanceState)
        // This is not gated on savedInstanceState, so the event is logged on every onCreate,
        // including recreations.
        Bundle().run {
            putString("screen_name", AnalyticsScreens.MESSAGES.screenName())
            logEvent(this@MessagesActivity, "screen_view", this)
        }
    }

    private fun addInitialFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val args = Bundle()
            // Only "id" is copied. Without it the fragment still receives an empty Bundle, not
            // null.
            if (intent.extras != null && intent.hasExtra("id")) {
                args.putString("id", intent.getStringExtra("id"))
            }
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_view, MessagesFragment::class.java, args)
                .commit()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleToolbar(this, binding.toolbar, supportActionBar, true)
        // Toolbar navigation leaves by explicitly starting NavigationActivity instead of popping
        // back like onBackPressed.
        binding.toolbar.setNavigationOnClickListener { returnToNavigation() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun returnToNavigation() {
        val goToNavigation = Intent(baseContext, NavigationActivity::class.java)
        // Assigning flags replaces any earlier ones, and addFlags then ORs in NEW_TASK, so the
        // intent carries both flags.
        goToNavigation.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        goToNavigation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(goToNavigation)
        // Finishing removes this screen after the launch. The override that follows applies the
        // exit animation to this transition.
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }
}
