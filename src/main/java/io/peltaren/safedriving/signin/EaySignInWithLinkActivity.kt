/*
 * Screen where the user enters an easy sign-in link or code and submits it. A text watcher enables
 * the sign-in button when the trimmed text is non-empty and disables it otherwise. Pressing the
 * button checks connectivity and turns non-URL input into a link via getEasySignInLinkFromCode. It
 * then posts the trimmed result as a sticky StringValueHolder on the default EventBus and closes
 * the screen, so a subscriber registered later can still receive it.
 */
package io.peltaren.safedriving.signin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.URLUtil

import androidx.core.content.ContextCompat

import app.config.AppHelpers
import app.config.ViewUtils
import app.ui.binding.GoalState
import app.core.validation.AppFormatter.getEasySignInLinkFromCode
import app.core.validation.ViewBinders
import app.sdk.model.StringValueHolder

import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.enums.SnackBarType

import org.greenrobot.eventbus.EventBus

class EaySignInWithLinkActivity : GeneralForceLocaleActivity() {

  private lateinit var binding: GoalState

  private fun setSignInButtonEnabled(isEnabled: Boolean) {
    binding.signInButton.run {
      this.isEnabled = isEnabled
    }
  }

  /**
   * The close icon also routes here, so both exits finish with the slide-down animation.
   */
  override fun onBackPressed() {
    super.onBackPressed()
    finish()
    overridePendingTransition(0, R.anim.slide_down)
  }

  private fun setupListeners() {
    binding.closeImageView.setOnClickListener {
      onBackPressed()
    }

    binding.editText.addTextChangedListener(object : TextWatcher {
      // Whitespace-only input keeps the button disabled.
      override fun afterTextChanged(s: Editable) = if (s.trim().isNotEmpty()) {
        setSignInButtonEnabled(true)
      } else {
        setSignInButtonEnabled(false)
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    })

    binding.signInButton.setOnClickListener {
      // The raw text is passed on, so input with leading spaces fails isValidUrl and is converted
      // as a code; trimming happens only afterwards.
      submitLink(binding.editText.text.toString())
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = GoalState.inflate(layoutInflater).also {
      setContentView(it.root)
    }

    ViewUtils.setStatusBarColor2(this@EaySignInWithLinkActivity, ContextCompat.getColor(this, R.color.widgets))
    // Assigning systemUiVisibility replaces it, so any other flags already set on the decor view
    // are cleared.
    window.decorView.apply {
      systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    setupListeners()
  }

  private fun showErrorMessage(message: String) {
    // Empty messages are ignored; anything else appears as an error snackbar with duration 4000.
    if (message.isEmpty()) return
    val rootView = findViewById<View>(android.R.id.content)
    ViewBinders.showSnackBar(rootView, this, SnackBarType.error, message, 4000)
  }

  private fun submitLink(input: String) {
    // Offline submission shows an error and keeps the screen open, so the user can retry.
    if (!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
      val message = getString(R.string.no_internet_connection_message)
      showErrorMessage(message = message)
      return
    }

    // Input that is not a URL is treated as a code and turned into a sign-in link
    val link = if (!URLUtil.isValidUrl(input)) String.getEasySignInLinkFromCode(this, input) else input

    // Trimming after conversion means the posted value carries no outer whitespace.
    StringValueHolder(link.trim()).also {
      EventBus.getDefault().postSticky(it)
    }

    // The screen closes right after posting and does not wait for any sign-in result.
    finish()
  }
}
