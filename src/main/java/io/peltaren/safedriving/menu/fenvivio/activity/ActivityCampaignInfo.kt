/*
 * Shows a campaign's vouchers and eligibility criteria on a screen started with a CampaignInfo
 * parcel under the "campaign_info" extra. onCreate reads that parcel and finishes at once if it is
 * absent; otherwise it sets up the toolbar and header toggle, subscribes to the view model's
 * campaign result, and only then requests the campaign by id. While loading, the bottom sheet is
 * hidden and a spinner is shown. On success, one cell is built per voucher and the criteria sheet
 * is then filled; on failure or a null result, the campaign logo is shown instead. Active voucher
 * cells open RedeemDonateActivity with a VoucherInfo, and inactive ones explain themselves in a
 * snackbar.
 */
package io.peltaren.safedriving.menu.fenvivio.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import app.config.FormatUtils
import app.config.ViewUtils
import app.core.validation.ViewBinders
import app.core.validation.setSingleClickAction
import app.image.CircleTransformation
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.fenvivio.model.CampaignInfo
import app.fenvivio.model.VoucherInfo
import app.sdk.model.EligibilityCriteriaList
import app.transactions.TransactionsViewModel
import app.ui.binding.ActivityCampaignInfoBinding
import eligibility.EligibilityChecker
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.fragments.EligibilityCriteriaFragment
import io.peltaren.sdk.android.model.O7CampaignInfo
import io.peltaren.sdk.android.model.O7EligibilityCriteria
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActivityCampaignInfo : BaseActivity() {
    /**
     * Set once in onCreate; later code uses !! on it and relies on onCreate having already
     * finished the activity when it was null.
     */
    private var campaignInfo: CampaignInfo? = null
    private val viewModel by viewModel<TransactionsViewModel>()
    /**
     * Lazy, so the lateinit binding is inflated before first access; touching this before
     * onCreate's inflate would throw.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<RelativeLayout> by lazy {
        BottomSheetBehavior.from(binding.nestedLayout)
    }

    private lateinit var binding: ActivityCampaignInfoBinding

    /**
     * The toolbar's navigation button also routes here, so both back paths play the same exit
     * animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCampaignInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.background))
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        campaignInfo = intent.getParcelableExtra("campaign_info")
        if (campaignInfo == null) {
            finish()
            return
        }

        setupToolbar(campaignInfo!!.name)
        setupExpandToggle()
        // The observer is registered before the request on the next line, so the loading state it
        // emits is seen.
        observeCampaign()
        viewModel.requestCampaignInfo(campaignInfo!!.id)

        val args = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticsScreens.CAMPAIGN_INFO.screenName())
        }
        AnalyticsLogger.logEvent(this, FirebaseAnalytics.Event.SCREEN_VIEW, args)
    }

    /**
     * Returns true if at least one criterion is not achieved, and false for null or empty lists;
     * for example, [achieved, not achieved] gives true. The loop visits every item, but the result
     * is the same as stopping at the first hit.
     */
    private fun hasUnmetCriteria(criteriaList: List<O7EligibilityCriteria>?): Boolean {
        if (criteriaList.isNullOrEmpty()) return false
        var rc = false
        criteriaList.forEach {
            if (!it.isAchieved) {
                rc = true
            }
        }
        return rc
    }

    /**
     * Moves a collapsed sheet to half-expanded; from any other state, including hidden, a tap
     * collapses it.
     */
    private fun setupExpandToggle() {
        binding.headerLayout.setOnClickListener {
            bottomSheetBehavior.state =
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) BottomSheetBehavior.STATE_HALF_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * The action bar title is disabled, so the campaign name appears only in titleTextView.
     */
    private fun setupToolbar(campaignName: String) {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.titleTextView.text = campaignName
    }

    private fun observeCampaign() {
        viewModel.campaignInfo.observe(this, Observer {
            it.onLoading {
                setProgressVisible(true)
            }
            it.onSuccess {
                setProgressVisible(false)
                showVouchers(it)
            }
            it.onFailure { _, _ ->
                setProgressVisible(false)
                // A failed load falls back to the logo image and hides the sheet, the same outcome
                // as a null success.
                showNoCampaignImage(campaignInfo!!.logo)
            }
        })
    }

    /**
     * With null or empty criteria this returns early, so the sheet stays hidden as the loading
     * state left it.
     */
    private fun showCriteria(criteriaList: ArrayList<O7EligibilityCriteria>?) {
        if (criteriaList.isNullOrEmpty()) return

        // The sheet is collapsed right away, and after 250 ms it stops being swipeable to hidden.
        Handler(Looper.getMainLooper()).postDelayed({
            bottomSheetBehavior.isHideable = false
        }, 250)

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // A sticky event stays available to subscribers that register later, so the fragment
        // created next can still receive this list.
        EventBus.getDefault().postSticky(EligibilityCriteriaList(criteriaList))
        val fragment = EligibilityCriteriaFragment.newInstance(true)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.criteriaFrameLayout, fragment)
            // If the fragment manager is destroyed, the transaction is dropped and no criteria
            // fragment appears.
            if (!supportFragmentManager.isDestroyed) {
                commit()
            }
        }
    }

    private fun showNoCampaignImage(imageSrc: String) {
        binding.noCampaignGroup.visibility = View.VISIBLE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        Picasso.get().load(imageSrc).apply {
            noFade()
            transform(CircleTransformation())
            into(binding.noCampaignImageView)
        }
    }

    /**
     * Hiding progress does not restore the sheet; only showCriteria brings it back to collapsed.
     */
    private fun setProgressVisible(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun showVouchers(data: O7CampaignInfo?) {
        if (data == null) {
            showNoCampaignImage(campaignInfo!!.logo)
            return
        }
        // Clears cells from any earlier success, so a repeated result does not duplicate rows.
        binding.inflatedLayout.removeAllViews()
        // Each cell is inflated with root for layout params but not attached, then added to
        // inflatedLayout at the end of the loop.
        data.o7FenviVioVouchers.forEach { voucher ->
            val cellView = LayoutInflater.from(this).inflate(
                R.layout.cell_voucher,
                binding.root,
                false
            )

            val voucherImageView = cellView.findViewById<ImageView>(R.id.voucherImageView)
            Picasso.get().load(voucher.o7Logo.thumbnail).apply {
                noFade()
                transform(CircleTransformation())
                into(voucherImageView)
            }

            cellView.findViewById<TextView>(R.id.titleTextView).apply {
                text = voucher.title
            }

            cellView.findViewById<TextView>(R.id.descriptionTextView).apply {
                // Joins the voucher amount, formatted by formatNumber with 0 as the second
                // argument, and the brand label with a single space.
                text = String.format(
                    "%s %s",
                    FormatUtils.formatNumber(voucher.fenvivioOff, 0),
                    getString(R.string.fenvivio_brand)
                )
            }

            if (voucher.isActive) {
                // click to redeem or donate
                cellView.setSingleClickAction {
                    // VoucherInfo takes isRedemption from the campaign, so the click does nothing
                    // without it.
                    if (campaignInfo == null) return@setSingleClickAction
                    // Empty info or terms links are passed as null, and eligibility is checked
                    // against the whole campaign data at click time.
                    val voucherInfo = VoucherInfo(
                        campaignInfo!!.isRedemption,
                        voucher.id,
                        voucher.title,
                        voucher.o7Logo.icon,
                        voucher.tagline,
                        voucher.fenvivioOff,
                        voucher.isActive,
                        voucher.expiresAt,
                        if (voucher.o7Links.info.isNullOrEmpty()) null else voucher.o7Links.info,
                        if (voucher.o7Links.terms.isNullOrEmpty()) null else voucher.o7Links.terms,
                        EligibilityChecker.instance.isEligible(data)
                    )
                    Intent(this, RedeemDonateActivity::class.java).apply {
                        putExtra("redeem_donate_info", voucherInfo)
                    }.also { intent ->
                        startActivity(intent)
                        // The enter animation pairs with the stay animation used here, mirroring
                        // onBackPressed's exit.
                        overridePendingTransition(R.anim.enter_in, R.anim.stay)
                    }
                }
            } else {
                // disable
                cellView.findViewById<TextView>(R.id.titleTextView).apply {
                    setTextColor(getColor(R.color.secondary2))
                }

                cellView.findViewById<TextView>(R.id.descriptionTextView).apply {
                    setTextColor(getColor(R.color.secondary2))
                }

                val fenvivioLabel = getString(R.string.fenvivio_brand)
                val otherMessage: String

                // An unmet criterion outweighs a short balance. For example, a redemption campaign
                // whose criteria are all achieved gets redeem_not_enough_sm filled with the brand
                // label, while a donation campaign with one unmet criterion gets
                // donation_not_eligible.
                if (hasUnmetCriteria(data.o7EligibilityCriteriaList)) {
                    otherMessage = if (campaignInfo!!.isRedemption) {
                        getString(R.string.redeem_not_eligible)
                    } else {
                        getString(R.string.donation_not_eligible)
                    }
                } else if (campaignInfo!!.isRedemption) {
                    otherMessage =
                        getString(R.string.redeem_not_enough_sm, fenvivioLabel)
                } else {
                    otherMessage =
                        getString(R.string.donation_not_enough_sm, fenvivioLabel)
                }

                // Each inactive cell captures its own message, so taps show the reason chosen for
                // that voucher.
                cellView.setSingleClickAction {
                    ViewBinders.showSnackBar(
                        binding.root,
                        this,
                        SnackBarType.info,
                        otherMessage,
                        null
                    )
                }
            }
            binding.inflatedLayout.addView(cellView)
        }
        // Criteria are shown only after every voucher cell has been added; empty or null lists are
        // ignored inside showCriteria.
        showCriteria(data.o7EligibilityCriteriaList as ArrayList<O7EligibilityCriteria>)
    }
}
