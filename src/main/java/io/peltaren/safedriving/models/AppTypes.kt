/*
 * Pairs an app type string with a sign-in string; both are required and immutable.
 */
package io.peltaren.safedriving.models

data class AppTypes (
    val appType: String,
    val signIn : String

)
