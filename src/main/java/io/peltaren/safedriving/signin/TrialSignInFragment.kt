/*
 * A tap on the trial button gets a new trial sign-in LiveData from SignInViewModel and observes it
 * on the view lifecycle. Loading disables the button and shows the progress bar; any result
 * re-enables it. Only a 200 status posts the events, starts SignInActivity and finishes the
 * current activity. Any other status, or a failure, shows an error snackbar.
 */
package io.peltaren.safedriving.signin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.validation.ViewBinders
import app.main.core.model.SessionStartedEvent
import app.main.core.model.SignedInEvent
import app.ui.binding.FragmentTrialSigninBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.SignInActivity
import io.peltaren.safedriving.enums.SnackBarType
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

/**
 * The "trial" sign-in type: signs up an anonymous account and signs it in, then SignInActivity routes home.
 */
class TrialSignInFragment : Fragment() {
    private val viewModel: SignInViewModel by inject()
    private lateinit var binding: FragmentTrialSigninBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTrialSigninBinding.inflate(inflater, container, false)
        binding.trialButton.setOnClickListener { startTrialSignIn() }
        binding.troubleSignInTextView.setOnClickListener {
            startActivity(Intent(requireActivity(), EaySignInWithLinkActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay)
        }
        return binding.root
    }

    private fun startTrialSignIn() {
        // Each tap creates and observes its own LiveData, so every request has its own observer.
        viewModel.trialSignIn().observe(viewLifecycleOwner) {
            it.onLoading { setLoading(true) }
            it.onSuccess { response ->
                setLoading(false)
                // A null response or any other code, for example 201, counts as an error.
                if (response?.statusCode == 200) {
                    // Posted as sticky, so a subscriber that registers after this post still
                    // receives the event.
                    EventBus.getDefault().postSticky(SignedInEvent())
                    EventBus.getDefault().post(SessionStartedEvent())
                    startActivity(Intent(requireActivity(), SignInActivity::class.java))
                    // The new SignInActivity is started first, then the hosting activity is
                    // finished.
                    requireActivity().finish()
                } else {
                    showError(getString(R.string.try_again_later))
                }
            }
            it.onFailure { message, _ ->
                setLoading(false)
                showError(message)
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.trialButton.isEnabled = !loading
        binding.policyProgressbar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun showError(message: String) {
        // A fragment with no attached activity drops the error silently.
        val activity = activity ?: return
        activity.findViewById<View?>(android.R.id.content)?.let { view ->
            ViewBinders.showSnackBar(view, activity, SnackBarType.error, message, 4000)
        }
    }
}
