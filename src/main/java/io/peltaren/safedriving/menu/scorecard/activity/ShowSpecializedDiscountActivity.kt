/*
 * Shows a specialised discount screen that has a link opened in an external app and a close
 * button. The close button and the system back key both go through onBackPressed, which finishes
 * the activity and plays the stay/exit animation.
 */
package io.peltaren.safedriving.menu.scorecard.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.config.AppHelpers
import app.config.ViewUtils
import app.ui.binding.ActivityShowSpecialisedDiscountBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity

class ShowSpecializedDiscountActivity : GeneralForceLocaleActivity() {

    private lateinit var binding: ActivityShowSpecialisedDiscountBinding

    override fun onBackPressed() {
        super.onBackPressed()
        // Ends the activity explicitly, so the screen closes even if the inherited back handling
        // does not finish it.
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowSpecialisedDiscountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.setStatusBarColor2(
            this,
            ContextCompat.getColor(this, R.color.background)
        )
        // Assigning clears all other system UI flags and leaves only the light status bar, with
        // dark icons on the background color.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        binding.linkTextView.setOnClickListener {
            // Opens the page outside this app through AppHelpers, so this screen stays underneath.
            AppHelpers.openUrlExternally(
                this,
                "https://www.insurer.example/pages/customer-support/forme"
            )
        }
        binding.closeImageView.setOnClickListener {
            // Shares the back path, so closing also finishes the activity and plays the exit
            // animation.
            onBackPressed()
        }
    }
}
