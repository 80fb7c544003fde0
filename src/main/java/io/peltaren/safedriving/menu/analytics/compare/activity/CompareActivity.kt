package io.peltaren.safedriving.menu.analytics.compare.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.ui.binding.CompareBinding
import app.core.validation.AggressivenessBinder
import app.core.validation.DateFormatter
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.config.ViewUtils
import compare.viewmodel.CompareViewModel

import com.google.firebase.analytics.FirebaseAnalytics

import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.models.CompareRealm

import java.util.Date

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen comparing the user's score with the average and top drivers, filtered by all time, this
 * week or this month.
 */
class CompareActivity : BaseActivity() {

    private lateinit var binding: CompareBinding
    private val viewModel: CompareViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CompareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        // Light status bar gives dark icons against the background colour set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        observeViewModel()

        // "A" = all time, "W" = this week, "M" = this month
        viewModel.setTimeUnit("A")

        setupTabListeners()

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticsScreens.COMPARE.screenName)
        AnalyticsLogger.logEvent(
            this,
            FirebaseAnalytics.Event.SCREEN_VIEW,
            bundle
        )
    }

    private fun observeViewModel() {
        viewModel.compares.observe(this) {
            it.onLoading {
                this.showLoading();
            }
            it.onSuccess(::bindRealm)
        }

        // The "All" label depends on the first trip's start date, so it is rebuilt when trips
        // change.
        viewModel.trips.observe(this) {
            updateFilterTitle()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupTabListeners() {
        // Indicator that slides under the selected tab
        val selectView = binding.tabsLayout.select

        binding.tabsLayout.allTextView.setOnClickListener {
            viewModel.setTimeUnit("A")
            // A ViewPropertyAnimator starts by itself on the next frame, so no start() call is
            // needed.
            selectView.animate()
                .x(0f)
                .setDuration(100)

            binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(this, R.color.widgets))
            binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(this, R.color.main))
            binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(this, R.color.main))

        }

        binding.tabsLayout.weekTextView.setOnClickListener {
            viewModel.setTimeUnit("W")

            binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(this, R.color.main))
            binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(this, R.color.widgets))
            binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(this, R.color.main))
            // The second slot starts one tab width from the left edge, where the indicator sits
            // for "All".
            val i = binding.tabsLayout.weekTextView.width.toFloat()

            selectView.animate()
                .x(i)
                .setDuration(100)
        }

        binding.tabsLayout.monthTextView.setOnClickListener {
            viewModel.setTimeUnit("M")
            binding.tabsLayout.allTextView.setTextColor(ContextCompat.getColor(this, R.color.main))
            binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(this, R.color.main))
            binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(this, R.color.widgets))

            // Assumes the three tabs share one width, so the third slot starts at two tab widths;
            // with 120px tabs the indicator moves to x = 240.
            val i =binding.tabsLayout.monthTextView.width * 2f
            selectView.animate()
                .x(i)
                .setDuration(100)
        }
    }

    private fun updateFilterTitle() {
        // Any other time unit leaves the title as it was.
        when(viewModel.timeUnit) {
            "A" -> binding.filterTitleTextView.text = DateFormatter.instance.getFilterLabelForAll(Date(), this, viewModel.trips.value?.tripStartDate)
            "W" -> binding.filterTitleTextView.text = getString(R.string.this_week)
            "M" -> binding.filterTitleTextView.text = getString(R.string.this_month)
        }
    }


    private fun bindRealm(realm: CompareRealm?) {
        realm?.let {
            updateFilterTitle()

            // Only a positive score counts as a score; null or 0 shows the no-score text and the
            // secondary background.
            if (it.you != null && it.you!! > 0) {
                binding.scoreConstraintLayout.background = ResourcesCompat.getDrawable(resources, R.drawable.background_rounded_widgets, theme)
                AggressivenessBinder.applyScore(binding.scoreTextView, it.you, binding.sideScoreYouTextView)
                binding.youNoScoreTextView.visibility = View.GONE
                binding.youScoreGroup.visibility = View.VISIBLE
            } else {
                binding.youNoScoreTextView.visibility = View.VISIBLE
                binding.youScoreGroup.visibility = View.GONE
                binding.scoreConstraintLayout.background = ResourcesCompat.getDrawable(resources, R.drawable.background_rounded_color_secondary2, theme)
            }

            AggressivenessBinder.applyScore(binding.avgDriverScoreTextView, it.average, binding.avgDriverSideScoreTextView)
            AggressivenessBinder.applyScore(binding.topDriverScoreTextView, it.best, binding.topDriverSideScoreTextView)


            // With no percentile the whole block is hidden; 42 is shown as "42%" and fills the bar
            // to 42 of 100.
            it.percentile?.let {perc ->
                val percentilesLabel = getString(R.string.percentile_drivers)
                val percentile = String.format(percentilesLabel, "$perc%")

                binding.driverPercentageTextView.text = percentile
                binding.driverPercentageCarProgressView.updateProgress(perc, 100)
                binding.driverPercentageConstraintLayout.visibility = View.VISIBLE

            } ?: run {
                binding.driverPercentageConstraintLayout.visibility = View.GONE
            }

            // Loading is hidden only when a non-null result arrives; a null result leaves the
            // loading view showing.
            hideLoading()
        }
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit animation must be set after finish() to apply to this close.
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }
}
