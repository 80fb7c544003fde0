package io.peltaren.safedriving.menu.fenvivio.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.RedeemDonateBinding
import app.shared.core.config.formatNumber
import app.config.ViewUtils.setStatusBarColor2
import app.shared.core.config.showAlertDialog
import app.config.ViewUtils.styleHighlightToolbar
import app.competition.RedeemVoucherRepoData
import app.fenvivio.model.VoucherInfo
import app.transactions.TransactionsViewModel
import app.image.CircleTransformation
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.shared.core.validation.GroupUtils
import app.core.validation.ViewBinders
import app.core.validation.openUrl
import app.core.validation.setSingleClickAction
import app.shared.core.validation.startNavigationWithPromo
import com.squareup.picasso.Picasso
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.sdk.android.model.O7VoucherRedemption
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date
import java.util.concurrent.TimeUnit

class RedeemDonateActivity : BaseActivity() {

    private val viewModel: TransactionsViewModel by viewModel()
    private lateinit var binding: RedeemDonateBinding
    private var redeemDonateInfo: VoucherInfo? = null

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is overridden after the back press, so this screen's exit animation
        // replaces the default one.
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RedeemDonateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor2(this,
            ContextCompat.getColor(this, R.color.background))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // A missing extra closes the screen and returns early, so none of the setup below runs
        // without voucher data. That early return is why the later non-null assertions hold.
        redeemDonateInfo = intent.getParcelableExtra<VoucherInfo>("redeem_donate_info") ?: return finish()
        setupToolbar()
        populateVoucher(redeemDonateInfo!!)
        setupListeners(redeemDonateInfo!!)
        observeRedemption(redeemDonateInfo!!)
        val bundle = Bundle()
        bundle.putString("screen_name", AnalyticsScreens.redeemDonateScreen)
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }

    private fun observeRedemption(redemptionInfo: VoucherInfo) {
        viewModel.voucherRedemption.observe(this) {
            it.onLoading { setLoading(true) }
            it.onSuccess {
                setLoading(false)
                // The submit controls are hidden after success so the same voucher cannot be
                // submitted twice from this screen.
                hideSubmitGroup()
                it?.run {
                    // A response with a promo code id offers the wallet. Otherwise only a donation
                    // gets a thank-you dialog, so a redemption without a promo code id shows no
                    // dialog at all.
                    if (hasPromoCodeId()) showRedemptionCompletedDialog(it)
                    else if (!redemptionInfo.isRedemption) showDonationThanksDialog()
                }
            }
            it.onFailure { errMsg, errCode ->
                setLoading(false)
                // A 409 status is treated as "no promo codes left" and leads back to home. Every
                // other failure only shows a snackbar, so the user can retry.
                if (errCode.statusCode == 409)
                    showPromoCodesExhaustedDialog()
                else
                    ViewBinders.showSnackBar(binding.root, this, SnackBarType.error, errMsg, null)
            }
            it.onNoInternet { ViewBinders.showSnackBar(binding.root, this, SnackBarType.error, it, null) }
        }
    }

    private fun setupListeners(redeemDonateInfo: VoucherInfo) {
        GroupUtils.setAllOnClickListener(binding.toolbarInfoGroup) {
            openUrl(this, redeemDonateInfo.infoLink)
        }
        // The submit button follows the checkbox state, so terms must be accepted before a
        // confirmation can be requested.
        binding.acceptCheckBox.setSingleClickAction {
            binding.submitButton.isEnabled = binding.acceptCheckBox.isChecked
        }
        binding.submitButton.setSingleClickAction {
            showConfirmationDialog(redeemDonateInfo)
        }
        binding.acceptTermsTextView.setSingleClickAction {
            openUrl(this@RedeemDonateActivity, redeemDonateInfo.termsLink)
        }
    }

    private fun showConfirmationDialog(it: VoucherInfo) {
        val message = if (it.isRedemption) {
            resources.getString(R.string.sm_redemption_confirmation,
                it.fenviVioOff.formatNumber(0), getString(R.string.fenvivio_brand))
        } else {
            resources.getString(R.string.sm_donation_confirmation,
                it.fenviVioOff.formatNumber(0), getString(R.string.fenvivio_brand))
        }
        // The dialog cannot be dismissed by tapping outside, and the redeem request is only sent
        // from the positive action.
        showAlertDialog(message = message, isCancelable = false, positiveLabel = getString(R.string.yes),
            negativeLabel = getString(R.string.cancel), negativeAction = { dialog -> dialog.dismiss() },
            positiveAction = { dialog ->
                viewModel.redeemVoucher(RedeemVoucherRepoData(this, it.id))
                dialog.dismiss()
            })
    }

    private fun showDonationThanksDialog() {
        showAlertDialog(
            icon = R.drawable.ic_heart,
            title = getString(R.string.donation_thanks),
            message = getString(R.string.donation_message),
            isCancelable = false,
            positiveLabel = getString(R.string.ok),
            positiveAction = { navigateToHome(); it.dismiss() }
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(binding.toolbar, supportActionBar, immersive = true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    @SuppressLint("SetTextI18n")
    private fun populateVoucher(it: VoucherInfo) {
        // The info group is shown only when there is a non-empty info link to open.
        binding.toolbarInfoGroup.isVisible = !it.infoLink.isNullOrEmpty()
        val logoRequest = Picasso.get().load(it.logo)
        logoRequest.noFade()
        logoRequest.transform(CircleTransformation())
        logoRequest.into(binding.logoImageView)
        binding.titleTextView.text = it.tagLine
        binding.pointsTextView.text = "${it.fenviVioOff.formatNumber(0)} " +
            getString(R.string.fenvivio_brand)
        // Without an expiry date, the expiration text is hidden instead of showing a day count.
        it.expiresAt?.run {
            // The day count is truncated toward zero, not rounded. For example, 36 hours left
            // (129,600,000 ms) shows 1 day. Less than a day before or after expiry shows 0, and
            // more than a day past expiry gives a negative number.
            val difference = TimeUnit.DAYS.convert(time - Date().time, TimeUnit.MILLISECONDS)
            binding.expirationTextView.text = resources.getString(R.string.voucher_expiration,
                difference.formatNumber(0))
        } ?: run { binding.expirationTextView.visibility = View.GONE }
        binding.submitButton.text = if (it.isRedemption) getString(R.string.redeem)
            else getString(R.string.donate)
    }

    private fun hideSubmitGroup() {
        binding.submitGroup.visibility = View.GONE
    }

    private fun showPromoCodesExhaustedDialog() {
        showAlertDialog(
            message = getString(R.string.promocodes_exhausted),
            isCancelable = false,
            positiveLabel = getString(R.string.ok),
            positiveAction = {
                navigateToHome()
                it.dismiss()
            }
        )
    }

    private fun showRedemptionCompletedDialog(it: O7VoucherRedemption) {
        val message = getString(R.string.redemption_completed_message)
        showAlertDialog(
            title = getString(R.string.congratulations),
            message = message,
            isCancelable = false,
            positiveLabel = getString(R.string.go_to_wallet),
            positiveAction = { startNavigationWithPromo(this, ""); it.dismiss() },
            negativeLabel = getString(R.string.ok),
            negativeAction = { navigateToHome(); it.dismiss() }
        )
    }

    private fun navigateToHome() {
        val intent = Intent(this, FenviVioHomeScreenActivity::class.java)
        // CLEAR_TOP removes any activities above an existing home screen in the back stack.
        // Finishing here also drops this screen.
        intent.apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
        startActivity(intent)
        finish()
    }

    /**
     * The submit button is disabled while a request is in flight to block duplicate submissions.
     * It is re-enabled on both success and failure.
     */
    private fun setLoading(loading: Boolean) {
        binding.submitButton.isEnabled = !loading
        if (loading) {
            binding.submitButton.alpha = 0.35f
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.submitButton.alpha = 1.0f
            binding.progressBar.visibility = View.GONE
        }
    }
}
