/*
 * Shows the details of one promo code. onCreate reads a "promoCodeId" string extra, hands it to
 * the view model and then subscribes to two of its LiveData streams. Each successful
 * promoCodeResult is drawn by showPromoCode, which shows or hides view groups, sets the status
 * colour and text, and wires up the info, redeem and mark-used actions. Tapping the mark-used text
 * calls selectPromoCode, and the promoCodeStatus stream then drives the progress bar and
 * snackbars. Errors on either stream show as error snackbars.
 */
package io.peltaren.safedriving.menu.promowallet.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import app.config.ViewUtils
import app.core.validation.AppFormatter
import app.core.validation.DateFormatter
import app.core.validation.ViewBinders
import app.core.validation.openUrl
import app.core.validation.setSingleClickAction
import app.image.CircleTransformation
import app.promo.wallet.viewmodel.PromoWalletViewModel
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.ui.binding.ActivityPromoWalletDetailsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.models.PromoCodeRealm
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.sdk.android.enumeration.O7PromoCodeEventType
import io.peltaren.sdk.android.enumeration.O7PromoCodeStatus

class PromoWalletDetailsActivity : BaseActivity() {

	/**
	 * Resolved through the Koin viewModel delegate, which scopes it to this activity.
	 */
	private val viewModel: PromoWalletViewModel by viewModel()
	/**
	 * Assigned in onCreate before any other method runs, because every method here reads it.
	 */
	private lateinit var binding: ActivityPromoWalletDetailsBinding

	private fun setupToolbar() {
		setSupportActionBar(binding.toolbar)
		ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
		binding.toolbar.setNavigationOnClickListener { onBackPressed() }
		supportActionBar?.setDisplayShowTitleEnabled(false)
	}

	private fun showPromoCode(promoCode: PromoCodeRealm?) {

		// A null result leaves every view as the layout defines it.
		if (promoCode == null) {
			return
		}

		// Shown only when links.info is non-null and not empty.
		binding.infoGroup.isVisible = promoCode.links?.info.isNullOrEmpty().not()
		AppFormatter.setAllOnClickListener(binding.infoGroup, View.OnClickListener {
			openUrl(this, promoCode.links.info)
		})

		// The logo is cropped by CircleTransformation and appears without Picasso's fade-in.
		Picasso.get().load(promoCode.logo.icon).noFade().transform(CircleTransformation()).into(binding.promoCodeImageView)

		val tagline = promoCode.tagline
		if (tagline.isNullOrEmpty().not()) {
			binding.tagLineTextView.text = tagline
		} else {
			binding.tagLineTextView.visibility = View.GONE
		}
		binding.expirationDateTextView.text = DateFormatter.instance.formatShortDate(promoCode.expiresAt)

		// A type outside these three leaves the description as the layout set it and keeps the
		// group visible. Only a null type, or a null event, hides the group, at the check below.
		when (promoCode.promoCodeEvent?.type) {
			O7PromoCodeEventType.competition -> binding.gainedFromDescriptionView.text = getString(R.string.competition)
			O7PromoCodeEventType.challenge -> binding.gainedFromDescriptionView.text = getString(R.string.challenge)
			O7PromoCodeEventType.fenvivio -> binding.gainedFromDescriptionView.text = getString(R.string.fenvivio_brand)
			else -> Unit
		}
		if (promoCode.promoCodeEvent?.type == null) {
			binding.gainedFromGroup.visibility = View.GONE
		}

		// Each listed status sets both a colour and a text. Expired also hides usedGroup. Expiring
		// shows a days-left string instead of a fixed label. Any other status leaves the text
		// unchanged.
		when (promoCode.promoCodeStatus) {
			O7PromoCodeStatus.active -> {
				binding.statusDescriptionView.setTextColor(PeltaRenApplication.getInstance().getColor(R.color.success))
				binding.statusDescriptionView.text = getString(R.string.single_active)
			}
			O7PromoCodeStatus.used -> {
				binding.statusDescriptionView.setTextColor(PeltaRenApplication.getInstance().getColor(R.color.secondary1))
				binding.statusDescriptionView.text = getString(R.string.single_used)
			}
			O7PromoCodeStatus.expiring -> {
				binding.statusDescriptionView.setTextColor(PeltaRenApplication.getInstance().getColor(R.color.medium))
				binding.statusDescriptionView.text = promoCode.getDaysLeftForExpirationStringFormatted(this, true)
			}
			O7PromoCodeStatus.expired -> {
				binding.statusDescriptionView.setTextColor(PeltaRenApplication.getInstance().getColor(R.color.alert))
				binding.statusDescriptionView.text = getString(R.string.expired)
				binding.usedGroup.visibility = View.GONE
			}
			else -> Unit
		}

		// Without a code, the whole code layout is hidden instead of showing an empty value.
		if (promoCode.code == null) {
			binding.promoCodeLayout.visibility = View.GONE
		} else {
			binding.promoCodeTextView.text = promoCode.code.value
		}

		// The redeem button appears only when an eshop link is present.
		val eshopLinkExists = promoCode.links?.eshop.isNullOrEmpty().not()
		binding.redeemButton.isVisible = eshopLinkExists
		binding.redeemButton.setSingleClickAction {
			openUrl(this, promoCode.links.eshop)
		}

		// A null usedAt means the code is unused, so the label offers to mark it as used, and the
		// other way round.
		binding.changePromoCodeStatusTextView.text = if (promoCode.usedAt == null) getString(R.string.mark_as_used) else getString(R.string.mark_as_unused)

		// The code is handed to the view model. Progress and the outcome come back through the
		// promoCodeStatus observer.
		binding.changePromoCodeStatusTextView.setSingleClickAction {
			viewModel.selectPromoCode(promoCode)
		}
	}

