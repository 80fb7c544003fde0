/*
 * Shows the transaction list screen. On creation it logs a screen_view analytics event, inflates
 * the layout, colors the status bar and styles the toolbar. It then adds the transactions
 * fragment, but only on a fresh start. The toolbar arrow and the system back key both lead to the
 * same exit animation.
 */
package io.peltaren.safedriving.menu.fenvivio.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.config.ViewUtils
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.fenvivio.ui.transactions.TransactionsFragment
import app.ui.binding.TransactionListBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity

class TransactionListActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setUpToolbar reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TransactionListBinding

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        // Routes the toolbar arrow through onBackPressed so it plays the same exit animation as
        // the system back key.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the animation applies to the transition that the default back
        // handling starts.
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val analyticsBundle = Bundle()
        analyticsBundle.putString("screen_name", AnalyticsScreens.transactionListScreenName())
        AnalyticsLogger.logEvent(this, "screen_view", analyticsBundle)
        binding = TransactionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.setStatusBarColor2(
            this,
            ContextCompat.getColor(this, R.color.background)
        )
        // Assigning replaces every other system UI flag with just the light-status-bar flag,
        // giving dark icons on the background color.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setUpToolbar()

        // When recreated, for example after rotation, the fragment manager restores the existing
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container_view, TransactionsFragment.newInstance()).commit()
        }

    }
}
