/*
 * Shows a rewards home screen: available, pending, earned, redeemed and donated counts, plus two
 * lists of campaigns, one for redemptions and one for donations. onCreate sets up the toolbar,
 * swipe refresh and observers, then asks FenviVioViewModel for the summary record and
 * TransactionsViewModel for the campaigns. Summary results go to bindFenviVio, which fills the
 * counters and picks a tile layout. Campaign results drive setLoadingState and the two list
 * builders, which rebuild their containers from scratch each time. The refreshing flag is set by
 * the swipe listener and read by setLoadingState, and each navigation click first runs
 * checkInternet.
 */
package io.peltaren.safedriving.menu.fenvivio.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.ui.binding.FenviVioHomeScreenBinding
import app.fenvivio.model.CampaignInfo
import app.transactions.TransactionsViewModel
import app.fenvivio.viewmodel.FenviVioViewModel
import app.image.CircleTransformation
import app.core.validation.AppFormatter
import app.core.validation.ViewBinders
import app.core.validation.setSingleClickAction
import app.config.AppHelpers
import app.config.FormatUtils
import app.config.ViewUtils
import com.squareup.picasso.Picasso
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.enums.FenviVioTypeLayout
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.menu.dashboard.fragment.UnconfirmedTripsFragment
import io.peltaren.safedriving.models.FenviVioRealm
import io.peltaren.sdk.android.model.O7FenviVioCampaign
import org.koin.androidx.viewmodel.ext.android.viewModel

class FenviVioHomeScreenActivity : BaseActivity() {
    /**
     * Assigned first thing in onCreate; any view access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FenviVioHomeScreenBinding

    /**
     * Both view models are resolved lazily by Koin on first access and scoped to this activity.
     */
    private val fenviVioViewModel: FenviVioViewModel by viewModel()
    private val campaignViewModel: TransactionsViewModel by viewModel()

    // Set once the user pulls to refresh; the swipe indicator then replaces the shimmer views
    private var refreshing = false

    /**
     * The toolbar navigation click also routes here, so both ways of leaving use the same
     * stay/exit_out animation pair.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        this.overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FenviVioHomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setupToolbar()

        setupSwipeRefresh()

        // Group visibility is decided once here from the view model checks; bindFenviVio later
        // adjusts the individual tiles inside these groups.
        updateGroupVisibility()

        // Observers are attached before the two load calls below, so the results those loads post
        // are handled by this screen.
        observeViewModels()

        fenviVioViewModel.loadFenviVio(this, FenviVioTypeLayout.General, "A")
        campaignViewModel.loadFenviVioCampaigns(true)

        val bundle = Bundle().apply {
            putString("screen_name", AnalyticsScreens.SAFE_MILES_HOME.analyticsScreenName)
        }
        // Logs a screen_view event whose screen_name parameter is the safe-miles home screen name.
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@FenviVioHomeScreenActivity.onBackPressed()
            }
        })

        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshing = true
                // Reloads with the same argument as the first load in onCreate, so the result
                // reaches the same campaign observer and setLoadingState path.
                campaignViewModel.loadFenviVioCampaigns(true)
            }
        })
    }

    /**
     * Used when only one of the redemption and donation tiles is shown, so that tile and the
     * total-earned tile split the row with equal weight. Each gets half a margin on its inner
     * side: with a 16px margin, total-earned gets 8px on the right and the active tile 8px on the
     * left, which leaves 16px between them.
     */
    private fun applyTileLayoutParams(isRedemptionOnly: Boolean) {
        val marginWidth = resources.getDimension(R.dimen.margin).toInt()

        val tileLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1.5f
            setMargins(marginWidth / 2, 0, 0, 0)
        }