	private fun observeViewModel() {
		// Both observers are tied to this activity's lifecycle. Each success renders the screen
		// again.
		viewModel.promoCodeResult.observe(this) { result ->
			result.onSuccess { promoCodeRealm ->
				showPromoCode(promoCodeRealm)
			}
			result.onFailure { errorMessage, _ ->
				ViewBinders.showSnackBar(binding.root, this, SnackBarType.error, errorMessage, 3000)
			}
		}

		viewModel.promoCodeStatus.observe(this) { result ->
			result.onLoading {
				showProgress(true)
			}
			result.onSuccess { message ->
				showProgress(false)
				// A successful change with a null message only hides the progress bar.
				message?.let {
					ViewBinders.showSnackBar(binding.root, this, SnackBarType.info, it, 3000)
				}
			}
			result.onFailure { errorMessage, _ ->
				showProgress(false)
				ViewBinders.showSnackBar(binding.root, this, SnackBarType.error, errorMessage, 3000)
			}
		}
	}

	private fun showProgress(show: Boolean) {
		binding.progressBar.isVisible = show
		// isInvisible keeps the text's space in the layout, so the progress bar takes its place
		// without moving other views.
		binding.changePromoCodeStatusTextView.isInvisible = show
	}


	override fun onBackPressed() {
		super.onBackPressed()
		finish()
		// Uses the stay/exit_out animation pair instead of the default transition.
		overridePendingTransition(R.anim.stay, R.anim.exit_out)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityPromoWalletDetailsBinding.inflate(layoutInflater)
		setContentView(binding.root)
		ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
		window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

		// An id is set only when the extra is present and not null. Otherwise the view model gets
		// no id.
		intent.let { inIntent ->
			inIntent.extras?.let { inBundle ->
				if (inBundle.containsKey("promoCodeId")) {
					val promoCodeId = inBundle.getString("promoCodeId")
					promoCodeId?.let {
						viewModel.setPromoCodeId(it)
					}
				}
			}
		}

		// Runs after inflation, because both calls read binding.
		setupToolbar()
		observeViewModel()

		// The screen-view event carries this screen's analytics name.
		val bundle = Bundle().apply {
			putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticsScreens.PROMO_WALLET_DETAILS.screenName())
		}
		AnalyticsLogger.logEvent(this, FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
	}
}
