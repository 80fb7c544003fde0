/*
 * Pairs a response code with an account that may be null.
 */
package io.peltaren.sdk.android.model

data class O7MyAccountResponse(val responseCode: Int, val myAccount: O7MyAccount?)
