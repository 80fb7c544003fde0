/*
 * Email sign-in screen: the user types an email, and each edit or focus gain re-checks it with
 * AppHelpers.isValidEmail to enable or disable submit. Submitting passes the trimmed address to
 * the view model, whose signInResponses stream drives the loading indicator and message or error
 * snackbars. Two links start other screens: one opens ConsentsActivity to change the app type, and
 * one opens a link-based sign-in activity. On each resume, the app-type link text is refreshed
 * from the stored application type.
 */
package io.peltaren.safedriving.signin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import app.config.AppHelpers
import app.config.RuntimeParamsLoader
import app.config.TextSpans
import app.config.ViewUtils
import app.core.validation.ViewBinders
import app.ui.binding.NativeSignInBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.ConsentsActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.models.PeltaRenRuntimeParams
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7AppType
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailSignInFragment : Fragment() {
    /**
     * Supplied through Koin's viewModel delegate; its responses are observed with
     * viewLifecycleOwner, so the observer ends with the view rather than the fragment.
     */
    private val viewModel: SignInEmailViewModel by viewModel()


    /**
     * Lazy, so the parameters load on first use, which happens in updateAppTypeLabel during
     * onResume.
     */
    private val runtimeParams: PeltaRenRuntimeParams by lazy {
        RuntimeParamsLoader.loadRuntimeParams(PeltaRenApplication.getInstance())
    }
    /**
     * Assigned in onCreateView before initViews and the observer use it.
     */
    private lateinit var binding: NativeSignInBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = NativeSignInBinding.inflate(inflater, container, false)
        initViews()
        viewModel.signInResponses.observe(viewLifecycleOwner, Observer {
            // Loading hides the keyboard and, through setLoading(true), also disables submit until
            // success or failure arrives.
            it.onLoading {
                ViewUtils.hideKeyboard(requireActivity(), binding.mainContentContainer)
                setLoading(true)
            }
            it.onSuccess { message ->
                setLoading(false)
                setSubmitEnabled(true)
                // The success payload is asserted non-null; an empty message is dropped by
                // showMessage's early return.
                showMessage(message!!)
            }
            it.onFailure { error, _ ->
                setLoading(false)
                setSubmitEnabled(true)
                showError(error)
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding.submitButton.isEnabled = enabled
    }

    private fun initViews() {
        val identifierInput = binding.identifierClearableEditText
        val identifierTextInputLayout =
            identifierInput.findViewById<TextInputLayout>(R.id.clearableTextInputLayout)

        val emailEditText = identifierInput.findViewById<AppCompatEditText>(R.id.clearableAppCompatEditText)
        identifierTextInputLayout.hint = getString(R.string.email)

        // Re-validates on focus gain, so the button state matches text already present when the
        // field is entered.
        emailEditText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val valid = AppHelpers.isValidEmail(emailEditText.text.toString())
                setSubmitEnabled(valid)
            }
        }

        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Each edit re-validates the whole current text, so the button follows validity
            // keystroke by keystroke.
            override fun onTextChanged(email: CharSequence, start: Int, before: Int, count: Int) {
                val valid = AppHelpers.isValidEmail(email.toString())
                setSubmitEnabled(valid)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.submitButton.setOnClickListener {
            val email = emailEditText.text.toString()
            // Validation sees the untrimmed text, but the view model receives it trimmed.
            viewModel.submitEmail(email.trim())
        }

        binding.selectAppTypeTextView.setOnClickListener {
            openConsents()
        }

        // If the fragment has no context, this returns before the styled text and the
        // trouble-sign-in listener are set; the listeners above are already in place.
        val context = context ?: return
        TextSpans.applyColoredSpan(
            binding.troubleSignInTextView,
            getString(R.string.trouble_sign_in),
            getString(R.string.tap_here),
            ContextCompat.getColor(context, R.color.highlight)
        )

        binding.troubleSignInTextView.setOnClickListener {
            val intent = Intent(requireActivity(), EaySignInWithLinkActivity::class.java)
            startActivity(intent)
            // Enter animation slide_up with 0 for the outgoing screen, so only the new activity
            // animates.
            requireActivity().overridePendingTransition(R.anim.slide_up, 0)
        }
    }

    private fun openConsents() {
        val intent = Intent()
        // The boolean extra is read under the key changeAppType by the started activity.
        intent.putExtra("changeAppType", true)
        intent.setClass(requireActivity(), ConsentsActivity::class.java)
        startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }

    private fun updateAppTypeLabel() {
        // With fewer than two configured app types there is nothing to switch to, so the label is
        // left untouched.
        if (runtimeParams.appTypes.size < 2) {
            return
        }

        val application = PeltaRenApplication.getInstance()
        // The label offers the opposite type: individual shows switch_to_fleet, fleet shows
        // switch_to_individual, and other values keep the current text.
        when (O7Settings.getApplicationType(application)) {
            O7AppType.individual -> binding.selectAppTypeTextView.text = getString(R.string.switch_to_fleet)
            O7AppType.fleet -> binding.selectAppTypeTextView.text = getString(R.string.switch_to_individual)

            else -> {}
        }
    }

    private fun showMessage(message: String) {
        if (message.isEmpty()) {
            return
        }
        activity?.let {
            // Shown on the activity's content view for 10000, while errors use 4000.
            activity?.findViewById<View?>(android.R.id.content)?.let { view ->
                ViewBinders.showSnackBar(
                    view, it, SnackBarType.message, message, 10000
                )
            }
        }
    }

    private fun showError(message: String) {
        if (message.isEmpty()) {
            return
        }
        activity?.let {
            activity?.findViewById<View?>(android.R.id.content)?.let { view ->
                ViewBinders.showSnackBar(
                    view, it, SnackBarType.error, message, 4000
                )
            }
        }
    }

    /**
     * Passing false re-enables submit without checking the email; the next edit or focus gain
     * re-validates it.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.loadingProgressBar.visibility = View.VISIBLE
            binding.submitButton.isEnabled = false
        } else {
            binding.loadingProgressBar.visibility = View.GONE
            binding.submitButton.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including return from ConsentsActivity, so the label tracks the
        // currently stored app type.
        updateAppTypeLabel()
    }
}
