/*
 * Wraps ApiService calls for user account data in two styles: blocking fetch methods that return a
 * response object, and suspend methods that report through an OnServerResponded callback switched
 * onto Dispatchers.Main. Each method builds a new ApiService, makes one request, and reads its
 * statusCode. Only on the expected success code (200, or 204 for the connected-vehicle add and
 * delete) does it cast the payload; other codes become an error or an empty result that carries
 * that status. Thrown exceptions, including failed casts, are logged and turned into a fallback:
 * 404 for the fetch responses, a bare O7Profile, or an O7Error with HTTP_UNAVAILABLE for
 * callbacks. The only shared state is the logger, so the methods can be called in any order.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import android.content.Context

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.model.O7AcquisitionOffer
import io.peltaren.sdk.android.model.O7Analytics
import io.peltaren.sdk.android.model.O7AnalyticsResponse
import io.peltaren.sdk.android.model.O7ConnectedVehicle
import io.peltaren.sdk.android.model.O7Consent
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7MyAccount
import io.peltaren.sdk.android.model.O7MyAccountResponse
import io.peltaren.sdk.android.model.O7Profile
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7UserPreference

import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

internal class UserApiAsync {
    /**
     * All methods log only the exception's toString(), so the log holds the type and message but
     * no stack trace.
     */
    private val logger = LoggerFactory.getLogger(UserApiAsync::class.java)

    /**
     * Blocking call. Any status comes back as given, with analytics left null unless the status is
     * 200. A thrown exception yields status 404 with null analytics, the same value that a real
     * 404 from the server would produce.
     */
    fun fetchAnalytics(context: Context): O7AnalyticsResponse {
        try {
            val response = ApiService().getAnalytics(context)
            val responseCode = response.statusCode
            var analytics: O7Analytics? = null
            if (response.statusCode == 200) {
                // If the payload is not an O7Analytics, this cast throws ClassCastException, which
                // the catch below turns into the 404 fallback.
                analytics = response.`object` as O7Analytics
            }
            return O7AnalyticsResponse(responseCode, analytics)
        } catch (e: Exception) {
            logger.error(e.toString())
        }
        // Reached only through the catch, because the try returns on every path that does not
        // throw.
        return O7AnalyticsResponse(404, null)
    }

    /**
     * This has no try/catch, so exceptions from sendFeedback reach the caller, and whatever
     * sendFeedback returns is discarded.
     */
    fun submitRequest(context: Context, type: Int, message: String?) {
        ApiService().sendFeedback(context, type, message)
    }

    /**
     * Same shape as fetchAnalytics. For example, status 401 gives O7MyAccountResponse(401, null),
     * while a thrown exception gives (404, null).
     */
    fun fetchMyAccount(context: Context): O7MyAccountResponse {
        try {
            val response = ApiService().getMyAccount(context)
            var account: O7MyAccount? = null

            val statusCode = response.statusCode

            if (response.statusCode == 200) {
                account = response.`object` as O7MyAccount
            }
            val myAccountResponse = O7MyAccountResponse(statusCode, account)
            return myAccountResponse
        } catch (e: Exception) {
            logger.error(e.toString())
        }
        return O7MyAccountResponse(404, null)
    }

    /**
     * Returns the profile itself as the result, with the HTTP status stored on it rather than in a
     * wrapper object. On a non-200 status the caller gets an empty O7Profile whose statusCode is
     * the server's code.
     */
    fun fetchProfile(context: Context): O7Profile {
        try {
            val response: O7ServiceResponse = ApiService().getProfile(context)
            val profile = when {
                response.statusCode == 200 -> response.`object` as O7Profile
                else -> O7Profile()
            }
            // This assignment comes after the branch so both outcomes carry the status. On 200 it
            // writes into the object taken from the response.
            profile.statusCode = response.statusCode
            return profile
        } catch (e: Exception) {
            logger.error(e.toString())
        }
        // This fallback never sets statusCode, so it keeps whatever default O7Profile's
        // constructor gives it.
        return O7Profile()
    }

    /**
     * The request runs on the caller's dispatcher, since only the callback dispatch switches to
     * Main. If the request, a cast, or the callback itself throws, the exception is logged and
     * onError gets HTTP_UNAVAILABLE.
     */
    suspend fun getConsents(context: Context, callback: OnServerResponded<List<O7Consent>, O7Error>) {
        try {
            var response = ApiService().getConsents(context)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    @Suppress("UNCHECKED_CAST")
                    callback.onSuccess(response.collection as List<O7Consent>)
                } else {
                    // Every non-200 status, including other 2xx codes, is treated as an error.
                    // ApiService sets no error object, so the error carries the status.
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            // The error is also sent through Main so that both onSuccess and onError reach the
            // callback on the same dispatcher.
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Sends the consent map and, on 200, hands back the server's list from response.collection
     * rather than the map that was passed in.
     */
    suspend fun saveConsents(context: Context, consents: HashMap<String, Boolean>, callback: OnServerResponded<List<O7Consent>, O7Error>) {
        try {
            var response = ApiService().setConsents(context, consents)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    @Suppress("UNCHECKED_CAST")
                    callback.onSuccess(response.collection as List<O7Consent>)
                } else {
                    // The safe cast yields null for a missing payload or one that is not an
                    // O7Error. For example, status 500 with no payload gives O7Error(500).
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Callback form of fetchAnalytics. A thrown exception reaches onError as O7Error(503) here,
     * where fetchAnalytics returns 404 instead. As in getConsents, a throw from onSuccess is also
     * caught and followed by onError.
     */
    suspend fun getAnalytics(context: Context, callback: OnServerResponded<O7Analytics, O7Error>) {
        try {
            var response = ApiService().getAnalytics(context)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response.`object` as O7Analytics)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Callback form of fetchMyAccount. On 200 the payload must be an O7MyAccount, or the cast
     * throws and onError gets HTTP_UNAVAILABLE.
     */
    suspend fun getMyAccount(context: Context, callback: OnServerResponded<O7MyAccount, O7Error>) {
        try {
            var response = ApiService().getMyAccount(context)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response.`object` as O7MyAccount)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * On success the whole O7ServiceResponse goes to onSuccess uncast, so this branch has no cast
     * that could throw.
     */
    suspend fun permitMapsNoAuth(context: Context, enabled: Boolean, callback: OnServerResponded<O7ServiceResponse, O7Error>) {
        try {
            var response = ApiService().setMapsFeature(context, enabled)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Same as permitMapsNoAuth, but it passes mapId so the request targets one map.
     */
    suspend fun permitMaps(context: Context, mapId: String, enabled: Boolean, callback: OnServerResponded<O7ServiceResponse, O7Error>) {
        try {
            var response = ApiService().configureMapFeature(context, mapId, enabled)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Updates the quote alert date and, on 200, expects the updated O7MyAccount as the payload.
     */
    suspend fun updateQuoteAlert(context: Context, date: Date, callback: OnServerResponded<O7MyAccount, O7Error>) {
        try {
            var response = ApiService().updateAccountQuoteAlertDate(context, date)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response.`object` as O7MyAccount)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Uses the V2 request, whose 200 payload must be an O7Profile rather than an O7MyAccount.
     * Picking the wrong one of these two methods makes the cast throw, and the callback then gets
     * O7Error(503).
     */
    suspend fun updateQuoteAlertForProfile(context: Context, date: Date, callback: OnServerResponded<O7Profile, O7Error>) {
        try {
            var response = ApiService().updateQuoteAlertDateV2(context, date)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response.`object` as O7Profile)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * On 200 the payload must be an O7AcquisitionOffer, and it is passed on as is.
     */
    suspend fun getAcquisitionOffer(context: Context, callback: OnServerResponded<O7AcquisitionOffer, O7Error>) {
        try {
            var response = ApiService().getAcquisitionOffer(context)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response.`object` as O7AcquisitionOffer)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * The response payload is ignored. Success is reported only as true, and nothing in this
     * method passes false to onSuccess.
     */
    suspend fun enableDiscount(context: Context, callback: OnServerResponded<Boolean, O7Error>) {
        try {
            var response = ApiService().activateDiscount(context)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(true)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Success here is 204 rather than 200. For example, a 200 reply goes to onError as
     * O7Error(200) unless its payload is an O7Error.
     */
    suspend fun addConnectedVehicles(context: Context, vehicles: List<O7ConnectedVehicle>, callback: OnServerResponded<Boolean, O7Error>) {
        try {
            var response = ApiService().insertConnectedVehicles(context, vehicles)
            withContext(Dispatchers.Main) {
                // A 204 response has no body to cast, so success is reported only as true.
                if (response.statusCode == 204) {
                    callback.onSuccess(true)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Also expects 204. Only the single vehicleId is sent, even though the method name is plural.
     */
    suspend fun deleteConnectedVehicles(context: Context, vehicleId: String, callback: OnServerResponded<Boolean, O7Error>) {
        try {
            var response = ApiService().deleteConnectedVehicle(context, vehicleId)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 204) {
                    callback.onSuccess(true)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * onSuccess receives the preference object returned by the server, not the instance passed in
     * as preferences.
     */
    suspend fun setUserPreferences(context: Context, preferences: O7UserPreference, callback: OnServerResponded<O7UserPreference, O7Error>) {
        try {
            var response = ApiService().setUserPreferences(context, preferences)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response.`object` as O7UserPreference)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Read counterpart of setUserPreferences, with the same payload type and the same status
     * rules.
     */
    suspend fun getUserPreferences(context: Context, callback: OnServerResponded<O7UserPreference, O7Error>) {
        try {
            var response = ApiService().getUserPreferences(context)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response.`object` as O7UserPreference)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }

    /**
     * Like the maps calls, this hands the full O7ServiceResponse to onSuccess, so the caller has
     * to pull the FAQ content out of it.
     */
    suspend fun getFAQ(context: Context, callback: OnServerResponded<O7ServiceResponse, O7Error>) {
        try {
            var response = ApiService().getFaq(context)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    callback.onSuccess(response)
                } else {
                    callback.onError(response.`object` as? O7Error ?: O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onError(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }

    }
}
