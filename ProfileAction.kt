package app.profile.action

import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Profile

/**
 * States of the profile screen sent by [ProfileSharedViewModel].
 */
sealed class ProfileAction {
    class ShowLoadingAction(val isFullScreenLoad: Boolean) : ProfileAction()

    class ShowDataAction(val profile: O7Profile?) : ProfileAction()

    class ShowErrorAction(val error: String, val o7Error: O7Error?, val profile: O7Profile?) : ProfileAction()

    /** Asks the user to confirm the sign-out. */
    object ResetProfileAction : ProfileAction()
}
