/*
 * Reads roadAssistantPhones from the application's runtime params once, when the view is created.
 * When they are present, each number is shown and bound to its own tap. When they are null, the
 * texts and listeners stay as the layout defines them.
 */
package io.peltaren.safedriving.menu.extramenuitems.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.ui.binding.RoadAssistanceBinding

import io.peltaren.safedriving.application.PeltaRenApplication

/**
 * The road assistance phone numbers from the runtime params; tapping one opens the dialer with it.
 */
class RoadAssistanceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RoadAssistanceBinding.inflate(inflater, container, false)
        val phones = PeltaRenApplication.getInstance().runtimeParams.roadAssistantPhones
        if (phones != null) {
            binding.freeOfChargeTextView.text = phones.freeOfCharge
            binding.fromAbroadTextView.text = phones.fromAbroad
            binding.freeOfChargeTextView.setOnClickListener { dial(phones.freeOfCharge) }
            binding.fromAbroadTextView.setOnClickListener { dial(phones.fromAbroad) }
        }
        return binding.root
    }

    private fun dial(number: String) {
        // ACTION_DIAL only fills the dialer with the "tel:" URI. The user still places the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }
}
