/*
 * Hosts the challenge history screen. On first creation it inflates its binding, colours the
 * status bar, styles the toolbar and places ChallengeHistoryFragment into the container view. The
 * toolbar's navigation button and the back key both close it with the stay/exit_out transition.
 */
package io.peltaren.safedriving.menu.play.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import app.ui.binding.ChallengeHistoryContainerBinding
import app.challenge.ui.ChallengeHistoryFragment
import app.config.ViewUtils

class ChallengeHistoryContainerActivity : GeneralForceLocaleActivity() {

    private lateinit var binding: ChallengeHistoryContainerBinding

    /**
     * Finishes with the stay/exit_out transition, the reverse of the enter_in/stay pair
     * PlayFragment uses when it opens this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ChallengeHistoryContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        setupToolbar()

        // A null bundle means first creation. On recreation the fragment manager restores the
        // existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addHistoryFragment()
        }
    }

    private fun addHistoryFragment() {
        supportFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.fragment_container_view, ChallengeHistoryFragment::class.java, null)
            .commit()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        ViewUtils.styleHighlightToolbar(
            this,
            binding.toolbar,
            supportActionBar,
            true
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
