/*
 * Holds the first battery settings prompt. Each button dismisses this dialog before showing the
 * next one on the activity's fragment manager, so only one of them is on screen at a time.
 */
package io.peltaren.safedriving.batterysettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.ui.binding.DialogBatteryInitialConfigBinding

/**
 * First battery settings prompt: show me how opens [BatterySettingsDialog], find out here opens
 * [WhyBatterySettingsIsImportantDialog].
 */
class BatterySettingsInitialConfigurationDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the dialog framework attaches the returned root.
        val binding = DialogBatteryInitialConfigBinding.inflate(inflater, container, false)
        binding.showMeHowButton.setOnClickListener {
            dismiss()
            val dialog = BatterySettingsDialog()
            // Tells BatterySettingsDialog it comes from the initial setup and from this dialog, as
            // origin value 0.
            dialog.arguments = Bundle().apply {
                putBoolean("isFromInitialSetUp", true)
                putInt("comesFromScreen", DialogOrigin.FROM_INITIAL_CONFIGURATION_DIALOG.type)
            }
            dialog.show(requireActivity().supportFragmentManager, BatterySettingsDialog.COMPANION.tag)
        }
        binding.findOutHereLayout.setOnClickListener {
            dismiss()
            // Shown with no arguments.
            WhyBatterySettingsIsImportantDialog()
                .show(requireActivity().supportFragmentManager, WhyBatterySettingsIsImportantDialog.COMPANION.tag)
        }
        return binding.root
    }

    companion object {
        /**
         * Tag string for showing this dialog.
         */
        val tag = "BatterySettingsInitialConfigurationDialog"
    }
}
