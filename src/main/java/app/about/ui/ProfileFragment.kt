/*
 * Shows the user's profile and policy details and runs the quote flow. Results from the
 * fragment-scoped ProfileViewModel's profileLiveData go to bindProfile, which fills the user rows
 * and then calls bindPolicies. bindPolicies empties the policies container and adds either one row
 * per active policy or a single no-active-policies panel. The activity-scoped
 * ProfileSharedViewModel is used in both directions: true values on its loadingFlow make the
 * scoped view model refresh, and profile results are passed back to it. Offer results from
 * offerLiveData open a link, hand eligibility criteria to NotEligibleForOfferActivity through a
 * sticky EventBus post, or show a snackbar.
 */
package app.about.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.badge.BadgeManager
import app.config.DateFormatHelper
import app.config.AppHelpers
import app.config.TextSpans
import app.core.validation.AppFormatter
import app.core.validation.AppFormatter.isStringEmptyOrNull
import app.core.validation.DateFormatter
import app.core.validation.ViewBinders
import app.profile.action.ProfileSharedViewModel
import app.profile.action.ProfileViewModel
import app.sdk.error.SdkErrorType
import app.sdk.model.EligibilityCriteriaList
import app.ui.binding.ProfileFragmentBinding
import app.ui.listeners.ProfileCallback
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.AppActivationActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.menu.profile.activity.NotEligibleForOfferActivity
import io.peltaren.safedriving.menu.scorecard.activity.ShowSpecializedDiscountActivity
import io.peltaren.sdk.android.model.O7EligibilityCriteria
import io.peltaren.sdk.android.model.O7Profile
import io.peltaren.sdk.android.model.O7ProfilePolicy
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.slf4j.LoggerFactory
import kotlinx.coroutines.flow.collect

class ProfileFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every later use goes through safe
     * calls, so a LiveData or dialog callback that arrives after the view is gone changes nothing.
     */
    private var binding: ProfileFragmentBinding? = null
    private val logger = LoggerFactory.getLogger(ProfileFragment::class.java)

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance.
     */
    private val viewModel: ProfileSharedViewModel by activityViewModels()
    /**
     * Provided by Koin and scoped to this fragment, so its state lasts only as long as the
     * fragment does.
     */
    private val scopedViewModel: ProfileViewModel by viewModel()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfileFragmentBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the !! cannot fail.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared here to stop it holding the
        // destroyed view hierarchy.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so each new view registers a fresh set and
        // that set stops when the view is destroyed.
        observeViewModels()
        // Runs each time the view is created, always passing false.
        BadgeManager.INSTANCE.updateBadgeState(requireContext(), false)
    }

    /**
     * Observers
     */
    private fun observeViewModels() {
        // Called before the loadingFlow collector below starts.
        viewModel.hideLoading()

        // Observe loading flow from ProfileSharedViewModel
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection pauses while the view is below STARTED. Each true value asks the scoped
            // view model to refresh, and false values are ignored.
            viewModel.loadingFlow.collect { isLoading ->
                if (isLoading) {
                    // Trigger the refresh in this ViewModel
                    scopedViewModel.setRefreshTrigger(true);
                }
            }
        }

        // Both the success and the failure-with-data handlers pass the profile to the shared view
        // model and to bindProfile, so a failed fetch still shows whatever profile came with it.
        scopedViewModel.profileLiveData.observe(viewLifecycleOwner, { result ->
            result.onLoading {
                // Once the scoped load is under way, the shared loading state is hidden.
                viewModel.hideLoading()
                logger.debug("ProfileFragment > fetch O7Profile > onLoading > triggered")
            }

            // Observe success state
            result.onSuccess { profile ->
                viewModel.showProfile(profile)
                bindProfile(profile)
                logger.debug("ProfileFragment > fetch O7Profile > onSuccess > triggered")
            }

            // Observe failure state
            result.onFailureWithData { error, o7Error, profile ->
                logger.debug("ProfileFragment > fetch O7Profile > onFailureWithData > triggered")
                viewModel.showError(error, o7Error, profile)
                bindProfile(profile)
                // An SdkErrorType error is reported as a missing internet connection. Any other
                // error, null included, gets the generic try-again message.
                val errorMessage = if (o7Error is SdkErrorType) {
                    getString(R.string.no_internet_connection_message)
                } else {
                    getString(R.string.try_again_later)
                }
                showErrorSnackBar(errorMessage)
            }
        })
        // Observe the result of fetching the offer
        scopedViewModel.offerLiveData.observe(viewLifecycleOwner) { result ->
            result.onLoading {
                // Passing true disables the quote button and shows its progress bar at half
                // opacity.
                setQuoteButtonLoading(true)
            }

            // Observe success state
            result.onSuccess { offer ->
                setQuoteButtonLoading(false)

                // A successful result with a null offer means the user is not eligible, and only
                // an info snackbar is shown.
                if(offer == null) {
                    showInfoSnackBar(getString(R.string.not_eligible))
                } else {
                    val link = offer.offerLink
                    val criteria = offer.o7EligibilityCriteriaList

                    // A non-empty offer link wins and opens in an external app. Eligibility
                    // criteria are used only when there is no link. With neither, nothing happens
                    // beyond re-enabling the button.
                    if (!String.isStringEmptyOrNull(link)) {
                        AppHelpers.openUrlExternally(activity, link)

                    } else if (criteria != null && criteria.size > 0) {
                        // Post the criteria to EventBus (sticky, read once the activity is open)
                        EventBus.getDefault().postSticky(EligibilityCriteriaList(criteria as ArrayList<O7EligibilityCriteria>))

                        // The criteria are posted before this start call, so they are already held
                        // on the bus when NotEligibleForOfferActivity opens.
                        val startNotEligibleActivity =
                            Intent(PeltaRenApplication.getInstance(), NotEligibleForOfferActivity::class.java)
                        startActivity(startNotEligibleActivity)
                        // The transition is applied only while the fragment is still attached,
                        // because requireActivity throws when it is not.
                        if (activity != null) {
                            requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay)
                        }
                    }
                }
            }

            // Observe failure state
            result.onFailure { error, _ ->
                setQuoteButtonLoading(false)
                // The failure message is shown as given. An empty message is dropped by
                // showErrorSnackBar.
                showErrorSnackBar(error)
            }
        }
    }

    /**
     * Called from the activate button in the no-active-policies panel. It uses the same slide-up
     * transition as the other screens this fragment opens.
     */
    private fun openAppActivation() {
        val offerIntent = Intent(activity, AppActivationActivity::class.java)
        startActivity(offerIntent)
        activity?.overridePendingTransition(R.anim.slide_up, R.anim.stay)
    }

    /**
     * Called from an active policy's renew button when the discount info link string resource is
     * not empty.
     */
    private fun openSpecializedDiscount() {
        val offerIntent = Intent(activity, ShowSpecializedDiscountActivity::class.java)
        startActivity(offerIntent)
        activity?.overridePendingTransition(R.anim.slide_up, R.anim.stay)
    }


    /**
     * The dialog is shown under the activity's fragment manager. The listener set afterwards
     * rebinds any profile the dialog returns through the same bindProfile path as a fetched
     * result.
     */
    private fun showQuoteNotificationDialog() {
        val quoteNotificationDialogFragment = QuoteNotificationDialogFragment()
        quoteNotificationDialogFragment.show(
            requireActivity().supportFragmentManager,
            "quoteNotificationDialogFragment"
        )

        quoteNotificationDialogFragment.setRefreshListener(object : ProfileCallback {
            override fun onProfileReceived(account: O7Profile) {
                bindProfile(account)
            }
        })
    }

    /**
     * Used by the policy rows. A null value sets empty text, and a null or blank value hides the
     * group. For example, "  " is set as the text but its row is hidden.
     */
    private fun setOptionalText(
        value: String?,
        textView: TextView?,
        group: Group?
    ) {
        textView?.text = value ?: ""
        group?.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Empty messages are dropped. The snackbar attaches to the activity's content view for 4000
     * ms, and nothing is shown when the fragment is detached.
     */
    private fun showErrorSnackBar(message: String) {
        if (String.isStringEmptyOrNull(message)) return

        activity?.apply {
            val rootView = findViewById<View>(android.R.id.content)
            rootView?.let {
                ViewBinders.showSnackBar(
                    it,
                    requireActivity(),
                    SnackBarType.error,
                    message,
                    4000
                )
            }
        }
    }

    // Function to show or hide loading based on the fetch state
    private fun setQuoteButtonLoading(state: Boolean) {
        // Disable the button when loading starts, and enable it when loading ends
        view?.findViewById<Button>(R.id.getAQuoteButton)?.isEnabled = !state
        // Both views are looked up in the current fragment view. If either one is not in the view
        // tree, its update is skipped.
        view?.findViewById<ProgressBar>(R.id.getAQuoteProgressBar)?.apply {
            alpha = if (state) 0.5f else 1.0f  // Adjust opacity depending on the fetch state
            visibility = if (state) View.VISIBLE else View.GONE
        }
    }

    /**
     * Works the same way as showErrorSnackBar but uses the info style and shows for 3000 ms.
     */
    private fun showInfoSnackBar(message: String) {
        if (String.isStringEmptyOrNull(message)) return

        activity?.apply {
            val rootView = findViewById<View>(android.R.id.content)
            rootView?.let {
                ViewBinders.showSnackBar(
                    it,
                    requireActivity(),
                    SnackBarType.info,
                    message,
                    3000
                )
            }
        }
    }

    /**
     * A null profile leaves every row as it was, so a failure without data keeps the last profile
     * on screen.
     */
    private fun bindProfile(profile: O7Profile?) {
        if(profile == null) {
            return
        }

        // A missing identifier shows an empty name, but unlike the rows below, the name row is
        // never hidden.
        binding?.profileNameTextView?.text = profile.userInfo?.identifier ?: ""

        // The registration date is converted from the pattern with milliseconds and zone offset to
        // day/month/year. A missing date, or an empty formatter result, hides the row.
        val formattedDate = profile.userInfo?.registrationDate?.let {
            DateFormatter.instance.formatDateString(
                it, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"
            )
        } ?: ""
        if (formattedDate.isNotEmpty()) {
            binding?.registrationDateValueTextView?.text = formattedDate
            binding?.registrationDateGroup?.visibility = View.VISIBLE
        } else {
            binding?.registrationDateValueTextView?.text = ""
            binding?.registrationDateGroup?.visibility = View.GONE
        }


        // The flag is turned into a string, so only true reads as "yes" and any other value, such
        // as false, reads as "no". A null flag hides the row.
        val trial = profile.userInfo?.isTrial?.toString() ?: ""
        if (trial.isNotEmpty()) {
            binding?.trialValueTextView?.text = if (trial == "true") getString(R.string.yes) else getString(R.string.no)
            binding?.trialGroup?.visibility = View.VISIBLE
        } else {
            binding?.trialValueTextView?.text = ""
            binding?.trialGroup?.visibility = View.GONE
        }


        // Converted and shown or hidden the same way as the registration date.
        val trialEndDate = profile.userInfo?.trialEndDate?.let {
            DateFormatter.instance.formatDateString(
                it, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"
            )
        } ?: ""
        if (trialEndDate.isNotEmpty()) {
            binding?.trialEndValueTextView?.text = trialEndDate
            binding?.trialEndGroup?.visibility = View.VISIBLE
        } else {
            binding?.trialEndValueTextView?.text = ""
            binding?.trialEndGroup?.visibility = View.GONE
        }


        // A missing or empty fleet name hides the fleet row.
        val fleet = profile.userInfo?.fleetName ?: ""
        if (fleet.isNotEmpty()) {
            binding?.fleetValueTextView?.text = fleet
            binding?.fleetGroup?.visibility = View.VISIBLE
        } else {
            binding?.fleetValueTextView?.text = ""
            binding?.fleetGroup?.visibility = View.GONE
        }

        // Policies are rebuilt on every bind, including the rebind triggered by the notification
        // dialog.
        bindPolicies(profile);
    }


    private fun bindPolicies(profile: O7Profile) {
        // True only when the list is non-null and has at least one entry.
        val policiesFound = !profile.policies.isNullOrEmpty()

        val isProfileValid = scopedViewModel.isProfileVerified(profile)

        val policyContainer = binding?.policiesContainerLinearLayout ?: return
        // The group is hidden and the container emptied first, so repeated binds do not stack old
        // views. The group becomes visible again only when a panel or row is added.
        binding?.policiesGroup?.visibility = View.GONE

        policyContainer.removeAllViews()

        // check discountOffer and policies
        if (profile.discountOffer != null && (policiesFound || isProfileValid)) {
            // Nothing is shown without a discountOffer, or when there are no policies and the
            // profile is not verified. For example, with an offer, no policies and a verified
            // profile, the no-active-policies panel is built, with the activate action if
            // isProfileEligible returns true.
            if (policiesFound) {
                // Active policies found, show them
                bindActivePolicies(profile);
            } else {
                val isEligibleForQuickDiscount = scopedViewModel.isProfileEligible(profile)
                bindNoActivePolicies(profile, isEligibleForQuickDiscount);
            }
        }
    }

    /**
     * showRenewButton chooses between the activate action and the quote action for the panel's
     * button.
     */
    private fun bindNoActivePolicies(profile: O7Profile, showRenewButton: Boolean) {
        // This local shadows the activity property, so the method returns early when the fragment
        // is detached.
        val activity = activity ?: return
        val policyContainer = binding?.policiesContainerLinearLayout ?: return
        val quoteNotification = profile.quoteNotification
        val alertDate: String? = quoteNotification?.alertDate

        // Inflated without being attached; the panel is added to the container only after it is
        // fully set up.
        val policyView =
            LayoutInflater.from(activity).inflate(R.layout.layout_no_active_policies, policyContainer, false)

        // Info link
        val infoLink = profile.infoLink
        // infoGroup belongs to the fragment binding, not to the panel, so its visibility is
        // updated only on this path. Its click listener is attached even when the group is hidden.
        binding?.infoGroup?.visibility = if(!infoLink.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding?.infoGroup?.let { AppFormatter.setAllOnClickListener(it, InfoLinkClickListener(activity, profile)) }

        // Notification is set on profile
        if (!alertDate.isNullOrEmpty()) {
            // Hide notificationScheduleLaterTextView
            val notificationScheduleLaterView = policyView.findViewById<TextView>(R.id.notificationScheduleLaterTextView)
            // One of three cases applies. A non-empty alert date shows the schedule group with
            // that date. A notification without a date shows the schedule-later prompt. No
            // notification hides both.
            notificationScheduleLaterView?.visibility = View.GONE

            // Show the notificationScheduleGroup Textview
            policyView.findViewById<androidx.constraintlayout.widget.Group>(R.id.notificationScheduleGroup)
                ?.apply {
                visibility = View.VISIBLE
                // Tapping the schedule group opens the notification dialog, and the dialog's
                // result rebinds the profile.
                AppFormatter.setAllOnClickListener(this) {
                    showQuoteNotificationDialog()
                }
            }

            // Now display appropriate notification date text
            policyView.findViewById<TextView>(R.id.notificationScheduleValueTextView)?.apply {
                // The alert date is parsed with the same pattern as the other dates, formatted as
                // day and month, then upper-cased in the default locale. A null formatter result
                // leaves the text null.
                val scheduleTextValue = DateFormatHelper.instance.formatDayAndMonth(
                    activity,
                    DateFormatter.instance.parseDate(alertDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                )
                text = scheduleTextValue?.uppercase(java.util.Locale.getDefault())
            }
        } else if (profile.quoteNotification != null) {
            policyView.findViewById<Group>(R.id.notificationScheduleGroup)?.visibility = View.GONE

            // Show the notificationScheduleLaterTextView TextView
            policyView.findViewById<TextView>(R.id.notificationScheduleLaterTextView)?.apply {
                visibility = View.VISIBLE
                TextSpans.applyColoredSpan(
                    this,
                    getString(R.string.not_right_time),
                    getString(R.string.schedule_later),
                    ContextCompat.getColor(context, R.color.highlight)
                )
                // The schedule-later prompt opens the same dialog as the schedule group.
                setOnClickListener { showQuoteNotificationDialog() }
            }
        } else {
            policyView.findViewById<Group>(R.id.notificationScheduleGroup)?.visibility = View.GONE

            // Hide the notificationScheduleLaterTextView TextView
            policyView.findViewById<TextView>(R.id.notificationScheduleLaterTextView)?.visibility = View.GONE
        }

        // Setup quotation button
        policyView.findViewById<Button>(R.id.getAQuoteButton)?.apply {
            // Eligible profiles get the activate action. Otherwise the button triggers a profile
            // refresh when an offer exists and is hidden when there is none.
            if (showRenewButton) {
                // Activation button
                setText(R.string.activate_ubi)
                setOnClickListener { openAppActivation() }
            } else {
                if (profile.discountOffer == null) {
                    visibility = View.GONE
                }
                else {
                    setOnClickListener { fetchProfile() }
                }
            }
        }

        // The panel is added to the container before the policies group is made visible.
        policyContainer.addView(policyView)
        binding?.policiesGroup?.visibility = View.VISIBLE
    }

    /**
     * Called by the quote button; all it does is call refresh on the scoped view model.
     */
    private fun fetchProfile() {
        scopedViewModel.refresh()
    }

    /**
     * Adds one row per policy, in list order. A null policy list produces no rows and leaves the
     * group hidden.
     */
    private fun bindActivePolicies(profile: O7Profile) {
        val activity = activity ?: return
        val policyContainer = binding?.policiesContainerLinearLayout ?: return
        val policies: List<O7ProfilePolicy> = profile.policies?.toList() ?: emptyList()

        val inflater = LayoutInflater.from(activity)
        for (policy in policies) {
            val policyView = inflater.inflate(R.layout.layout_policy_item, policyContainer, false)

            // Renew button setup
            val discountOffer = policy.discountOffer
            val discountLink = discountOffer?.link

            val button = policyView.findViewById<Button>(R.id.renewButton)
            // The renew button is visible only when the policy's offer is eligible and has a
            // non-blank link.
            button?.visibility = if (discountOffer?.isEligible == true && !discountLink.isNullOrBlank())
                View.VISIBLE else View.GONE
            button?.setOnClickListener {
                // If the discount info link string resource is non-empty, the specialized discount
                // screen opens. Otherwise the policy's own discount link opens externally.
                val infoLink = activity.getString(R.string.discount_infoLink_prod)
                if (infoLink.isNotEmpty()) {
                    openSpecializedDiscount()
                } else {
                    AppHelpers.openUrlExternally(activity, discountLink)
                }
            }

            // Vehicle Name
            policyView.findViewById<TextView>(R.id.vehicleNameTextView)?.let {
                val vehicleInfo = policy.vehicleInfo
                // The name comes from AppFormatter's getValueFormatted. A policy without vehicle
                // info gets empty text and a hidden view.
                val vehicleName: CharSequence? = if (vehicleInfo == null) "" else with(AppFormatter) { vehicleInfo.getValueFormatted() }
                it.text = vehicleName
                it.visibility = if (policy.vehicleInfo != null) View.VISIBLE else View.GONE
            }

            // Policy Number
            setOptionalText(
                policy.contractNo,
                policyView.findViewById(R.id.policyNumberValueTextView),
                policyView.findViewById(R.id.policyNumberGroup)
            )

            // Type
            setOptionalText(
                policy.type,
                policyView.findViewById(R.id.typeValueTextView),
                policyView.findViewById(R.id.typeGroup)
            )

            // Duration
            setOptionalText(
                policy.term,
                policyView.findViewById(R.id.durationValueTextView),
                policyView.findViewById(R.id.durationGroup)
            )

            // Start
            val startString = policy.startDate?.let {
                // Formatted as day/month/year. A null start date stays null, which setOptionalText
                // turns into a hidden row.
                DateFormatter.instance.formatDateString(
                    it, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy"
                )
            }
            setOptionalText(
                startString,
                policyView.findViewById(R.id.startValueTextView),
                policyView.findViewById(R.id.startGroup)
            )

            // End
            val endString = policy.endDate?.let {
                // Unlike the start date, the end date also keeps the hour and minute.
                DateFormatter.instance.formatDateString(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    "dd/MM/yyyy, HH:mm"
                )
            }
            setOptionalText(
                endString,
                policyView.findViewById(R.id.endValueTextView),
                policyView.findViewById(R.id.endGroup)
            )

            policyContainer.addView(policyView)
            // The group is shown after each row is added, so it is visible as soon as any policy
            // has been added.
            binding?.policiesGroup?.visibility = View.VISIBLE
        }
    }
}
