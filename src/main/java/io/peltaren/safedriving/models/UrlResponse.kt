package io.peltaren.safedriving.models

import app.base.ui.dialog.LocationPermissionCautionDialog

/**
 * The generated equals and copy cover only these three URLs, not inherited state.
 */
data class UrlResponse(

        var forgotPassword: String,
        var signUp: String,
        var signIn: String

) : LocationPermissionCautionDialog()