        val otherSideParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1.5f
            setMargins(0, 0, marginWidth / 2, 0)
        }

        binding.totalEarnedLayout.layoutParams = otherSideParams

        // Only the tile that stays visible gets new params; the hidden one keeps its old params.
        val activeLayout = if (isRedemptionOnly) binding.redemptionsLayout else binding.donationsLayout
        activeLayout.layoutParams = tileLayoutParams
    }

    private fun updateGroupVisibility() {
        val canShowRedemptions = fenviVioViewModel.canShowRedemptions(this)
        // GONE rather than INVISIBLE, so a hidden group takes no space in the layout.
        binding.redemptionGroup.visibility = if (canShowRedemptions) View.VISIBLE else View.GONE
        val canShowDonations = fenviVioViewModel.canShowDonations(this)
        binding.donationGroup.visibility = if (canShowDonations) View.VISIBLE else View.GONE
    }

    private fun observeViewModels() {
        fenviVioViewModel.fenviVioResult.observe(this, Observer { result ->
            result.onLoading {}
            result.onSuccess {
                bindFenviVio(it)
            }
        })

        campaignViewModel.fenviVioCampaigns.observe(this, Observer { result ->
            result.onLoading { setLoadingState(true) }
            result.onSuccess { container ->
                setLoadingState(false)
                // A null container passes null to both list builders, which then show their
                // no-data placeholders.
                showRedemptions(container?.redemptions)
                showDonations(container?.donations)
            }
            result.onFailure { _, _ ->
                setLoadingState(false)
                // Passing two nulls shows both placeholders; cells built by an earlier success are
                // not removed here.
                updateNoDataVisibility(null, null)
            }
            // Without internet the screen stays in its loading state, which a tap reloads, the swipe
            // spinner stops and a snackbar reports the problem.
            result.onNoInternet { message ->
                setLoadingState(true)
                binding.swipeRefreshLayout.isRefreshing = false
                ViewBinders.showSnackBar(binding.root, this, SnackBarType.error, message, null)
            }
        })
    }

    /**
     * With refreshing false, shimmer visibility and animation follow isLoading for both lists.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (!refreshing) {
            binding.redemptionLayout.loadingView.isVisible = isLoading
            binding.donationLayout.loadingView.isVisible = isLoading

            if (isLoading) binding.redemptionLayout.loadingView.startShimmer() else binding.redemptionLayout.loadingView.stopShimmer()
            if (isLoading) binding.donationLayout.loadingView.startShimmer() else binding.donationLayout.loadingView.stopShimmer()
        }

        // The swipe indicator is cleared only when a result arrives.
        if (refreshing && !isLoading) {
            binding.swipeRefreshLayout.isRefreshing = false
        }

        // Tapping a loading view rechecks connectivity and reloads when connected; these click
        // actions are set again on every state change.
        binding.redemptionLayout.loadingView.setSingleClickAction { if (checkInternet()) campaignViewModel.loadFenviVioCampaigns(true) }
        binding.donationLayout.loadingView.setSingleClickAction { if (checkInternet()) campaignViewModel.loadFenviVioCampaigns(true) }
    }

    /**
     * Returns the connectivity state and shows the offline snackbar itself, so callers only need
     * to return early on false.
     */
    private fun checkInternet(): Boolean {
        val isInternetConnected = AppHelpers.isNetworkConnected(this)

        if (!isInternetConnected) {
            ViewBinders.showSnackBar(
                binding.root,
                this,
                SnackBarType.error,
                getString(R.string.no_internet_connection_message),
                null
            )
        }
        return isInternetConnected
    }

    private fun showRedemptions(redemptions: List<O7FenviVioCampaign>?) {
        // A null or empty list clears earlier cells, shows the placeholder and returns early.
        if (redemptions.isNullOrEmpty()) {
            binding.redemptionLayout.inflatedLayout.removeAllViews()
            binding.redemptionLayout.noDataLayout.isVisible = true
            return
        }
        // The placeholder is hidden before the cells are built, so it never shows beside a filled
        // list.
        binding.redemptionLayout.noDataLayout.isVisible = false
        val redemptionLayout = binding.redemptionLayout.inflatedLayout
        populateCampaignCells(redemptions, redemptionLayout)
    }

    /**
     * Works the same way as showRedemptions, applied to the donation list.
     */
    private fun showDonations(donations: List<O7FenviVioCampaign>?) {
        if (donations.isNullOrEmpty()) {
            binding.donationLayout.inflatedLayout.removeAllViews()
            binding.donationLayout.noDataLayout.isVisible = true
            return
        }
        binding.donationLayout.noDataLayout.isVisible = false
        val donationLayout = binding.donationLayout.inflatedLayout
        populateCampaignCells(donations, donationLayout)
    }

    /**
     * Each placeholder is shown exactly when its list is null or empty.
     */
    private fun updateNoDataVisibility(redemptions: List<O7FenviVioCampaign>?, donations: List<O7FenviVioCampaign>?) {
        binding.redemptionLayout.noDataLayout.isVisible = redemptions.isNullOrEmpty()
        binding.donationLayout.noDataLayout.isVisible = donations.isNullOrEmpty()
    }

    private fun populateCampaignCells(data: List<O7FenviVioCampaign>, container: LinearLayout) {
        // Clearing first means a later result replaces the cells instead of adding to them.
        container.removeAllViews()

        for (item in data) {
            // binding.root is passed only so the cell's layout params are resolved; attachToRoot
            // is false because the cell is added to the container below.
            val cellView = LayoutInflater.from(this).inflate(R.layout.cell_redemption_or_donation, binding.root, false)

            cellView.setSingleClickAction {
                if (!checkInternet()) return@setSingleClickAction
                // The CampaignInfo is built from the item captured by this loop pass, so each cell
                // opens its own campaign.
                val intent = Intent(this, ActivityCampaignInfo::class.java).apply {
                    putExtra("campaign_info", CampaignInfo(item.id, item.name, item.logo.icon, item.isRedemption))
                }
                startActivity(intent)
                this.overridePendingTransition(R.anim.enter_in, R.anim.stay)
            }

            val nameText = cellView.findViewById<TextView>(R.id.nameTextView)
            nameText.text = item.name

            val iconImage = cellView.findViewById<ImageView>(R.id.campaignImageView)
            // The icon is cropped to a circle, and noFade makes it appear without Picasso's
            // fade-in.
            Picasso.get().load(item.logo.icon)
                .noFade()
                .transform(CircleTransformation())
                .into(iconImage)

            container.addView(cellView)
        }
    }

    private fun bindFenviVio(fenviVio: FenviVioRealm?) {
        // A null record returns at once and leaves every counter as it was.
        val fenviVioInfo = fenviVio ?: return

        // Asks the view model to recompute totalMiles, which the observer below turns into the
        // pending tile.
        fenviVioViewModel.updateTotalMiles(this)

        binding.numberOfSMTextView.text = FormatUtils.formatNumber(fenviVioInfo.available, 0)

        // The transaction list can be opened only when at least one of available, redeems or
        // donations is positive; otherwise the group is hidden and its click is replaced with an
        // empty action.
        if (fenviVioInfo.available > 0 || fenviVioInfo.redeems > 0 || fenviVioInfo.donations > 0) {
            binding.availableGroup.isVisible = true
            AppFormatter.setAllOnClickListener(binding.availableGroup, object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!checkInternet()) return
                    val intent = Intent(this@FenviVioHomeScreenActivity, TransactionListActivity::class.java)
                    startActivity(intent)
                    this@FenviVioHomeScreenActivity.overridePendingTransition(R.anim.enter_in, R.anim.stay)
                }
            })
        } else {
            binding.availableGroup.isVisible = false
            binding.availableGroup.setSingleClickAction {}
        }

        fenviVioViewModel.totalMiles.observe(this, Observer { totalMiles ->
            if (totalMiles > 0) {
                binding.pendingGroup.isVisible = true
                // A positive total gets a leading plus sign: 250 becomes "+" followed by
                // FormatUtils.formatNumber(250, 0).
                binding.pendingTextView.text = String.format("+%s", FormatUtils.formatNumber(totalMiles, 0))
                binding.pendingTitleTextView.text = getString(R.string.pending).capitalize()
                AppFormatter.setAllOnClickListener(binding.pendingGroup, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val fragment = UnconfirmedTripsFragment.companion.newInstance()
                        fragment.show(supportFragmentManager, "DashboardReminderDialogFragment")
                    }
                })
            } else {
                binding.pendingGroup.isVisible = false
            }
        })

        binding.totalEarnedTitleTextView.text = FormatUtils.formatNumber(fenviVioInfo.earned, 0)

        // The tiles are chosen in order: both counters, redemptions only, donations only, or
        // neither. In the neither case the whole redemptions/donations row is hidden.
        val showBoth = fenviVioViewModel.canShowRedemptionsAndDonations(this)
        if (showBoth) {
            binding.redemptionsTextView.text = formatCount(fenviVioInfo.redeems)
            binding.donationsTextView.text = formatCount(fenviVioInfo.donations)
        } else {
            val showRedemptionsOnly = fenviVioViewModel.canShowRedemptions(this)
            if (showRedemptionsOnly) {
                binding.redemptionsTextView.text = formatCount(fenviVioInfo.redeems)
                binding.donationsLayout.isVisible = false
                applyTileLayoutParams(isRedemptionOnly = true)
            } else {
                val showDonationsOnly = fenviVioViewModel.canShowDonations(this)
                if (showDonationsOnly) {
                    binding.donationsTextView.text = formatCount(fenviVioInfo.donations)
                    binding.redemptionsLayout.isVisible = false
                    applyTileLayoutParams(isRedemptionOnly = false)
                } else {
                    binding.smRedemptionsDonationsLayout.isVisible = false
                }
            }
        }
    }

    // Spent miles are shown with a leading minus sign
    private fun formatCount(count: Int): String {
        // For example, 5 becomes "-" followed by FormatUtils.formatNumber(5, 0), while 0 or a
        // negative value is formatted without an added sign.
        return if (count > 0) {
            "%s%s".format("-", FormatUtils.formatNumber(count, 0))
        } else {
            FormatUtils.formatNumber(count, 0)
        }
    }
}
