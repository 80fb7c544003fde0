/*
 * Runs an about screen that shows the app version and site type, links to contact, FAQ, feedback
 * and consents, and buttons to start or stop manual recording. When the view is created, the
 * fragment starts collecting the view model's actions, wires the clicks and then observes the
 * remote config's manual recording flag. Clicks go to the view model, which answers through
 * actionFlow. InitAction fills the labels and NavigateAction opens an activity. The binding is
 * shared state that exists only between onCreateView and onDestroyView.
 */
package app.about.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.config.AppHelpers
import app.core.validation.setSingleClickAction
import app.profile.action.Action
import app.profile.action.AboutViewModel
import app.remoteconfig.RemoteConfigViewModel
import app.ui.binding.AboutBinding
import io.peltaren.safedriving.R
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7SiteType
import kotlin.text.capitalize
import kotlinx.coroutines.flow.collect
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutFragment : Fragment() {

    /**
     * Null outside the view's lifetime, so each view access uses safe calls and does nothing once
     * the view is gone.
     */
    private var binding: AboutBinding? = null

    private val profileService by inject<RemoteConfigViewModel>()
    private val viewModel by viewModel<AboutViewModel>()

    /**
     * Returns quietly when detached; otherwise swaps the default transition for enter_in while the
     * current screen stays.
     */
    private fun navigateTo(screenClass: Class<*>) {
        val activity = activity ?: return
        startActivity(Intent(activity, screenClass))
        activity.overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }

    private fun observeRecording() {
        // The observer is bound to the view lifecycle, so it is removed with the view. Null values
        // leave the group unchanged. For example, develop=true and staging=false show the group on
        // a develop site and hide it on staging.
        profileService.manualRecording.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val context = context ?: return@Observer
                // Manual recording controls are only offered on non-production sites
                when (O7Settings.getSiteType(context)) {
                    O7SiteType.develop -> binding?.manualRecordingGroup?.apply {
                        visibility =
                            if (it.develop) View.VISIBLE
                            else View.GONE
                    }
                    O7SiteType.staging -> binding?.manualRecordingGroup?.apply {
                        visibility =
                            if (it.staging) View.VISIBLE
                            else View.GONE
                    }
                    O7SiteType.production -> binding?.manualRecordingGroup?.visibility = View.GONE
                    else -> return@Observer
                }
            }
        })
        // The flag is requested only after the observer is attached, so the observer handles
        // whatever value arrives.
        profileService.requestManualRecording()
    }

    private fun bindClickListeners() {
        val context = context ?: return
        viewModel.showAppInfo(context)

        binding?.contactUsTextView?.apply {
            // Contact visibility is decided once, when the listeners are bound.
            visibility = if (viewModel.hasContact(context)) View.VISIBLE else View.GONE
            setOnClickListener { viewModel.openContact() }
        }
        binding?.faqTextView?.setOnClickListener { viewModel.openFaq() }
        binding?.feedbackTextView?.setOnClickListener { viewModel.openFeedback() }
        binding?.termsAndConsentsTextView?.setOnClickListener { viewModel.openConsents() }
        // Both recording buttons use the context captured when the listeners were bound.
        binding?.startRecordingButton?.setSingleClickAction {
            O7SDK.getInstance(context).startRecording()
        }
        binding?.stopRecordingButton?.setSingleClickAction {
            O7SDK.getInstance(context).stopRecording()
        }
    }

    private fun observeState() {
        // Collection waits until the view reaches STARTED and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.actionFlow.collect {
                when(it) {
                    is Action.InitAction -> {
                        binding?.versionValueTextView?.text = AppHelpers.getVersionLabel()
                        // For example, "staging" is shown as "Staging".
                        binding?.siteValueTextView?.text = it.siteType.capitalize()
                        binding?.siteTypeGroup?.visibility = if (it.shouldShowSiteType) View.VISIBLE else View.GONE
                    }
                    is Action.NavigateAction -> navigateTo(it.screenClass)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return AboutBinding
            .inflate(
                inflater,
                container,
                false
            ).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Collection is launched before bindClickListeners calls showAppInfo.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        bindClickListeners()
        observeRecording()
    }

}
