/*
 * Shows the usage container fragment and passes it the optional "timeUnit" string from the
 * launching intent. The toolbar and status bar setup match the performance screen, and a screen
 * view is logged on every onCreate. setupFragment skips the add when the container already holds a
 * fragment, so a fragment restored after recreation is not duplicated.
 */
package io.peltaren.safedriving.menu.analytics.usage.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.UsageContainerBinding
import app.config.ViewUtils.setStatusBarColor2
import app.config.ViewUtils.styleHighlightToolbar
import app.usage.container.UsageContainerFragment
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity

class UsageContainerActivity : BaseActivity() {
    private lateinit var binding: UsageContainerBinding

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * The arguments bundle is always passed, even when empty. The intent value is copied only on a
     * fresh start; on recreation the bundle stays empty, but the restored fragment is found below
     * and no add happens. For example, an intent carrying timeUnit gives the fragment that one
     * key, and an intent without it gives an empty bundle rather than null.
     */
    private fun setupFragment(savedInstanceState: Bundle?) {
        val arguments = Bundle()
        if (savedInstanceState == null) {
            if (intent.extras != null && intent.hasExtra("timeUnit")) {
                arguments.putString("timeUnit", intent.getStringExtra("timeUnit"))
            }
        }

        // After recreation the fragment manager has already put the restored fragment back into
        // R.id.usageFragment, so this null check is what stops a second instance being layered on
        // top.
        if (supportFragmentManager.findFragmentById(R.id.usageFragment) == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.usageFragment, UsageContainerFragment::class.java, arguments)
                .commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UsageContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setupToolbar()
        setupFragment(savedInstanceState)

        val bundle = Bundle()
        bundle.putString("screen_name", AnalyticsScreens.usage())
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }
}
