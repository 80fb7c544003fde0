/*
 * Offers sign-in, token sign-in, expired-password reset and sign-out. The first three check on the
 * calling thread that O7SDK is initialized, then launch work on one shared IO-dispatcher scope.
 * That work creates a fresh AuthenticationApiAsync for each call and passes it the caller's
 * callback. Sign-out does not use the scope and runs synchronously on the caller's thread. A
 * single shared instance is handed out by getInstance.
 */
package io.peltaren.sdk.android.restapi

import android.content.Context
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.coroutineservices.AuthenticationApiAsync
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7SignInResponse
import io.peltaren.sdk.android.util.SDKHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class O7AuthenticationApi {

    /**
     * Shared by all three launched calls, and nothing in this class cancels it, so a request keeps
     * running after the method returns.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun signIn(context: Context?, userName: String?, password: String?, mapsVisible: Boolean, callback: OnServerResponded<O7SignInResponse, O7SignInResponse>) {
        // The check runs before launching, so a null context or an uninitialized SDK throws to the
        // caller, not inside the coroutine.
        if (!O7SDK.getInstance(context!!).isInitialized)
            throw SdkException("PeltaRen SDK is not initialized!")


        scope.launch {
             val authenticationApiAsync = AuthenticationApiAsync()
             // userName and password are forced non-null inside the coroutine, so a null value
             // throws there rather than at the call site.
             authenticationApiAsync.login(context, userName!!, password!!, mapsVisible, callback)
        }

    }

    fun magicTokenAuthentication(context: Context?, magicToken : String?, callback: OnServerResponded<O7SignInResponse, O7SignInResponse>){
        if (!O7SDK.getInstance(context!!).isInitialized)
            throw SdkException("PeltaRen SDK is not initialized!")

        scope.launch {
            val authenticationApiAsync = AuthenticationApiAsync()
            authenticationApiAsync.magicTokenAuthentication(context, magicToken!!, callback)
        }
    }

    fun resetExpiredPassword(context: Context?, oldPassword : String, newPassword : String, token : String, callback: OnServerResponded<O7ServiceResponse, O7Error>){
        if (!O7SDK.getInstance(context!!).isInitialized)
            throw SdkException("PeltaRen SDK is not initialized!")

        scope.launch {
            val authenticationApiAsync = AuthenticationApiAsync()
            authenticationApiAsync.resetExpiredPassword(context, oldPassword, newPassword, token, callback)
        }
    }

    /**
     * Calls ApiService.logout before SDKHelper.signOutFromSDK, with no initialization check.
     */
    fun signOut(context: Context) {
        ApiService.logout(context)
        SDKHelper.signOutFromSDK(context)
    }


    companion object {
        @Volatile
        private var instance: O7AuthenticationApi? = null

        @Synchronized
        fun getInstance(): O7AuthenticationApi {
            // Creates the instance on the first call, and @Synchronized makes concurrent first
            // calls receive the same object.
            return instance ?: O7AuthenticationApi().also { instance = it }
        }
    }
}
