/*
 * Shows the performance summary fragment under a styled toolbar with a light status bar, and logs
 * a screen view each time the activity is created. onCreate must inflate the binding before
 * setupToolbar, because the toolbar calls read binding.toolbar. The fragment is added only on a
 * fresh start, and the analytics event is logged last.
 */
package io.peltaren.safedriving.menu.analytics.performance.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.ActivityPerformanceContainerBinding
import app.config.ViewUtils.setStatusBarColor2
import app.config.ViewUtils.styleHighlightToolbar
import app.performance.summary.PerformanceFragment
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity

class PerformanceContainerActivity : BaseActivity() {
    private lateinit var binding: ActivityPerformanceContainerBinding

    /**
     * Uses add rather than replace, so onCreate calls it only when savedInstanceState is null.
     * After recreation the fragment manager restores the fragment itself, and a second add would
     * put two copies in R.id.performanceFragment.
     */
    private fun setupFragment() {
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.performanceFragment, PerformanceFragment::class.java, null)
            .commit()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        // The navigation icon goes through onBackPressed, so the toolbar arrow and system back
        // play the same exit animation.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPerformanceContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        // Assigning this replaces every other systemUiVisibility flag, leaving only the
        // light-status-bar one, which asks for dark icons over the background colour.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setupToolbar()
        if (savedInstanceState == null) setupFragment()


        val bundle = Bundle()
        bundle.putString("screen_name", AnalyticsScreens.performance())
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }
}
