/*
 * Opens the profile's info link through openUrl on every click of the view it is attached to,
 * using the activity and profile captured at construction.
 */
package app.about.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.validation.openUrl
import io.peltaren.sdk.android.model.O7Profile

class InfoLinkClickListener(
    private val activity: FragmentActivity,
    private val profile: O7Profile
) : View.OnClickListener {

    override fun onClick(view: View) {
        openUrl(activity, profile.infoLink)
    }
}
