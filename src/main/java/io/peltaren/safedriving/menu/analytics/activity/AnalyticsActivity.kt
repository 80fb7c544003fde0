/*
 * Hosts the analytics screen, which has a toolbar, info dialogs for the performance and compare
 * sections, and three overview fragments placed in their containers. onCreate inflates the binding
 * and wires up the views. onResume adds the fragments on the first resume and refreshes the
 * last-updated label from the stored timestamp every time. Back navigation starts the navigation
 * activity in a new task and finishes this one with an exit animation.
 */
package io.peltaren.safedriving.menu.analytics.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.config.DialogHelper
import app.config.UserPrefs
import app.config.ViewUtils
import app.core.validation.TextFormatters
import app.core.validation.setSingleClickAction
import app.menu.compare.overall.CompareOverallFragment
import app.performance.summary.PerformanceOverviewFragment
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.ui.binding.ActivityAnalyticsBinding
import app.usage.container.UsageOverviewFragment
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity

class AnalyticsActivity : BaseActivity() {

    private lateinit var binding: ActivityAnalyticsBinding

    private fun updateLastUpdated() {
        // Only the performance container is checked; when it is empty, all three fragments are
        // added, so after recreation the restored fragments are not added a second time.
        if (supportFragmentManager.findFragmentById(R.id.performanceOverallFragment) == null) {
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(
                    R.id.performanceOverallFragment,
                    PerformanceOverviewFragment::class.java,
                    null
                ).commit()
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.usageOverallFragment, UsageOverviewFragment::class.java, null).commit()
            supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                .add(R.id.compareFragment, CompareOverallFragment::class.java, null).commit()
        }

        // Formats the timestamp read from user preferences with the activity as context; this runs
        // on every resume, so the label shows newer data.
        binding.lastUpdatedTextView.text = with(TextFormatters.INSTANCE) {
            getLastUpdatedFormatted(String,
                this@AnalyticsActivity,
                UserPrefs.getAnalyticsLastUpdated(this@AnalyticsActivity)
            )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The title is hidden after setSupportActionBar, because only then does supportActionBar
        // refer to the toolbar.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupInfoButtons() {
        binding.performanceInfoImageView.setSingleClickAction {
            DialogHelper.showInfoDialog(
                this,
                getString(R.string.performance),
                getString(R.string.performance_message),
                true,
                true
            )
        }

        binding.compareInfoImageView.setSingleClickAction {
            DialogHelper.showInfoDialog(
                this,
                getString(R.string.compare),
                getString(R.string.compare_message),
                true,
                true
            )
        }
    }

    override fun onBackPressed() {
        // Back reopens the navigation activity instead of popping the stack; assigning flags
        // replaces any earlier flags before NEW_TASK is added.
        val intent = Intent(baseContext, NavigationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnalyticsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        // The light status bar flag draws dark status bar icons so they stay readable on the
        // background colour.
        window.decorView.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setupToolbar()
        setupInfoButtons()

        // Log the screen view.
        val bundle = Bundle()
        bundle.putString("screen_name", AnalyticsScreens.ANALYTICS.screenName())
        AnalyticsLogger.logEvent(
            this,
            "screen_view",
            bundle
        )
    }

    override fun onResume() {
        super.onResume()
        updateLastUpdated()
    }
}
