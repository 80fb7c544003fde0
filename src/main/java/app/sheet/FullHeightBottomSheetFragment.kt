package app.sheet

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.peltaren.safedriving.R

/**
 * Bottom sheets that always open expanded, and optionally fill the screen height.
 */
abstract class FullHeightBottomSheetFragment : BottomSheetDialogFragment() {

    open fun isFullHeight(): Boolean  = false

    // The sheets clear their cached views through this when their view is destroyed.
    open fun clearViewCache() {}

    /**
     * Null while the fragment has no context; a non-null context is assumed to be an Activity.
     */
    private fun getScreenHeight(): Int? {
        return (context as Activity?)?.let {
            val displayMetrics = DisplayMetrics()
            val windowManager = it.windowManager

            windowManager.defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
    }

    /**
     * The height only changes when both the screen height and existing layout params are
     * available; reassigning the params makes the view pick up the new height.
     */
    private fun setLayoutHeight(frameLayout: FrameLayout) {
        getScreenHeight()?.let { screenHeight ->
            frameLayout.layoutParams?.let { layoutParams ->
                layoutParams.height = screenHeight
                frameLayout.layoutParams = layoutParams
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog with it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The sheet's container view only exists once the dialog is shown, so the behavior is
        // configured here.
        dialog.setOnShowListener {
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { frameLayout ->
                BottomSheetBehavior.from(frameLayout).also { bottomSheetBehavior ->
                    // First we want to set the screen height into the layout
                    if(isFullHeight()) {
                        // The height is set before expanding so the expanded state uses the full
                        // height.
                        setLayoutHeight(frameLayout)
                    }
                    // Then we want to make sure that the bottomSheetBehavior skips the collapsed state
                    bottomSheetBehavior.skipCollapsed = true
                    // Finally we want to make sure that we always open the bottom sheet in the STATE_EXPANDED
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        // This lets the user dismiss the dialog by touching outside the
        // dialog view.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
