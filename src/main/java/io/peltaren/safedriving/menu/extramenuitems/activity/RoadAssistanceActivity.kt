/*
 * Shows RoadAssistanceFragment under a styled toolbar with the title hidden. onCreate inflates the
 * binding, sets up the toolbar and then adds the fragment, in that order. The toolbar's navigation
 * icon and the system back button both leave through onBackPressed, so they play the same exit
 * animation.
 */
package io.peltaren.safedriving.menu.extramenuitems.activity

import android.os.Bundle

import app.ui.binding.ActivityRoadAssistanceBinding
import app.config.ViewUtils

import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.menu.extramenuitems.fragment.RoadAssistanceFragment

internal class RoadAssistanceActivity : BaseActivity() {
    private lateinit var binding: ActivityRoadAssistanceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoadAssistanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        addInitialFragment(savedInstanceState)
    }

    private fun addInitialFragment(savedInstanceState: Bundle?) {
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the fragment it already has, and adding it again would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_view,
                    RoadAssistanceFragment::class.java, null)
                .commit()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleToolbar(this, binding.toolbar, supportActionBar, true)
        // This sends the toolbar's navigation icon through onBackPressed, so it gets the same exit
        // animation as the system back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This has to come after super.onBackPressed, because it overrides the transition that
        // finishing has just started.
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }
}
