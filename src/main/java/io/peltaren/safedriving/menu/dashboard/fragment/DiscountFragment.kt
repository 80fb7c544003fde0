/*
 * Builds the discount card once per view creation from the profile that ProfileCampaignViewModel
 * loads synchronously. Nothing observes later changes, so the card updates only when its view is
 * recreated. Both groups get the same percentage text, and exactly one of them is made visible.
 */
package io.peltaren.safedriving.menu.dashboard.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dashboard.viewmodel.ProfileCampaignViewModel
import app.ui.binding.DiscountFragmentBinding
import io.peltaren.safedriving.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dashboard card with the profile's maximum discount: the eligible variant when the profile's
 * discount offer can be taken up, the not-eligible one otherwise. A tap opens the discount info.
 */
class DiscountFragment : Fragment() {

    /**
     * Scoped to this fragment by Koin. It supplies both the profile and the activity class that a
     * tap opens.
     */
    private val campaignViewModel: ProfileCampaignViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DiscountFragmentBinding.inflate(inflater, container, false)
        val profile = campaignViewModel.loadProfile(requireContext())
        // A missing profile falls back to 0 and shows "0%". For example, a maxDiscount of 15 shows
        // "15%".
        val discount = "${profile?.maxDiscount ?: 0}%"
        // Comparing with true makes a null profile, offer or flag all count as not eligible.
        val eligible = profile?.discountOffer?.isEligible == true
        binding.groupEligibleForDiscount.visibility = if (eligible) View.VISIBLE else View.GONE
        binding.groupNotEligibleForDiscount.visibility = if (eligible) View.GONE else View.VISIBLE
        binding.eligibleDiscountValueTextView.text = discount
        binding.notEligibleDiscountValueTextView.text = discount
        binding.contentLayout.setOnClickListener {
            startActivity(Intent(requireActivity(), campaignViewModel.targetActivity))
            // Must follow startActivity to animate that transition: the new screen enters while
            // this one stays.
            requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }
        return binding.root
    }
}
