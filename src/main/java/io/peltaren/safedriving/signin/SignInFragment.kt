/*
 * Shows the sign-in screen, where the register and sign-in buttons open a web page for the chosen
 * action, along with links for sign-in trouble and for switching app type. Each button stores its
 * choice in registerFlow and calls openRegisterOrSignInPage. If no URLs are cached yet, that
 * method asks the view model to load them instead. The observer set up in onCreateView then
 * disables both buttons while loading. On success it caches the response and replays
 * openRegisterOrSignInPage with the remembered choice; on failure it re-enables the buttons and
 * shows an error snackbar.
 */
package io.peltaren.safedriving.signin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.binding.RemoteAuthenticationFragmentBinding
import app.config.AppHelpers
import app.core.validation.ViewBinders
import app.core.validation.AppFormatter
import app.config.TextSpans
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.ConsentsActivity
import io.peltaren.safedriving.activities.RegisterOrForgotPasswordExternalActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.models.UrlResponse
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7AppType
import org.koin.android.ext.android.inject

class SignInFragment : Fragment() {

    private lateinit var binding: RemoteAuthenticationFragmentBinding
    /**
     * Resolved through Koin on first access, which happens when onCreateView subscribes to
     * getUrls.
     */
    private val viewModel: SignInViewModel by lazy { inject<SignInViewModel>().value }
    /**
     * Stays null until the first successful load; while it is null, every button tap starts a new
     * load rather than opening a page.
     */
    private var urlResponse: UrlResponse? = null
    // Remembers which button triggered loading the URLs
    private var registerFlow = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RemoteAuthenticationFragmentBinding.inflate(inflater, container, false)

        // The observer is bound to the view lifecycle, so it is dropped when the view is destroyed
        // and attached again the next time onCreateView runs.
        viewModel.getUrls()
            .observe(viewLifecycleOwner, Observer {
                it.onLoading {
                    setLoadingVisibility(registerFlow)
                }
                it.onSuccess {
                    enableButtonsAndHideProgress()
                    urlResponse = it
                    // Finishes the action the user tapped before the load ended; because
                    // urlResponse is now set, this call opens the page instead of loading again.
                    openRegisterOrSignInPage(registerFlow)
                }
                it.onFailure { message, _ ->
                    enableButtonsAndHideProgress()
                    showSnackBar(message)
                }
            })

        setupViews()

        return binding.root
    }

    /**
     * Disables both buttons so a second tap cannot start another load, and shows the spinner only
     * under the button that was tapped.
     */
    private fun setLoadingVisibility(isRegister: Boolean) {
        binding.registerButton.isEnabled = false
        binding.signInButton.isEnabled = false
        if (isRegister) {
            binding.registerProgressBar.visibility = View.VISIBLE
        } else {
            binding.signInProgressBar.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume keeps the label in step after returning from
        // ConsentsActivity, where the app type can be changed.
        updateAppTypeLabel()
    }

    private fun navigateToChangeAppType() {
        val i = Intent()
        i.putExtra("changeAppType", true)
        i.setClass(requireActivity(), ConsentsActivity::class.java)
        startActivity(i)
        requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }

    /**
     * Undoes setLoadingVisibility for both buttons at once and hides both spinners, whichever one
     * was shown.
     */
    private fun enableButtonsAndHideProgress() {
        binding.registerButton.isEnabled = true
        binding.signInButton.isEnabled = true
        binding.registerProgressBar.visibility = View.GONE
        binding.signInProgressBar.visibility = View.GONE
    }

    private fun setupViews() {
        binding.registerButton.visibility = if (PeltaRenApplication.getInstance().runtimeParams.hasRegister()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Without a register button, the sign-in button gets a 42dp top margin, converted to
        // pixels for the current screen density.
        if (!PeltaRenApplication.getInstance().runtimeParams.hasRegister()) {
            val params = binding.signInButton.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = with(AppFormatter) { 42.dpToPx(requireContext()) }
        }

        // Both buttons set registerFlow before calling openRegisterOrSignInPage, so when a load
        // they started completes, the observer knows which page to open.
        binding.registerButton.setOnClickListener {
            registerFlow = true
            openRegisterOrSignInPage(registerFlow)
        }

        binding.signInButton.setOnClickListener {
            registerFlow = false
            openRegisterOrSignInPage(registerFlow)
        }

        // The coloured span, the click handler and the first app-type label update happen only
        // while the fragment has a context.
        context?.let {
            TextSpans.applyColoredSpan(binding.troubleSignInTextView,
                getString(R.string.trouble_sign_in),
                getString(R.string.tap_here),
                ContextCompat.getColor(it, R.color.highlight)
            )

            binding.troubleSignInTextView.setOnClickListener {
                val intent = Intent(requireActivity(), EaySignInWithLinkActivity::class.java)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay)
            }

            updateAppTypeLabel()
        }
    }

    private fun openRegisterOrSignInPage(isRegister: Boolean) {
        // A null response starts a fetch through loadUrls; its result arrives in the observer
        // registered in onCreateView, which calls this method again.
        if (urlResponse == null) {
            viewModel.loadUrls()
        } else {
            // Returns quietly when the fragment is detached, since starting an activity needs one.
            if (activity == null) return
            val url =  if (isRegister) urlResponse?.signUp else urlResponse?.signIn
            // When the URL for the chosen action is missing or empty, the user sees a retry
            // message and no activity is started.
            if (AppHelpers.isNullOrEmpty(url)) {
                showSnackBar(getString(R.string.try_again_later))
            } else {
                val intent = Intent(activity, RegisterOrForgotPasswordExternalActivity::class.java)
                intent.putExtra("url",url)
                startActivity(intent)
                requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay)
            }
        }
    }

    private fun updateAppTypeLabel() {
        val application = PeltaRenApplication.getInstance()
        val params = application.runtimeParams
        // The label is shown and made clickable only when at least two app types are configured;
        // with fewer, its visibility is left as the layout set it.
        if (params.appTypes.size >= 2) {
            binding.selectAppTypeTextView.visibility = View.VISIBLE
            binding.selectAppTypeTextView.setOnClickListener {
                navigateToChangeAppType()
            }
            // The label offers the opposite of the current type: individual shows the
            // switch-to-fleet text, and fleet shows the switch-to-individual text.
            when (O7Settings.getApplicationType(PeltaRenApplication.getInstance())) {
                O7AppType.individual -> binding.selectAppTypeTextView.text =
                    getString(R.string.switch_to_fleet)
                O7AppType.fleet -> binding.selectAppTypeTextView.text =
                    getString(R.string.switch_to_individual)
            }
        }
    }

    /**
     * Does nothing if the fragment is detached or the activity has no content view, so callbacks
     * that arrive late cannot crash it.
     */
    private fun showSnackBar(message: String) {
        val activityNotNull = activity
        if (activityNotNull != null) {
            val parentLayout = activityNotNull.findViewById<View>(android.R.id.content)
            if (parentLayout != null) {
                ViewBinders.showSnackBar(parentLayout, activityNotNull, SnackBarType.error, message, 4000)
            }
        }
    }
}
