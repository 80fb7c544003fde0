/*
 * Extends the SDK's O7ServiceResponse with three mutable, non-null strings for forgot-password,
 * sign-up and sign-in.
 */
package io.peltaren.safedriving.models

import io.peltaren.sdk.android.model.O7ServiceResponse

data class UrlResponse(

        var forgotPassword: String,
        var signUp: String,
        var signIn: String

) : O7ServiceResponse()
