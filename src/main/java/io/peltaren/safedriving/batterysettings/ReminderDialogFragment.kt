/*
 * Holds the reminder about battery settings. Both actions dismiss it; show me how then opens
 * BatterySettingsDialog marked as initial setup with the please-remember origin, on the activity's
 * fragment manager.
 */
package io.peltaren.safedriving.batterysettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.ui.binding.ReminderDialogBinding

/**
 * "Please remember" dialog shown after the battery settings were skipped: later closes it, show
 * me how opens [BatterySettingsDialog] again.
 */
class ReminderDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ReminderDialogBinding.inflate(inflater, container, false)
        // Dismissing is all that happens; nothing is saved for a later reminder here.
        binding.remindMeLaterTextView.setOnClickListener { dismiss() }
        binding.showMeHowButton.setOnClickListener {
            dismiss()
            val dialog = BatterySettingsDialog()
            dialog.arguments = Bundle().apply {
                putBoolean("isFromInitialSetUp", true)
                // Origin value 2 among the three DialogOrigin values.
                putInt("comesFromScreen", DialogOrigin.FROM_PLEASE_REMEMBER_DIALOG.type)
            }
            dialog.show(requireActivity().supportFragmentManager, BatterySettingsDialog.COMPANION.tag)
        }
        return binding.root
    }

    companion object {
        val tag = "ReminderDialogFragment"
    }
}
