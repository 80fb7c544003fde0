/*
 * Turns backend JSON into the SDK's model objects and builds the JSON body for sign-in. All logic
 * sits in the companion object. Its public functions take an OkHttp Response, a raw string, or an
 * already parsed JSONObject or JSONArray, and they share private helpers. Nearly every field read
 * goes through hasValue, so absent or null-like values leave the model's defaults in place. Most
 * failures, JSONException above all, are caught inside each public function and logged or printed,
 * so callers get a partly filled object, a shorter list, or null for the nullable results instead
 * of an exception. parseAuthResponse passes successful bodies to parseSessionResponse, which also
 * writes settings to preference stores and notifies the SDK broadcast receiver.
 */
package io.peltaren.sdk.android.internal.parser

import android.content.Context

import com.google.android.gms.maps.model.LatLng

import okhttp3.Response
import okhttp3.ResponseBody

import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7MapEventIntensity
import io.peltaren.sdk.android.enumeration.O7Operator
import io.peltaren.sdk.android.enumeration.O7PromoCodeEventType
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode
import io.peltaren.sdk.android.enumeration.O7TripRejectionReason
import io.peltaren.sdk.android.enumeration.O7WeatherCondition
import io.peltaren.sdk.android.internal.network.ApiResponse
import io.peltaren.sdk.android.internal.network.Payload
import io.peltaren.sdk.android.internal.network.Session
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import io.peltaren.sdk.android.internal.request2.SessionPreferences
import io.peltaren.sdk.android.model.AwardType
import io.peltaren.sdk.android.model.DriverAward
import io.peltaren.sdk.android.model.DriverStats
import io.peltaren.sdk.android.model.Execution
import io.peltaren.sdk.android.model.Links
import io.peltaren.sdk.android.model.O7AcquisitionOffer
import io.peltaren.sdk.android.model.O7AnalyticsOverview
import io.peltaren.sdk.android.model.O7AppUpdatesPOJO
import io.peltaren.sdk.android.model.O7CampaignInfo
import io.peltaren.sdk.android.model.O7Challenge
import io.peltaren.sdk.android.model.O7ChallengeAward
import io.peltaren.sdk.android.model.O7ChallengeExecution
import io.peltaren.sdk.android.model.O7ChallengeObjective
import io.peltaren.sdk.android.model.O7ChallengeObjectiveType
import io.peltaren.sdk.android.model.O7ChallengeState
import io.peltaren.sdk.android.model.O7ChallengeStatus
import io.peltaren.sdk.android.model.O7ChallengeType
import io.peltaren.sdk.android.model.O7Code
import io.peltaren.sdk.android.model.O7Compare
import io.peltaren.sdk.android.model.O7Competition
import io.peltaren.sdk.android.model.O7CompetitionAward
import io.peltaren.sdk.android.model.O7CompetitionStatus
import io.peltaren.sdk.android.model.O7CompetitionUserStatus
import io.peltaren.sdk.android.model.O7ConnectedVehicle
import io.peltaren.sdk.android.model.O7Consent
import io.peltaren.sdk.android.model.O7ConsentLabel
import io.peltaren.sdk.android.model.O7DiscountOffer
import io.peltaren.sdk.android.model.O7DriverState
import io.peltaren.sdk.android.model.O7EligibilityCriteria
import io.peltaren.sdk.android.model.O7EligibilityCriteriaParam
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7FeaturesConfiguration
import io.peltaren.sdk.android.model.O7ForgetNonDriverTrips
import io.peltaren.sdk.android.model.O7Links
import io.peltaren.sdk.android.model.O7LogConfig
import io.peltaren.sdk.android.model.O7Logo
import io.peltaren.sdk.android.model.O7MapDetails
import io.peltaren.sdk.android.model.O7MapPoint
import io.peltaren.sdk.android.model.O7MapPointPreview
import io.peltaren.sdk.android.model.O7Message
import io.peltaren.sdk.android.model.O7MetadataSignIn
import io.peltaren.sdk.android.model.O7Metric
import io.peltaren.sdk.android.model.O7MyAccount
import io.peltaren.sdk.android.model.O7Nubie
import io.peltaren.sdk.android.model.O7Performance
import io.peltaren.sdk.android.model.O7PerformanceBar
import io.peltaren.sdk.android.model.O7PerformanceChart
import io.peltaren.sdk.android.model.O7Policy
import io.peltaren.sdk.android.model.O7Profile
import io.peltaren.sdk.android.model.O7ProfilePolicy
import io.peltaren.sdk.android.model.O7PromoCode
import io.peltaren.sdk.android.model.O7PromoCodeEvent
import io.peltaren.sdk.android.model.O7PromoCodeLinks
import io.peltaren.sdk.android.model.O7QuoteNotification
import io.peltaren.sdk.android.model.O7Retailer
import io.peltaren.sdk.android.model.O7Route
import io.peltaren.sdk.android.model.O7FenviVio
import io.peltaren.sdk.android.model.O7FenviVioCampaign
import io.peltaren.sdk.android.model.O7FenviVioTransaction
import io.peltaren.sdk.android.model.O7FenviVioTransactionInfo
import io.peltaren.sdk.android.model.O7FenviVioTripInfo
import io.peltaren.sdk.android.model.O7FenviVioVoucher
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7Trip
import io.peltaren.sdk.android.model.O7TripHighLight
import io.peltaren.sdk.android.model.O7TripHighlightMetric
import io.peltaren.sdk.android.model.O7TripMap
import io.peltaren.sdk.android.model.O7Usage
import io.peltaren.sdk.android.model.O7UsageBar
import io.peltaren.sdk.android.model.O7UsageChart
import io.peltaren.sdk.android.model.O7UserInfo
import io.peltaren.sdk.android.model.O7UserPreference
import io.peltaren.sdk.android.model.O7VehicleInfo
import io.peltaren.sdk.android.model.O7VoucherRedemption
import io.peltaren.sdk.android.model.O7Weather
import io.peltaren.sdk.android.model.O7WeatherInfo
import io.peltaren.sdk.android.util.DateUtil
import io.peltaren.sdk.android.util.PeltaRenHelper
import io.peltaren.sdk.android.util.PreferencesHelper

import java.io.IOException
import java.util.logging.Level

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.LoggerFactory

/**
 * Has no instance members. Every function lives in the companion object named INSTANCE, so Kotlin
 * callers write ResponseParser.parseTrip(...) and Java callers go through ResponseParser.INSTANCE.
 */
internal class ResponseParser {

    companion object INSTANCE {
        /**
         * Shared by all parse functions. Severity differs per function: some failures go to debug,
         * some to error, and parseTrip and parseMessage print stack traces instead of using this
         * logger.
         */
        private val logger = LoggerFactory.getLogger(ResponseParser::class.java)

        /**
         * Function to check if a JSON key is not [null] or [Null]
         * @param {JSONObject} json
         * @param {String} key
         * @return {Boolean}
         */
        private fun hasValue(json: JSONObject, key: String): Boolean {
            // Counts a key as present only when it exists, is not JSON null and is not one of the
            // three exact strings "null", "Null" or "NULL". For example, {"k":"NULL"} gives false,
            // while {"k":"nUll"}, {"k":0} and {"k":false} give true. The comparison uses equals,
            // so only exact String matches are rejected.
            try {
                return json.has(key) && 
                       !json.isNull(key) && 
                       json.get(key) != "null" &&
                       json.get(key) != "Null" &&
                       json.get(key) != "NULL"
            } catch (e: JSONException) {
                // Any JSONException here makes the key count as absent, so callers skip the field
                // rather than fail.
                logger.debug(e.toString(), e)
            }
            return false
        }

        /**
         * Parse insurance policies
         * @param {JSONArray} jsonArray
         * @return {ArrayList<O7ProfilePolicy>}
         */
        @Throws(JSONException::class)
        private fun parsePolicies(jsonArray: JSONArray): ArrayList<O7ProfilePolicy> {
            // Declares JSONException and has no catch of its own. One malformed policy entry, such
            // as an element that is not an object, aborts the whole list. The exception reaches
            // parseProfile, which catches it and leaves profile.policies unset while keeping
            // fields parsed before it.
            val list: ArrayList<O7ProfilePolicy> = ArrayList()
            val length = jsonArray.length()
            for(i in 0 until length) {
                val jsonPolicy = jsonArray.getJSONObject(i)
                val policy = O7ProfilePolicy()
                if(hasValue(jsonPolicy, "id")) {
                    policy.id = jsonPolicy.getString("id")
                }
                if(hasValue(jsonPolicy, "contractNo")) {
                    policy.contractNo = jsonPolicy.getString("contractNo")
                }
                if(hasValue(jsonPolicy, "type")) {
                    policy.type = jsonPolicy.getString("type")
                }
                if(hasValue(jsonPolicy, "term")) {
                    policy.term = jsonPolicy.getString("term")
                }
                if(hasValue(jsonPolicy, "startDate")) {
                    policy.startDate = jsonPolicy.getString("startDate")
                }
                if(hasValue(jsonPolicy, "endDate")) {
                    policy.endDate = jsonPolicy.getString("endDate")
                }
                // An O7VehicleInfo is attached whenever the key holds a value, even when
                // manufacturer and model are both missing. The policy then carries an empty
                // vehicle info rather than none.
                if(hasValue(jsonPolicy, "vehicleInfo")) {
                    val vehicleInfo = O7VehicleInfo()
                    val jsonVehicleInfo = jsonPolicy.getJSONObject("vehicleInfo")
                    if(hasValue(jsonVehicleInfo, "manufacturer")) {
                        vehicleInfo.manufacturer = jsonVehicleInfo.getString("manufacturer")
                    }
                    if(hasValue(jsonVehicleInfo, "model")) {
                        vehicleInfo.model = jsonVehicleInfo.getString("model")
                    }
                    policy.vehicleInfo = vehicleInfo
                }
                // parseDiscountOffer swallows its own errors, so a bad id or link never ends the
                // policy loop. getJSONObject can still throw here if discountOffer is not an
                // object.
                if(hasValue(jsonPolicy, "discountOffer")) {
                    val jsonDiscountOffer = jsonPolicy.getJSONObject("discountOffer")
                    val discountOffer = parseDiscountOffer(jsonDiscountOffer)
                    policy.discountOffer = discountOffer
                }
                list.add(policy)
            }
            return list
        }

        /**
         * Parse key-value map
         * @param jsonArray
         * @return Linked Hash Map
         */
        private fun parseKeyValueMap(jsonArray: JSONArray): LinkedHashMap<String, Any>{
            // Builds an insertion-ordered map from an array of {"key":…, "value":…} objects.
            // Values keep their raw JSON type (String, number, Boolean, JSONObject and so on). If
            // a key repeats, the later value replaces the earlier one but keeps the first entry's
            // position. Entries with no key are stored under the empty string, so two keyless
            // entries collapse into one holding the last value.
            val map: LinkedHashMap<String, Any> = LinkedHashMap()
            val length = jsonArray.length()
            for(i in 0 until length) {
                // Each element has its own try, so a non-object or otherwise bad element is logged
                // without a stack trace and skipped while the rest are still read.
                try {
                    val jsonKeyValue = jsonArray.getJSONObject(i)
                    var key:String = ""
                    if(hasValue(jsonKeyValue, "key")) {
                        key = jsonKeyValue.getString("key")
                    }
                    var value: Any? = null
                    if(hasValue(jsonKeyValue, "value")) {
                        value = jsonKeyValue.get("value")
                    }
                    // Values that hasValue rejects are dropped instead of stored as null. For
                    // example, [{"key":"a","value":"null"}] gives an empty map.
                    if(value != null) {
                        map[key] = value
                    }
                }catch (e:Exception){
                    logger.error(e.toString())
                }
            }
            return map
        }

        /**
         * Parse metric
         * @param jsonObject
         * @return O7Metric
         */
        private fun parseMetric(jsonObject: JSONObject): O7Metric {
            // Fills score, percentage, avg and msg in that order. A JSONException, such as
            // "score":"abc", stops at that field and leaves the later ones at their defaults.
            // getInt truncates fractions, so "perc":33.8 becomes 33.
            val metric = O7Metric()
            try {
                if (hasValue(jsonObject, "score")) {
                    metric.score = jsonObject.getInt("score")
                }
                if (hasValue(jsonObject, "perc")) {
                    // The JSON key is "perc", but the value is stored in the percentage property.
                    metric.percentage = jsonObject.getInt("perc")
                }
                if (hasValue(jsonObject, "avg")) {
                    metric.avg = jsonObject.getInt("avg")
                }
                if (hasValue(jsonObject, "msg")) {
                    metric.msg = jsonObject.getString("msg")
                }
            } catch (e: JSONException) {
                logger.debug(e.toString(), e)
            }
            return metric
        }

        /**
         * Parse list of eligibilty criteria
         * @param jsonObject
         * @return List of O7EligibilityCriteria
         */
        @Throws(JSONException::class)
        private fun parseEligibilityCriteria(jsonObject: JSONObject): List<O7EligibilityCriteria> {
            // Takes the parent object and reads its "eligibilityCriteria" array itself. When that
            // key is missing or null-like it returns an empty list. It throws on a malformed
            // entry, and the callers parseCampaignInfo and parseAcquisitionOffer catch that and
            // assign the list only when it is non-empty.
            val list = ArrayList<O7EligibilityCriteria>()
            if (hasValue(jsonObject, "eligibilityCriteria")) {
                val jsonArray = jsonObject.getJSONArray("eligibilityCriteria")
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val eligibilityCriteria = O7EligibilityCriteria()
                    val jsonEligibilityCriteria = jsonArray.getJSONObject(i)
                    if (hasValue(jsonEligibilityCriteria, "title")) {
                        eligibilityCriteria.title = jsonEligibilityCriteria.getString("title")
                    }
                    if (hasValue(jsonEligibilityCriteria, "message")) {
                        eligibilityCriteria.message = jsonEligibilityCriteria.getString("message")
                    }
                    if (hasValue(jsonEligibilityCriteria, "achieved")) {
                        eligibilityCriteria.isAchieved = jsonEligibilityCriteria.getBoolean("achieved")
                    }
                    // Every param element is added even if name or value is missing, so the params
                    // list has as many entries as the JSON array, and unfilled fields stay at
                    // their defaults.
                    if (hasValue(jsonEligibilityCriteria, "params")) {
                        val paramsArray = jsonEligibilityCriteria.getJSONArray("params")
                        val params = ArrayList<O7EligibilityCriteriaParam>()
                        val paramsLength = paramsArray.length()
                        for (k in 0 until paramsLength) {
                            val param = O7EligibilityCriteriaParam()
                            val paramJSON = paramsArray.getJSONObject(k)
                            if (hasValue(paramJSON, "name")) {
                                param.name = paramJSON.getString("name")
                            }
                            if (hasValue(paramJSON, "value")) {
                                param.value = paramJSON.getString("value")
                            }
                            params.add(param)
                        }
                        eligibilityCriteria.o7EligibilityCriteriaParams = params
                    }
                    list.add(eligibilityCriteria)
                }
            }
            return list
        }

        /**
         * Parse single challenge objective
         * @param jsonObject
         * @return O7ChallengeObjective
         */
        private fun parseChallengeObjective(jsonObject: JSONObject): O7ChallengeObjective{
            // current and target are read as doubles. operator stores whatever O7Operator.from
            // returns. type is assigned only when O7ChallengeObjectiveType.from returns non-null,
            // so an unknown type string keeps the model's default. A JSONException stops at the
            // failing field, and the partly filled objective is still returned.
            val challengeObjective = O7ChallengeObjective()
            try {
                if (hasValue(jsonObject, "current")) {
                    challengeObjective.current = jsonObject.getDouble("current")
                }
                if (hasValue(jsonObject, "target")) {
                    challengeObjective.target = jsonObject.getDouble("target")
                }
                if (hasValue(jsonObject, "operator")) {
                    val operator = jsonObject.getString("operator")
                    challengeObjective.operator = O7Operator.from(operator)
                }
                if (hasValue(jsonObject, "label")) {
                    challengeObjective.label = jsonObject.getString("label")
                }
                if (hasValue(jsonObject, "type")) {
                    val type = jsonObject.getString("type")
                    val challengeObjectiveType = O7ChallengeObjectiveType.from(type)
                    // Without this check, an unrecognised type would overwrite the default with
                    // null.
                    if (challengeObjectiveType != null) {
                        challengeObjective.type = challengeObjectiveType
                    }
                }
            } catch (e: JSONException) {
                logger.debug(e.toString(), e)
            }
            return challengeObjective
        }

        /**
         * Parse account information
         * @param jsonObject json object to parse
         * @return O7UserInfo
         */
        @Throws(JSONException::class)
        private fun parseUserInfo(jsonObject: JSONObject): O7UserInfo {
            // Has no catch. A wrongly typed field, such as a non-boolean isTrial, propagates to
            // parseProfile, whose catch then leaves profile.userInfo unset.
            val o7UserInfo = O7UserInfo()
            if(hasValue(jsonObject, "identifier")) {
                o7UserInfo.identifier = jsonObject.getString("identifier")
            }
            if(hasValue(jsonObject, "registrationDate")) {
                o7UserInfo.registrationDate = jsonObject.getString("registrationDate")
            }
            if(hasValue(jsonObject, "isTrial")) {
                o7UserInfo.isTrial = jsonObject.getBoolean("isTrial")
            }
            if(hasValue(jsonObject, "trialEndDate")) {
                o7UserInfo.trialEndDate = jsonObject.getString("trialEndDate")
            }
            if(hasValue(jsonObject, "fleetName")) {
                o7UserInfo.fleetName = jsonObject.getString("fleetName")
            }
            return o7UserInfo
        }

        /**
         * Parse discount offer
         * @param jsonObject json object to parse
         * @return O7DiscountOffer
         */
        private fun parseDiscountOffer(jsonObject: JSONObject): O7DiscountOffer {
            // Catches every Exception without logging. A failure on link still returns an offer
            // whose id is already set, so callers cannot tell a failed parse from an offer with no
            // link.
            val discountOffer = O7DiscountOffer()
            try {
                if(hasValue(jsonObject, "id")) {
                    discountOffer.id = jsonObject.getString("id")
                }
                if(hasValue(jsonObject, "link")) {
                    discountOffer.link = jsonObject.getString("link")
                }
            } catch (e: Exception) {
            }
            return discountOffer
        }

        /**
         * Parse JSON response
         * @param context Context
         * @param response Original response
         * @return ApiResponse
         */
        fun parseAuthResponse(context: Context, response: Response): ApiResponse {
            // Declarations
            val apiResponse = ApiResponse()
            // A body with an "error" object yields an ApiResponse holding the status code and,
            // when a reason is present, an O7Error. Any other JSON body is handed to
            // parseSessionResponse. The status code is written first so that it survives a later
            // failure to read or parse the body.
            try {
                apiResponse.statusCode = response.code
                // assert only runs when JVM assertions are enabled. If response.body is null, the
                // !! on the next line throws NullPointerException either way, and the outer catch
                // handles it.
                assert(response.body != null)
                // OkHttp's string() reads the whole body and closes it, so this response's body
                // cannot be read a second time afterwards.
                val json = response.body!!.string()
                val sessionResponse = JSONObject(json)
                if(hasValue(sessionResponse, "error")) {
                    val errorJSON = sessionResponse.getJSONObject("error")
                    // An error object without a reason key leaves apiResponse.error unset, so the
                    // caller sees only the status code.
                    if(errorJSON.has("reason")) {
                        val reason = errorJSON.getString("reason")
                        val error = O7Error()
                        error.reason = reason
                        apiResponse.error = error
                        // Only for this exact reason string does the result also carry the
                        // response's Authorization header, in description, and the sign-in
                        // metadata from the body's "meta" object. Any other reason yields just the
                        // error.
                        if("401.4" == reason) {
                            // Get auth header
                            apiResponse.description = response.header("Authorization")
                            // Get sign in metadata
                            apiResponse.signInMetadata = parseSignInMetadata(sessionResponse)
                        }
                    }
                } else {
                    // Re-parses the same text and returns the ApiResponse built there. The
                    // statusCode assigned above is not copied onto that object.
                    return parseSessionResponse(context, json)
                }
            } catch (e: Exception) {
                // Covers a missing body (the NullPointerException from !!), a body that is not
                // JSON, and errors inside parseSessionResponse that are not JSONException. In each
                // case the local apiResponse is returned with whatever was set before the failure.
                logger.error(e.toString())
            }
            return apiResponse
        }

        /**
         * Parse sign in metadata
         * @param {JSONObject} jsonObject
         * @return {O7MetadataSignIn}
         */
        fun parseSignInMetadata(jsonObject: JSONObject): O7MetadataSignIn {
            // Reads identifier from the top-level object's "meta" child. When meta is missing, an
            // empty O7MetadataSignIn is returned. When meta is not an object, the JSONException is
            // logged at error level and the result is again empty.
            val meta = O7MetadataSignIn()
            if(hasValue(jsonObject, "meta")) {
                try {
                    val jsonMeta = jsonObject.getJSONObject("meta")
                    if (hasValue(jsonMeta, "identifier")) {
                        meta.identifier = jsonMeta.getString("identifier")
                    }
                } catch (e: JSONException) {
                    logger.error(e.toString(), e)
                }
            }
            return meta
        }

        /**
         * Parse JSON response
         * @param response
         * @return O7ServiceResponse
         */
        fun parseServiceResponse(response: Response): O7ServiceResponse {
            // Declarations
            val serviceResponse = O7ServiceResponse()
            // The status code is stored first on the response and, when there is an error, again
            // on the O7Error. A body that is not JSON is caught below, so the result keeps the
            // status code and has no error.
            try {
                serviceResponse.setStatusCode(response.code)
                assert(response.body != null)
                val jsonObjMessage = JSONObject(response.body!!.string())
                if(hasValue(jsonObjMessage, "error")) {
                    val error = O7Error()
                    error.setStatusCode(response.code)
                    val errorJSON = jsonObjMessage.getJSONObject("error")
                    // An error object without a reason still produces an O7Error carrying only the
                    // status code.
                    if(errorJSON.has("reason")) {
                        error.setReason(errorJSON.getString("reason"))
                    }
                    serviceResponse.setPeltaRenError(error)
                }
            } catch (e: Exception) {
                logger.error(e.toString())
            }
            return serviceResponse
        }

        /**
         * Parse single trip
         * @param {Context} context
         * @param {JSONObject} tripJSON
         * @return {O7Trip}
         */
        fun parseTrip(context: Context, tripJSON: JSONObject): O7Trip {
            // Each key is optional and leaves the O7Trip default when missing. A JSONException,
            // such as a non-numeric score, stops parsing at that key, and the trip is returned
            // with only the earlier fields filled. The failure is printed to the stack trace, not
            // sent to the logger.
            val trip = O7Trip()

            try {
                if (hasValue(tripJSON, "id")) {
                    trip.id = tripJSON.getString("id")
                }
                // When rejected is true and no rejectionReason is given, the reason becomes the
                // name of O7TripRejectionReason.INVALID_DATA. When rejected is false,
                // rejectionReason is left untouched even if the JSON provides one.
                if (hasValue(tripJSON, "rejected")) {
                    trip.isRejected = tripJSON.getBoolean("rejected")
                    if(trip.isRejected){
                        trip.rejectionReason = if(hasValue(tripJSON, "rejectionReason")) {
                            tripJSON.getString("rejectionReason")
                        } else {
                            O7TripRejectionReason.INVALID_DATA.name
                        }
                    }
                }
                if (hasValue(tripJSON, "userId")) {
                    trip.userId = tripJSON.getString("userId")
                }
                if (hasValue(tripJSON, "tripStart")) {
                    trip.tripStart = tripJSON.getString("tripStart")
                }
                if (hasValue(tripJSON, "tripStop")) {
                    trip.tripStop = tripJSON.getString("tripStop")
                }
                if (hasValue(tripJSON, "totalDuration")) {
                    trip.totalDuration = tripJSON.getLong("totalDuration")
                }
                if (hasValue(tripJSON, "totalDistance")) {
                    trip.totalDistance = tripJSON.getDouble("totalDistance")
                }
                if (hasValue(tripJSON, "harshAccelerations")) {
                    trip.harshAccelerations = tripJSON.getInt("harshAccelerations")
                }
                if (hasValue(tripJSON, "harshBrakings")) {
                    trip.harshBrakings = tripJSON.getInt("harshBrakings")
                }
                if (hasValue(tripJSON, "harshCornerings")) {
                    trip.harshCornerings = tripJSON.getInt("harshCornerings")
                }
                if (hasValue(tripJSON, "riskyHours")) {
                    trip.riskyHours = tripJSON.getDouble("riskyHours")
                }
                if (hasValue(tripJSON, "highwayDistance")) {
                    trip.highwayDistance = tripJSON.getDouble("highwayDistance")
                }
                if (hasValue(tripJSON, "score")) {
                    trip.score = tripJSON.getInt("score")
                }
                if (hasValue(tripJSON, "averageSpeed")) {
                    trip.averageSpeed= tripJSON.getInt("averageSpeed")
                }
                if (hasValue(tripJSON, "maxSpeed")) {
                    trip.maxSpeed= tripJSON.getInt("maxSpeed")
                }
                if (hasValue(tripJSON, "speeding")) {
                    trip.speeding = tripJSON.getInt("speeding")
                }
                if (hasValue(tripJSON, "mobileUsage")) {
                    trip.mobileUsage = tripJSON.getInt("mobileUsage")
                }
                if (hasValue(tripJSON, "action")) {
                    trip.action = tripJSON.getString("action")
                }
                if (hasValue(tripJSON, "vehicleType")) {
                    trip.vehicleType = tripJSON.getInt("vehicleType")
                }
                // An explicit isDriver flag wins. Otherwise, if vehicleType is set, the trip
                // counts as a driver trip exactly when vehicleType equals the primary vehicle type
                // from O7Settings. For example, vehicleType 2 with primary type 2 gives true, and
                // with primary type 1 gives false. With neither value, isDriver keeps its default.
                if (hasValue(tripJSON, "isDriver")) {
                    trip.isDriver = tripJSON.getBoolean("isDriver")
                } else if(trip.vehicleType != null) {
                    val primaryVehicle = O7Settings.getPrimaryVehicleType(context)
                    trip.isDriver = trip.vehicleType?.let {
                        primaryVehicle == it
                    } ?: false
                }
                if (hasValue(tripJSON, "isPersonal")) {
                    trip.setPersonal(tripJSON.getBoolean("isPersonal"))
                }
                if (hasValue(tripJSON, "characterizationsNumber")) {
                    trip.characterizationsNumber = tripJSON.getInt("characterizationsNumber")
                }
                // The haCount, haAggressiveness, hbCount and hbAggressiveness keys are stored
                // one-to-one, separately from the harshAccelerations and harshBrakings counts read
                // earlier.
                if (hasValue(tripJSON, "haCount")) {
                    trip.haCount= tripJSON.getInt("haCount")
                }
                if (hasValue(tripJSON, "haAggressiveness")) {
                    trip.haAggressiveness = tripJSON.getInt("haAggressiveness")
                }
                if (hasValue(tripJSON, "hbCount")) {
                    trip.hbCount= tripJSON.getInt("hbCount")
                }
                if (hasValue(tripJSON, "hbAggressiveness")) {
                    trip.hbAggressiveness = tripJSON.getInt("hbAggressiveness")
                }
                if (hasValue(tripJSON, "mobileUseDuration")) {
                    trip.mobileUseDuration = tripJSON.getLong("mobileUseDuration")
                }
                if (hasValue(tripJSON, "speedingDuration")) {
                    trip.speedingDuration= tripJSON.getLong("speedingDuration")
                }
                // fenviVio is created whenever fenvivioInfo is present. Missing counters keep
                // the defaults of O7FenviVioTripInfo.
                if(hasValue(tripJSON, "fenvivioInfo")) {
                    val fenviVioInfoJSON = tripJSON.getJSONObject("fenvivioInfo")
                    val fenviVioInfo = O7FenviVioTripInfo()
                    if (hasValue(fenviVioInfoJSON, "creditedAt")) {
                        fenviVioInfo.creditedAt = fenviVioInfoJSON.getString("creditedAt")
                    }
                    if (hasValue(fenviVioInfoJSON, "total")) {
                        fenviVioInfo.total = fenviVioInfoJSON.getInt("total")
                    }
                    if (hasValue(fenviVioInfoJSON, "basic")) {
                        fenviVioInfo.basic = fenviVioInfoJSON.getInt("basic")
                    }
                    if (hasValue(fenviVioInfoJSON, "badge")) {
                        fenviVioInfo.badge = fenviVioInfoJSON.getInt("badge")
                    }
                    if (hasValue(fenviVioInfoJSON, "star")) {
                        fenviVioInfo.star = fenviVioInfoJSON.getInt("star")
                    }
                    trip.fenviVio = fenviVioInfo
                }
                if (hasValue(tripJSON, "readAt")) {
                    trip.readAt = tripJSON.getString("readAt")
                }
                // Copies the JSON array into a two-slot array of boxed doubles in JSON order. An
                // array with fewer than two numbers leaves the remaining slot null. The same
                // applies to stopLocation below.
                if (hasValue(tripJSON, "startLocation")) {
                    val newLocation = arrayOfNulls<Double>(2)
                    val location = tripJSON.getJSONArray("startLocation")
                    for (s in 0 until location.length()) {
                        newLocation[s] = location.getDouble(s)
                    }
                    trip.startLocation = newLocation
                }
                if (hasValue(tripJSON, "startLocality")) {
                    trip.startLocality = tripJSON.getString("startLocality")
                }
                if (hasValue(tripJSON, "stopLocation")) {
                    val newLocation = arrayOfNulls<Double>(2)
                    val location = tripJSON.getJSONArray("stopLocation")
                    for (s in 0 until location.length()) {
                        newLocation[s] = location.getDouble(s)
                    }
                    trip.stopLocation = newLocation
                }
                if (hasValue(tripJSON, "stopLocality")) {
                    trip.stopLocality = tripJSON.getString("stopLocality")
                }
                if (hasValue(tripJSON, "daylight")) {
                    trip.isDaylight= tripJSON.getBoolean("daylight")
                }
                // A highlight object is attached whenever the key holds a value, even when it has
                // neither metrics nor a message.
                if (hasValue(tripJSON, "highlights")) {
                    val o7TripHighLight = O7TripHighLight()
                    val tripHighlightsJSON = tripJSON.getJSONObject("highlights")
                    if (hasValue(tripHighlightsJSON, "metrics")) {
                        val o7TripHighlightMetrics = ArrayList<O7TripHighlightMetric>()
                        val metricsJSON = tripHighlightsJSON.getJSONArray("metrics")
                        val length = metricsJSON.length()
                        for (i in 0 until length) {
                            val metric = O7TripHighlightMetric()
                            val metricJSON = metricsJSON.getJSONObject(i)
                            // position records the element's index in the JSON array, so the
                            // response order can be restored after sorting. A metric is still
                            // added, with only its position, when its name or value is missing.
                            metric.position = i
                            // name and value are set only as a pair. An entry with one but not the
                            // other leaves both at their defaults.
                            if (hasValue(metricJSON, "name") && hasValue(metricJSON, "value")) {
                                val name = metricJSON.getString("name")
                                val value = metricJSON.getString("value")
                                metric.name = name
                                metric.value = value
                            }
                            o7TripHighlightMetrics.add(metric)
                        }
                        o7TripHighLight.o7TripHighlightMetrics = o7TripHighlightMetrics
                    }
                    if (hasValue(tripHighlightsJSON, "message")) {
                        o7TripHighLight.message =
                            tripHighlightsJSON.getString("message")
                        // isDefault is read only when a message is present, so {"isDefault":true}
                        // without a message keeps the default.
                        if (hasValue(tripHighlightsJSON, "isDefault")) {
                            o7TripHighLight.isDefault =
                                tripHighlightsJSON.getBoolean("isDefault")
                        }
                    }
                    trip.o7TripHighLight = o7TripHighLight
                }
                // The notification's title, body and prediction are flattened onto three trip
                // fields instead of being kept as a nested object.
                if(hasValue(tripJSON, "notification")) {
                    val notificationJSON = tripJSON.getJSONObject("notification")
                    if(hasValue(notificationJSON, "title")) {
                        trip.notificationTitle = notificationJSON.getString("title")
                    }
                    if(hasValue(notificationJSON, "body")) {
                        trip.notificationMessage = notificationJSON.getString("body")
                    }
                    if(hasValue(notificationJSON, "prediction")) {
                        trip.notificationPrediction = notificationJSON.getString("prediction")
                    }
                }
                if (hasValue(tripJSON, "weatherInfo")) {
                    val weatherInfoJSON = tripJSON.getJSONObject("weatherInfo")
                    val weatherInfo = O7WeatherInfo()
                    if (hasValue(weatherInfoJSON, "code")) {
                        // The raw code string goes through O7WeatherCondition.from, and its result
                        // is stored as returned.
                        weatherInfo.code = O7WeatherCondition.from(weatherInfoJSON.getString("code"))
                    }
                    if (hasValue(weatherInfoJSON, "conditions")) {
                        weatherInfo.conditions = weatherInfoJSON.getString("conditions")
                    }
                    trip.weatherInfo = weatherInfo
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return trip
        }

        /**
         * Read assets file
         * @param {Context} context
         * @param {String} fileName
         * @return {String}
         */
        fun readAssetText(context: Context, fileName: String): String {
            // Returns the whole asset decoded as UTF-8. On an IOException it returns an empty
            // string, so callers cannot tell a missing asset from an empty one.
            val text: String
            try {
                // The variable is wrapped in backticks because `is` is a Kotlin keyword.
                val `is` = context.assets.open(fileName)
                // The buffer is sized by available() and filled with a single read call before the
                // stream is closed.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                text = String(buffer, Charsets.UTF_8)
            } catch (ex: IOException) {
                logger.debug(ex.toString())
                return ""
            }
            return text
        }

        /**
         * Function that returns a JSON string for sign in call
         * @param context
         * @param identifier
         * @param password
         * @param token
         * @param isO7dataVisible
         * @return JSON String
         */
        fun buildSignInJson(context: Context, identifier: String, password: String, token: String?, isO7dataVisible: Boolean): String {
            // appId, mapsVisible, apiKey, appType and vehicleType are added before the
            // credentials. An exception in any helper is logged, and the JSON built so far is
            // returned, so later keys may be missing.
            val json = JSONObject()
            try {
                json.put("appId", PeltaRenHelper.getAppId(context))
                json.put("mapsVisible", isO7dataVisible)
                json.put("apiKey", SessionPreferences.getApiKey(context))
                json.put("appType", O7Settings.getApplicationType(context).getName())
                json.put("vehicleType", O7Settings.getPrimaryVehicleType(context))
                // A non-empty identifier takes precedence: identifier and password are sent and
                // the token is ignored, even if it is set. Only with an empty identifier and a
                // non-empty token is magicToken sent. When both are empty, neither credential key
                // appears.
                if (!PeltaRenHelper.isStringEmptyOrNull(identifier)) {
                    json.put("identifier", identifier)
                    json.put("password", password)
                } else if (!PeltaRenHelper.isStringEmptyOrNull(token)) {
                    json.put("magicToken", token)
                }
            } catch (ex: Exception) {
                logger.debug(ex.toString(), ex)
            }
            return json.toString()
        }

        /**
         * Function to parse performance
         * @param context
         * @param performanceJSONArray
         * @return List of O7Performance
         */
        fun parsePerformance(context: Context, performanceJSONArray: JSONArray): List<O7Performance> {
            // One try surrounds the whole loop, so the first failing element ends parsing and only
            // the entries added before it are returned. Each of the four metrics goes through
            // parseMetric, which absorbs its own field errors.
            val o7PerformanceList = ArrayList<O7Performance>()
            try {
                val length = performanceJSONArray.length()
                for (i in 0 until length) {
                    val jsonObject = performanceJSONArray.getJSONObject(i)
                    val o7Performance = O7Performance()
                    if (hasValue(jsonObject, "timeUnit")) {
                        o7Performance.timeUnit = jsonObject.getString("timeUnit")
                    }
                    if (hasValue(jsonObject, "currentTrend")) {
                        o7Performance.currentTrend = jsonObject.getInt("currentTrend")
                    }
                    if (hasValue(jsonObject, "score")) {
                        o7Performance.score = jsonObject.getInt("score")
                    }
                    if (hasValue(jsonObject, "speeding")) {
                        val jsonSpeeding = jsonObject.getJSONObject("speeding")
                        val speeding = parseMetric(jsonSpeeding)
                        o7Performance.speeding = speeding
                    }
                    if (hasValue(jsonObject, "harshBrakings")) {
                        val jsonHB = jsonObject.getJSONObject("harshBrakings")
                        val hb = parseMetric(jsonHB)
                        o7Performance.harshBrakings = hb
                    }
                    if (hasValue(jsonObject, "mobileUsage")) {
                        val jsonMobileUsage = jsonObject.getJSONObject("mobileUsage")
                        val mobileUsage = parseMetric(jsonMobileUsage)
                        o7Performance.mobileUsage = mobileUsage
                    }
                    if (hasValue(jsonObject, "harshAccelerations")) {
                        val jsonHA = jsonObject.getJSONObject("harshAccelerations")
                        val ha = parseMetric(jsonHA)
                        o7Performance.harshAccelerations = ha
                    }
                    if (hasValue(jsonObject, "totalDistance")) {
                        o7Performance.totalDistance = jsonObject.getDouble("totalDistance")
                    }
                    if (hasValue(jsonObject, "chart")) {
                        val chart = O7PerformanceChart()
                        val innerJsonObject = jsonObject.getJSONObject("chart")
                        if (hasValue(innerJsonObject, "values")) {
                            val jsonArrayBars = innerJsonObject.getJSONArray("values")
                            val bars = ArrayList<O7PerformanceBar>()
                            val barsLength = jsonArrayBars.length()
                            for (k in 0 until barsLength) {
                                val jsonObjectBar = jsonArrayBars.getJSONObject(k)
                                val bar = O7PerformanceBar()
                                if (hasValue(jsonObjectBar, "score")) {
                                    bar.score = jsonObjectBar.getInt("score")
                                }
                                if (hasValue(jsonObjectBar, "trend")) {
                                    bar.trend = jsonObjectBar.getInt("trend")
                                }
                                // dateFrom is kept both as the original string and as epoch
                                // milliseconds from DateUtil.getCalendarFromSimpleDateFormat.
                                // dateTo is kept only as a string.
                                if (hasValue(jsonObjectBar, "dateFrom")) {
                                    val dateFrom = jsonObjectBar.getString("dateFrom")
                                    bar.dateFrom = dateFrom
                                    val calendar = DateUtil.getCalendarFromSimpleDateFormat(context,dateFrom)
                                    bar.setDateFromMillis(calendar.getTimeInMillis())
                                }
                                if (hasValue(jsonObjectBar, "dateTo")) {
                                    bar.dateTo = jsonObjectBar.getString("dateTo")
                                }
                                bars.add(bar)
                            }
                            chart.o7PerformanceBars = bars
                        }
                        o7Performance.chart = chart
                    }
                    o7PerformanceList.add(o7Performance)
                }
            } catch (e: Exception) {
                logger.error(e.toString(), e)
            }
            return o7PerformanceList
        }

        /**
         * Function to parse safe miles values
         * @param response
         * @return List of O7FenviVio
         */
        fun parseFenviVio(response: String): List<O7FenviVio>? {
            // Returns null only when the response is not a JSON array. The list is created right
            // after that check, so a failure on a later element returns the elements parsed before
            // it.
            var fenviVioList: MutableList<O7FenviVio>? = null
            try {
                val jsonArray = JSONArray(response)
                fenviVioList = ArrayList<O7FenviVio>()
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val fenviVio = O7FenviVio()
                    if (hasValue(jsonObject, "timeUnit")) {
                        fenviVio.timeUnit = jsonObject.getString("timeUnit")
                    }
                    if (hasValue(jsonObject, "available")) {
                        fenviVio.available = jsonObject.getInt("available")
                    }
                    if (hasValue(jsonObject, "fromRegistration")) {
                        fenviVio.fromRegistration = jsonObject.getInt("fromRegistration")
                    }
                    if (hasValue(jsonObject, "fromTrips")) {
                        fenviVio.fromTrips = jsonObject.getInt("fromTrips")
                    }
                    if (hasValue(jsonObject, "fromBadges")) {
                        fenviVio.fromBadges = jsonObject.getInt("fromBadges")
                    }
                    if (hasValue(jsonObject, "fromStars")) {
                        fenviVio.fromStars = jsonObject.getInt("fromStars")
                    }
                    if (hasValue(jsonObject, "other")) {
                        fenviVio.other = jsonObject.getInt("other")
                    }
                    if (hasValue(jsonObject, "redeems")) {
                        fenviVio.redeems = jsonObject.getInt("redeems")
                    }
                    if (hasValue(jsonObject, "donations")) {
                        fenviVio.donations = jsonObject.getInt("donations")
                    }
                    if (hasValue(jsonObject, "earned")) {
                        fenviVio.earned = jsonObject.getInt("earned")
                    }
                    fenviVioList.add(fenviVio)
                }
            } catch (e: JSONException) {
                logger.error(e.toString(), e)
            }
            return fenviVioList
        }

        /**
         * Parse compare data
         * @param {JSONArray} compareJSONArray
         * @return {List<O7Compare>}
         */
        fun parseCompare(compareJSONArray: JSONArray): List<O7Compare>? {
            // The list is created before anything can throw, so the result is never null despite
            // the nullable type. A JSONException on an element silently ends the loop with the
            // earlier elements kept.
            var list: ArrayList<O7Compare>? = null
            try {
                list = ArrayList()
                val length = compareJSONArray.length()
                for (i in 0 until length) {
                    val jsonObject = compareJSONArray.getJSONObject(i)
                    val o7Compare = O7Compare()
                    if (hasValue(jsonObject, "timeUnit")) {
                        o7Compare.timeUnit = jsonObject.getString("timeUnit")
                    }
                    if (hasValue(jsonObject, "best")) {
                        o7Compare.best = jsonObject.getInt("best")
                    }
                    if (hasValue(jsonObject, "you")) {
                        o7Compare.you = jsonObject.getInt("you")
                    }
                    if (hasValue(jsonObject, "average")) {
                        o7Compare.average = jsonObject.getInt("average")
                    }
                    if (hasValue(jsonObject, "percentile")) {
                        o7Compare.percentile = jsonObject.getInt("percentile")
                    }
                    list.add(o7Compare)
                }
            } catch (ignored: JSONException) {
            }
            return list
        }

        /**
         * Parse JSON response
         * @param {Context} context
         * @param {String} response
         * @return {ApiResponse}
         */
        fun parseSessionResponse(context: Context, response: String): ApiResponse {
            // Declarations
            val apiResponse = ApiResponse()
            // Top-level session values are stored in ApiResponse fields whose names differ from
            // the keys: session goes to url, token to description, tokenExpiry to method, userId
            // to contentType and featureMobileMaps to isSuccess. Callers must read those fields.
            // The "environment" object also writes several settings to preference stores as it is
            // parsed.
            val o7AppUpdatesPOJO = O7AppUpdatesPOJO()
            try {
                val jsonObject = JSONObject(response)
                if (hasValue(jsonObject, "session")) {
                    apiResponse.url = jsonObject.getString("session")
                }
                if (hasValue(jsonObject, "token")) {
                    apiResponse.description = jsonObject.getString("token")
                }
                if (hasValue(jsonObject, "tokenExpiry")) {
                    apiResponse.method = jsonObject.getString("tokenExpiry")
                }
                if (hasValue(jsonObject, "userId")) {
                    apiResponse.contentType = jsonObject.getString("userId")
                }
                if (hasValue(jsonObject, "featureMobileMaps")) {
                    apiResponse.isSuccess = jsonObject.getBoolean("featureMobileMaps")
                }
                // The payload is attached to apiResponse only at the end of this block. A
                // JSONException in the middle of the environment leaves apiResponse.payload unset,
                // although the preferences already written stay written.
                if (hasValue(jsonObject, "environment")) {
                    val payload = Payload()
                    val jsonPayload = jsonObject.getJSONObject("environment")
                    // The id goes to flags, name to label and baseUrl to reference on the Payload.
                    if (hasValue(jsonPayload, "id")) {
                        payload.setFlags(jsonPayload.getInt("id"))
                    }
                    if (hasValue(jsonPayload, "name")) {
                        payload.label = jsonPayload.getString("name")
                    }
                    if (hasValue(jsonPayload, "baseUrl")) {
                        payload.setReference(jsonPayload.getString("baseUrl"))
                    }
                    if (hasValue(jsonPayload, "uiType")) {
                        // uiType is written to preferences immediately rather than kept in the
                        // payload, so this side effect remains even if a later key fails.
                        PreferencesHelper.setPhase(context, jsonPayload.getInt("uiType"))
                    }
                    if (hasValue(jsonPayload, "logLevel")) {
                        // The same logLevel string is stored in payload.detail and in the
                        // app-updates object passed to the broadcast receiver.
                        val logLevel = jsonPayload.getString("logLevel")
                        payload.detail = logLevel
                        o7AppUpdatesPOJO.logLevel = logLevel
                    }
                    if (hasValue(jsonPayload, "siteType")) {
                        payload.note = jsonPayload.getString("siteType")
                    }
                    if (hasValue(jsonPayload, "discounts")) {
                        // discounts is kept as JSON text, not parsed into objects.
                        o7AppUpdatesPOJO.discounts = jsonPayload.getJSONArray("discounts").toString()
                    }
                    if (hasValue(jsonPayload, "requiresConsentApproval")) {
                        o7AppUpdatesPOJO.setRequiresConsentApproval(jsonPayload.getBoolean("requiresConsentApproval"))
                    }
                    // Each feature group is optional, and a flag is set only when its own key
                    // holds a value. For example, a fenvivio group without "faq" leaves that flag
                    // at the O7FeaturesConfiguration default.
                    if(hasValue(jsonPayload, "featuresConfig")){
                        val jsonFeaturesConfig = jsonPayload.getJSONObject("featuresConfig")
                        val features = O7FeaturesConfiguration()
                        if(hasValue(jsonFeaturesConfig, "fenvivio")) {
                            val jsonFenviVioFeature = jsonFeaturesConfig.getJSONObject("fenvivio")
                            if(hasValue(jsonFenviVioFeature, "supported")) {
                                features.setFenviVio(jsonFenviVioFeature.getBoolean("supported"))
                            }
                            if(hasValue(jsonFenviVioFeature, "donations")) {
                                features.setSmDonations(jsonFenviVioFeature.getBoolean("donations"))
                            }
                            if(hasValue(jsonFenviVioFeature, "redemptions")) {
                                features.setSmRedemptions(jsonFenviVioFeature.getBoolean("redemptions"))
                            }
                            if(hasValue(jsonFenviVioFeature, "terms")) {
                                features.setSMTerms(jsonFenviVioFeature.getBoolean("terms"))
                            }
                            if(hasValue(jsonFenviVioFeature, "faq")) {
                                features.setSMFAQ(jsonFenviVioFeature.getBoolean("faq"))
                            }
                        }
                        if(hasValue(jsonFeaturesConfig, "challenges")) {
                            val jsonChallengesFeature = jsonFeaturesConfig.getJSONObject("challenges")
                            if(hasValue(jsonChallengesFeature, "supported")) {
                                features.setChallenges(jsonChallengesFeature.getBoolean("supported"))
                            }
                        }
                        if(hasValue(jsonFeaturesConfig, "competitions")) {
                            val jsonCompetitionsFeature = jsonFeaturesConfig.getJSONObject("competitions")
                            if(hasValue(jsonCompetitionsFeature, "supported")) {
                                features.setCompetition(jsonCompetitionsFeature.getBoolean("supported"))
                            }
                        }
                        if(hasValue(jsonFeaturesConfig, "promoWallet")) {
                            val jsonPromoWallet = jsonFeaturesConfig.getJSONObject("promoWallet")
                            if(hasValue(jsonPromoWallet, "supported")) {
                                features.setHasPromoWallet(jsonPromoWallet.getBoolean("supported"))
                            }
                        }
                        if(hasValue(jsonFeaturesConfig, "forgetNonDriverTrips")) {
                            val forgetNonDriverTripsJSON = jsonFeaturesConfig.getJSONObject("forgetNonDriverTrips")
                            val forgetNonDriverTrips = O7ForgetNonDriverTrips()
                            if(hasValue(forgetNonDriverTripsJSON, "supported")) {
                                forgetNonDriverTrips.supported = forgetNonDriverTripsJSON.getBoolean("supported")
                            }
                            if(hasValue(forgetNonDriverTripsJSON, "consentName")) {
                                val consentName = forgetNonDriverTripsJSON.getString("consentName")
                                forgetNonDriverTrips.consentName = consentName
                            }
                            features.setForgetNonDriverTrips(forgetNonDriverTrips)
                        }
                        // O7Weather is built whenever the weather object is present, with
                        // supported and trip each defaulting to false when missing.
                        if(hasValue(jsonFeaturesConfig, "weather")) {
                            val weatherJSON = jsonFeaturesConfig.getJSONObject("weather")
                            var weatherFeature = false
                            if(hasValue(weatherJSON, "supported")) {
                                weatherFeature = weatherJSON.getBoolean("supported")
                            }
                            var tripFeature = false
                            if(hasValue(weatherJSON, "trip")) {
                                tripFeature = weatherJSON.getBoolean("trip")
                            }
                            features.setWeather(O7Weather(weatherFeature, tripFeature))
                        }
                        // allowCrash is written only when "supported" is present, so otherwise the
                        // previously stored value stays. The upload bucket, however, is always
                        // written whenever featuresConfig exists: either the given value or an
                        // empty string.
                        if(hasValue(jsonFeaturesConfig, "crashDetection")){
                            val crashDetectionJSON = jsonFeaturesConfig.getJSONObject("crashDetection")
                            if(hasValue(crashDetectionJSON, "supported")) {
                                PreferenceStore.setAllowCrash(context, crashDetectionJSON.getBoolean("supported"))
                            }
                            if(hasValue(crashDetectionJSON, "uploadBucket")) {
                                PreferenceStore.setCrashUploadBucket(context, crashDetectionJSON.getString("uploadBucket"))
                            }
                            else {
                                PreferenceStore.setCrashUploadBucket(context, "")
                            }
                        }
                        else {
                            // With featuresConfig present but no crashDetection, the stored bucket
                            // is cleared to an empty string. When featuresConfig is absent
                            // altogether, neither crash preference is touched.
                            PreferenceStore.setCrashUploadBucket(context, "")
                        }
                        o7AppUpdatesPOJO.o7FeaturesConfiguration = features
                    }
                    // Missing parts fall back to defaults: the level to "OFF" (from
                    // java.util.logging Level.OFF), the upload type to O7LogConfig.USER and the
                    // rolling window to O7LogConfig.DEFAULT_ROLLING_WINDOW. The resulting config
                    // is saved to shared preferences at once.
                    if (hasValue(jsonPayload, "logConfig")) {
                        val jsonLogConfig = jsonPayload.getJSONObject("logConfig")
                        var logLevel = Level.OFF.toString()
                        if (hasValue(jsonLogConfig, "level")) {
                            logLevel = jsonLogConfig.getString("level")
                        }
                        var logUploadType = O7LogConfig.USER
                        if (hasValue(jsonLogConfig, "uploadType")) {
                            logUploadType = jsonLogConfig.getString("uploadType")
                        }
                        var rollingWindow = O7LogConfig.DEFAULT_ROLLING_WINDOW
                        if (hasValue(jsonLogConfig, "rollingWindow")) {
                            rollingWindow = jsonLogConfig.getInt("rollingWindow")
                        }
                        val logConfig = O7LogConfig(logLevel, logUploadType, rollingWindow)
                        PreferencesHelper.saveLogConfigToSharedPreference(context, logConfig)
                    }
                    // Values land in Session properties whose names differ from the JSON keys.
                    // region goes to accessToken, accessKey to refreshToken, secretKey to
                    // deviceId, dataBucket to vehicleId, logsBucket to tripId, photosBucket to
                    // sessionKey and sdkAnalyticsBucket to expiry. Readers of payload.session must
                    // use those properties.
                    if (hasValue(jsonPayload, "aws")) {
                        val session = Session()
                        val jsonSession = jsonPayload.getJSONObject("aws")
                        if (hasValue(jsonSession, "region")) {
                            session.accessToken = jsonSession.getString("region")
                        }
                        if (hasValue(jsonSession, "accessKey")) {
                            session.refreshToken = jsonSession.getString("accessKey")
                        }
                        if (hasValue(jsonSession, "secretKey")) {
                            session.deviceId = jsonSession.getString("secretKey")
                        }
                        if (hasValue(jsonSession, "dataBucket")) {
                            session.vehicleId = jsonSession.getString("dataBucket")
                        }
                        if (hasValue(jsonSession, "logsBucket")) {
                            session.tripId = jsonSession.getString("logsBucket")
                        }
                        if (hasValue(jsonSession, "photosBucket")) {
                            session.setSessionKey(jsonSession.getString("photosBucket"))
                        }
                        if (hasValue(jsonSession, "sdkAnalyticsBucket")) {
                            session.expiry = jsonSession.getString("sdkAnalyticsBucket")
                        }
                        payload.session = session
                    }
                    // from and until are kept as strings on the app-updates object. Each is set
                    // only when present, so one can be set without the other.
                    if (hasValue(jsonPayload, "riskyHours")) {
                        val jsonRiskyHours = jsonPayload.getJSONObject("riskyHours")
                        if (hasValue(jsonRiskyHours, "from"))
                            o7AppUpdatesPOJO.riskyHoursFrom = jsonRiskyHours.getString("from")
                        if (hasValue(jsonRiskyHours, "until"))
                            o7AppUpdatesPOJO.riskyHoursTo = jsonRiskyHours.getString("until")
                    }
                    // provider, recordGnss and bucket each go straight to PreferenceStore, and
                    // only when present, so a missing key keeps whatever was stored before.
                    if(hasValue(jsonPayload, "locationManager")) {
                        val jsonLocationManager = jsonPayload.getJSONObject("locationManager")
                        if(hasValue(jsonLocationManager, "provider")) {
                            val rawProvider = jsonLocationManager.getString("provider")
                            PreferenceStore.setLocationManagerProvider(context, rawProvider)
                        }
                        if(hasValue(jsonLocationManager, "recordGnss")) {
                            val recordGNSS = jsonLocationManager.getBoolean("recordGnss")
                            PreferenceStore.setAllowGnss(context, recordGNSS)
                        }
                        if(hasValue(jsonLocationManager, "bucket")) {
                            val bucketId = jsonLocationManager.getString("bucket")
                            PreferenceStore.setGnssBucket(context, bucketId)
                        }
                    }
                    apiResponse.payload = payload
                }

                // messagingQueue is a top-level key, read whether or not "environment" exists, and
                // persisted to SessionPreferences.
                if (hasValue(jsonObject, "messagingQueue")) {
                    val messagingQueue = jsonObject.getString("messagingQueue")
                    SessionPreferences.setMessagingQueue(context, messagingQueue)
                }
                // Runs after all other parsing, even when "environment" was absent and the
                // app-updates object is empty. The receiver may be null, in which case nothing is
                // sent. The inner try keeps a failure in the receiver from discarding the parsed
                // apiResponse.
                try {
                    val broadcastReceiver = O7SDK.getPeltaRenBroadcastReceiver(context)
                    broadcastReceiver?.sdkHasUpdates(context, o7AppUpdatesPOJO)
                } catch (e: Exception) {
                    logger.error(e.toString(), e)
                }
            } catch (e: JSONException) {
                // A JSONException earlier in the body skips the receiver notification. Other
                // exception types are not caught here and reach the caller.
                logger.debug(e.toString(), e)
            }
            return apiResponse
        }

        /**
         * Function to parse analytics overview
         * @param overviewJSONObject
         * @return O7AnalyticsOverview
         */
        fun parseAnalyticsOverview(overviewJSONObject: JSONObject): O7AnalyticsOverview {
            // stars, score, badges, the four metrics and nubie are each optional. Metric errors
            // are absorbed by parseMetric. A JSONException elsewhere stops at that key, is logged
            // at error level, and the partly filled overview is returned.
            val analyticsOverview = O7AnalyticsOverview()
            try {
                if (hasValue(overviewJSONObject, "stars")) {
                    analyticsOverview.stars = overviewJSONObject.getInt("stars")
                }
                if (hasValue(overviewJSONObject, "score")) {
                    analyticsOverview.score = overviewJSONObject.getInt("score")
                }
                if (hasValue(overviewJSONObject, "badges")) {
                    // Badges are read as plain strings in array order.
                    val badges = ArrayList<String>()
                    val badgesJSONArray = overviewJSONObject.getJSONArray("badges")
                    val length = badgesJSONArray.length()
                    for (i in 0 until length) {
                        val badge = badgesJSONArray.getString(i)
                        badges.add(badge)
                    }
                    analyticsOverview.badges = badges
                }
                if (hasValue(overviewJSONObject, "speeding")) {
                    val jsonSpeeding = overviewJSONObject.getJSONObject("speeding")
                    val speeding = parseMetric(jsonSpeeding)
                    analyticsOverview.speeding = speeding
                }
                if (hasValue(overviewJSONObject, "harshBrakings")) {
                    val jsonHB = overviewJSONObject.getJSONObject("harshBrakings")
                    val hb = parseMetric(jsonHB)
                    analyticsOverview.harshBrakings = hb
                }
                if (hasValue(overviewJSONObject, "mobileUsage")) {
                    val jsonMobileUsage = overviewJSONObject.getJSONObject("mobileUsage")
                    val mobileUsage = parseMetric(jsonMobileUsage)
                    analyticsOverview.mobileUsage = mobileUsage
                }
                if (hasValue(overviewJSONObject, "harshAccelerations")) {
                    val jsonHA = overviewJSONObject.getJSONObject("harshAccelerations")
                    val ha = parseMetric(jsonHA)
                    analyticsOverview.harshAccelerations = ha
                }
                // requiredTrips and totalTrips are read as integers, and requiredDistance and
                // totalDistance as doubles.
                if (hasValue(overviewJSONObject, "nubie")) {
                    val nubie = O7Nubie()
                    val jsonNubie = overviewJSONObject.getJSONObject("nubie")
                    if (hasValue(jsonNubie, "requiredTrips")) {
                        nubie.requiredTrips = jsonNubie.getInt("requiredTrips")
                    }
                    if (hasValue(jsonNubie, "requiredDistance")) {
                        nubie.requiredDistance = jsonNubie.getDouble("requiredDistance")
                    }
                    if (hasValue(jsonNubie, "totalTrips")) {
                        nubie.totalTrips = jsonNubie.getInt("totalTrips")
                    }
                    if (hasValue(jsonNubie, "totalDistance")) {
                        nubie.totalDistance = jsonNubie.getDouble("totalDistance")
                    }
                    analyticsOverview.o7Nubie = nubie
                }
            } catch (e: JSONException) {
                logger.error(e.toString(), e)
            }
            return analyticsOverview
        }

        /**
         * Parse fenvivio competition
         * @param {Context} context
         * @param {JSONObject} competitionJSON
         * @return {O7Competition}
         */
        fun parseCompetition(context: Context, competitionJSON: JSONObject): O7Competition {
            // Every key is optional. A JSONException, for example when execution is not an object,
            // stops parsing at that point and returns the competition with the earlier fields set.
            val o7Competition = O7Competition()
            try {
                if (hasValue(competitionJSON, "id")) {
                    val competitionId = competitionJSON.getString("id")
                    o7Competition.id = competitionId
                }
                if (hasValue(competitionJSON, "name")) {
                    val competitionName = competitionJSON.getString("name")
                    o7Competition.name = competitionName
                }
                if (hasValue(competitionJSON, "logo")) {
                    val competitionLogo = competitionJSON.getString("logo")
                    o7Competition.logo = competitionLogo
                }
                if (hasValue(competitionJSON, "status")) {
                    val status = competitionJSON.getString("status")
                    o7Competition.status = O7CompetitionStatus.from(status)
                }
                if (hasValue(competitionJSON, "awardType")) {
                    val awardType = competitionJSON.getString("awardType")
                    o7Competition.awardType = AwardType.from(awardType)
                }
                // flexible defaults to false. A missing start or end is passed to
                // DateUtil.convertToDate as an empty string, and Execution is always built from
                // the two converted values.
                if (hasValue(competitionJSON, "execution")) {
                    val jsonExecution = competitionJSON.getJSONObject("execution")
                    val flexible =
                        if (hasValue(jsonExecution, "flexible")) jsonExecution.getBoolean("flexible") else false
                    val start = if (hasValue(jsonExecution, "start")) jsonExecution.getString("start") else ""
                    val end = if (hasValue(jsonExecution, "end")) jsonExecution.getString("end") else ""
                    val startDate = DateUtil.convertToDate(context, start)
                    val endDate = DateUtil.convertToDate(context, end)
                    o7Competition.execution = Execution(flexible, startDate, endDate)
                }
                // Each link is null when absent, unlike voucher links in parseCampaignInfo, which
                // default to an empty string.
                if (hasValue(competitionJSON, "links")) {
                    val jsonLinks = competitionJSON.getJSONObject("links")
                    val terms = if (hasValue(jsonLinks, "terms")) jsonLinks.getString("terms") else null
                    val awards = if (hasValue(jsonLinks, "awards")) jsonLinks.getString("awards") else null
                    val winners = if (hasValue(jsonLinks, "winners")) jsonLinks.getString("winners") else null
                    o7Competition.links = Links(terms, awards, winners)
                }
                if (hasValue(competitionJSON, "state")) {
                    val jsonState = competitionJSON.getJSONObject("state")
                    val driverState = O7DriverState()
                    if (hasValue(jsonState, "status")) {
                        val status = jsonState.getString("status")
                        driverState.userStatus = O7CompetitionUserStatus.from(status)
                    }
                    if (hasValue(jsonState, "ranking")) {
                        driverState.ranking = jsonState.getInt("ranking")
                    }
                    if (hasValue(jsonState, "inLottery")) {
                        driverState.inLottery = jsonState.getBoolean("inLottery")
                    }
                    // Missing stats default to 0 credits, 0 trips, 0.0 distance and an empty
                    // registeredAt string, which is still passed through DateUtil.convertToDate.
                    if (hasValue(jsonState, "stats")) {
                        val jsonStats = jsonState.getJSONObject("stats")
                        val credits = if (hasValue(jsonStats, "credits")) jsonStats.getInt("credits") else 0
                        val trips = if (hasValue(jsonStats, "trips")) jsonStats.getInt("trips") else 0
                        val totalDistance =
                            if (hasValue(jsonStats, "totalDistance")) jsonStats.getDouble("totalDistance") else 0.0
                        val registeredAt = if (hasValue(jsonStats, "registeredAt")) jsonStats.getString("registeredAt") else ""
                        val registeredAtDate = DateUtil.convertToDate(context, registeredAt)
                        driverState.stats = DriverStats(credits, trips, totalDistance, registeredAtDate)
                    }
                    if (hasValue(jsonState, "award")) {
                        val jsonAward = jsonState.getJSONObject("award")
                        // promoCode and title are each null when absent. DriverAward is built
                        // whenever the award object is present.
                        val promoCode =
                            if (hasValue(jsonAward, "promoCode")) jsonAward.getString("promoCode") else null
                        val awardTitle = if (hasValue(jsonAward, "title")) jsonAward.getString("title") else null
                        driverState.award = DriverAward(promoCode, awardTitle)
                    }
                    o7Competition.state = driverState
                }
                if (hasValue(competitionJSON, "awardsCount")) {
                    o7Competition.awardsCount = competitionJSON.getInt("awardsCount")
                }
                if (hasValue(competitionJSON, "winnersCount")) {
                    o7Competition.winnersCount = competitionJSON.getInt("winnersCount")
                }
                // Awards keep the response order. Each lastStats block uses the same defaults as
                // the driver's stats above.
                if (hasValue(competitionJSON, "awards")) {
                    val awardsArray = competitionJSON.getJSONArray("awards")
                    val awards = ArrayList<O7CompetitionAward>()
                    val length = awardsArray.length()
                    for (i in 0 until length) {
                        val jsonAward = awardsArray.getJSONObject(i)
                        val awardObject = O7CompetitionAward()
                        if (hasValue(jsonAward, "rankFrom")) {
                            awardObject.rankFrom = jsonAward.getInt("rankFrom")
                        }
                        if (hasValue(jsonAward, "rankTo")) {
                            awardObject.rankTo = jsonAward.getInt("rankTo")
                        }
                        if (hasValue(jsonAward, "title")) {
                            val title = jsonAward.getString("title")
                            awardObject.title = title
                        }
                        if (hasValue(jsonAward, "lastStats")) {
                            val jsonStats = jsonAward.getJSONObject("lastStats")
                            val credits = if (hasValue(jsonStats, "credits")) jsonStats.getInt("credits") else 0
                            val trips = if (hasValue(jsonStats, "trips")) jsonStats.getInt("trips") else 0
                            val totalDistance =
                                if (hasValue(jsonStats, "totalDistance")) jsonStats.getDouble("totalDistance") else 0.0
                            val registeredAt = if (hasValue(jsonStats, "registeredAt")) jsonStats.getString("registeredAt") else ""
                            val registeredAtDate = DateUtil.convertToDate(context, registeredAt)
                            awardObject.lastStats = DriverStats(credits, trips, totalDistance, registeredAtDate)
                        }
                        awards.add(awardObject)
                    }
                    o7Competition.awards = awards
                }
            } catch (e: JSONException) {
                logger.error(e.toString(), e)
            }
            return o7Competition
        }

        /**
         * Parse route
         * @param response
         */
        fun parseRoute(response: String): O7Route {
            // ts, lat and lng are read without hasValue, so they are required. One point missing
            // any of them throws, and because points is assigned only after the loop, the route is
            // returned with no points at all rather than a partial list.
            val o7Route = O7Route()
            val mapPointPreviewList = ArrayList<O7MapPointPreview>()
            try {
                val jsonMap = JSONArray(response)
                val length = jsonMap.length()
                for (k in 0 until length) {
                    val dot = jsonMap.getJSONObject(k)
                    val timeStamp = dot.getLong("ts")
                    val lat = dot.getDouble("lat")
                    val lng = dot.getDouble("lng")
                    val point = O7MapPointPreview(LatLng(lat, lng), timeStamp)
                    mapPointPreviewList.add(point)
                }
                o7Route.points = mapPointPreviewList
            } catch (e: Exception) {
                logger.debug(e.toString(), e)
            }
            return o7Route
        }

        /**
         * Parse trips
         * @param context
         * @param tripsJSONArray
         */
        fun parseTrips(context: Context, tripsJSONArray: JSONArray): List<O7Trip> {
            val o7TripList = ArrayList<O7Trip>()
            val length = tripsJSONArray.length()
            // parseTrip catches its own JSONException, so this catch only sees elements that are
            // not objects. Those are skipped, and the remaining trips are still parsed. For
            // example, [trip, 5, trip] yields two trips.
            for (i in 0 until length) { //Parse trips
                try {
                    val jsonTrip = tripsJSONArray.getJSONObject(i)
                    val o7Trip = parseTrip(context, jsonTrip)
                    o7TripList.add(o7Trip)
                } catch (e: JSONException) {
                    logger.error(e.toString(), e)
                }
            }
            return o7TripList
        }

        /**
         * Parse multiple messages
         * @param {JSONArray} messagesJSONArray
         * @return {List<O7Message>}
         */
        fun parseMessages(messagesJSONArray: JSONArray): List<O7Message>? {
            // The list is created before the loop. parseMessage absorbs field errors, so only an
            // element that is not an object ends the loop, keeping the messages before it.
            var o7Messages: MutableList<O7Message>? = null
            try {
                o7Messages = ArrayList()
                val length = messagesJSONArray.length()
                for (i in 0 until length) {
                    val messageJSON = messagesJSONArray.getJSONObject(i)
                    val o7Message = parseMessage(messageJSON)
                    o7Messages.add(o7Message)
                }
            } catch (e: JSONException) {
                logger.error(e.toString(), e)
            }
            return o7Messages
        }

        /**
         * Parse single challenge
         * @param {Context} context
         * @param {JSONObject} challengeJSON
         * @return {O7Challenge}
         */
        fun parseChallenge(context: Context, challengeJSON: JSONObject): O7Challenge {
            // A JSONException stops parsing at the failing key and returns the challenge with the
            // earlier fields set. Dates go through DateUtil.convertToDate with the given context.
            val challenge = O7Challenge()
            try {
                if (hasValue(challengeJSON, "id")) {
                    challenge.id = challengeJSON.getString("id")
                }
                if (hasValue(challengeJSON, "name")) {
                    challenge.name = challengeJSON.getString("name")
                }
                if (hasValue(challengeJSON, "type")) {
                    val type = challengeJSON.getString("type")
                    challenge.type = O7ChallengeType.from(type)
                }
                if (hasValue(challengeJSON, "logo")) {
                    challenge.logo = challengeJSON.getString("logo")
                }
                if (hasValue(challengeJSON, "createdAt")) {
                    val createdAt = DateUtil.convertToDate(context, challengeJSON.getString("createdAt"))
                    challenge.createdAt = createdAt
                }
                if (hasValue(challengeJSON, "archivedAt")) {
                    val archivedAt = DateUtil.convertToDate(context, challengeJSON.getString("archivedAt"))
                    challenge.archivedAt = archivedAt
                }
                if (hasValue(challengeJSON, "execution")) {
                    val jsonExecution = challengeJSON.getJSONObject("execution")
                    // start, end and expiration become null when absent, while reminderInterval
                    // and durationInHours default to 0.
                    val executionStart = if(hasValue(jsonExecution, "start")) DateUtil.convertToDate(context, jsonExecution.getString("start")) else null
                    val executionEnd = if(hasValue(jsonExecution, "end")) DateUtil.convertToDate(context, jsonExecution.getString("end")) else null
                    val expirationAt = if(hasValue(jsonExecution, "expiration")) DateUtil.convertToDate(context, jsonExecution.getString("expiration")) else null
                    val reminderIntervalInHours = if(hasValue(jsonExecution, "reminderInterval")) jsonExecution.getInt("reminderInterval") else 0
                    val durationInHours = if(hasValue(jsonExecution, "durationInHours")) jsonExecution.getInt("durationInHours") else 0
                    challenge.execution = O7ChallengeExecution(executionStart, executionEnd, expirationAt,
                        reminderIntervalInHours, durationInHours)
                }
                if (hasValue(challengeJSON, "state")) {
                    val jsonState = challengeJSON.getJSONObject("state")
                    // status is read without hasValue. A state without it throws, which skips
                    // state, objectives, links and content for this challenge.
                    val statusFromJson = jsonState.getString("status")
                    val status = O7ChallengeStatus.from(statusFromJson)
                    // Stays null when the state has no award, and O7ChallengeState is built with
                    // that null.
                    var o7ChallengeAward: O7ChallengeAward? = null
                    if (hasValue(jsonState, "award")) {
                        val jsonAward = jsonState.getJSONObject("award")
                        o7ChallengeAward = O7ChallengeAward()
                        if (hasValue(jsonAward, "logo")) {
                            o7ChallengeAward.logo = jsonAward.getString("logo")
                        }
                        if (hasValue(jsonAward, "title")) {
                            o7ChallengeAward.title = jsonAward.getString("title")
                        }
                        if (hasValue(jsonAward, "promoCode")) {
                            o7ChallengeAward.setPromoCode(jsonAward.getString("promoCode"))
                        }
                    }
                    challenge.state = O7ChallengeState(status, o7ChallengeAward)
                }
                // Objectives keep the array order. parseChallengeObjective absorbs field errors,
                // but a non-object element throws here and ends the challenge's parsing.
                if (hasValue(challengeJSON, "objectives")) {
                    val objectivesArray = challengeJSON.getJSONArray("objectives")
                    val o7Objectives = ArrayList<O7ChallengeObjective>()
                    val objectivesLength = objectivesArray.length()
                    for (c in 0 until objectivesLength) {
                        val jsonObject = objectivesArray.getJSONObject(c)
                        val objective = parseChallengeObjective(jsonObject)
                        o7Objectives.add(objective)
                    }
                    challenge.objectives = o7Objectives
                }
                if (hasValue(challengeJSON, "links")) {
                    val linksJSON = challengeJSON.getJSONObject("links")
                    // Only the terms link is read for challenges.
                    val o7Links = O7Links()
                    if (hasValue(linksJSON, "terms")) {
                        o7Links.terms = linksJSON.getString("terms")
                    }
                    challenge.o7Links = o7Links
                }
                if (hasValue(challengeJSON, "content")) {
                    challenge.content = challengeJSON.getString("content")
                }
            } catch (e: JSONException) {
                logger.debug(e.toString(), e)
            }
            return challenge
        }

        /**
         * Parse single message
         * @param {JSONObject} messageJSON
         * @return {O7Message}
         */
        fun parseMessage(messageJSON: JSONObject): O7Message {
            // Declarations
            val o7Message = O7Message()
            // Each key is optional. A JSONException stops at the failing key and is printed to the
            // stack trace, and the message is returned with the earlier fields filled.
            try {
                if (hasValue(messageJSON, "id")) {
                    o7Message.id = messageJSON.getString("id")
                }
                if (hasValue(messageJSON, "action")) {
                    o7Message.action = messageJSON.getString("action")
                }
                if (hasValue(messageJSON, "createdAt")) {
                    o7Message.createdAt = messageJSON.getString("createdAt")
                }
                if (hasValue(messageJSON, "subject")) {
                    o7Message.subject = messageJSON.getString("subject")
                }
                if (hasValue(messageJSON, "title")) {
                    o7Message.title = messageJSON.getString("title")
                }
                if (hasValue(messageJSON, "preview")) {
                    o7Message.preview = messageJSON.getString("preview")
                }
                if (hasValue(messageJSON, "content")) {
                    o7Message.content = messageJSON.getString("content")
                }
                if (hasValue(messageJSON, "read")) {
                    o7Message.isRead = messageJSON.getBoolean("read")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return o7Message
        }

        /**
         * [O7TripMap] data source from [String] response
         * @param {Context} context
         * @param {String} response
         * @return {O7TripMap}
         */
        fun parseTripMap(context: Context, response: String): O7TripMap? {
            // Returns null only when a JSONException occurs anywhere, including a body that is not
            // JSON. A body without "data" or "route" yields an empty, non-null O7TripMap.
            val result = O7TripMap()
            try {
                val originalJSON = JSONObject(response)
                if (hasValue(originalJSON, "data")) {
                    val map = originalJSON.getJSONObject("data")
                    if (hasValue(map, "route")) {
                        val route = map.getJSONObject("route")
                        val details = O7MapDetails()
                        // details is attached only when the route has a "details" object, so a
                        // route with just a map leaves result.details unset.
                        if (hasValue(route, "details")) {
                            val metadata = route.getJSONObject("details")
                            if (hasValue(metadata, "id")) {
                                details.id = metadata.getString("id")
                            }
                            if (hasValue(metadata, "motorway")) {
                                details.motorway = metadata.getDouble("motorway")
                            }
                            // Keys here are lowercase or snake case, such as "riskyhours" and
                            // "avgspeed", unlike the camel-case keys used by parseTrip.
                            if (hasValue(metadata, "riskyhours")) {
                                details.riskyhours = metadata.getDouble("riskyhours")
                            }
                            if (hasValue(metadata, "avgspeed")) {
                                details.avgspeed = metadata.getInt("avgspeed")
                            }
                            if (hasValue(metadata, "speeding")) {
                                details.speeding = metadata.getInt("speeding")
                            }
                            if (hasValue(metadata, "avgspeedsp")) {
                                details.avgspeedsp = metadata.getInt("avgspeedsp")
                            }
                            if (hasValue(metadata, "mobile")) {
                                details.mobile = metadata.getInt("mobile")
                            }
                            if (hasValue(metadata, "braking")) {
                                details.braking = metadata.getInt("braking")
                            }
                            if (hasValue(metadata, "acceleration")) {
                                details.acceleration = metadata.getInt("acceleration")
                            }
                            // The timezone keys are converted with DateUtil.convertToDate and
                            // stored as startTimeZone and endTimeZone.
                            if (hasValue(metadata, "start_timezone")) {
                                details.startTimeZone = DateUtil.convertToDate(context, metadata.getString("start_timezone"))
                            }
                            if (hasValue(metadata, "end_timezone")) {
                                details.endTimeZone = DateUtil.convertToDate(context, metadata.getString("end_timezone"))
                            }
                            if (hasValue(metadata, "daylight")) {
                                details.daylight = metadata.getBoolean("daylight")
                            }
                            // Both lat and lng are required once center is present. Missing either
                            // one throws, and the whole map parse returns null. The stored array
                            // is [lat, lng].
                            if (hasValue(metadata, "center")) {
                                val latLngJSON = metadata.getJSONObject("center")
                                val lat = latLngJSON.getDouble("lat")
                                val lng = latLngJSON.getDouble("lng")
                                val latLng = arrayOfNulls<Double>(2)
                                latLng[0] = lat
                                latLng[1] = lng
                                details.center = latLng
                            }
                            result.details = details
                        }
                        if (hasValue(route, "map")) {
                            val jsonMap = route.getJSONArray("map")
                            val points = ArrayList<O7MapPoint>()
                            val length = jsonMap.length()
                            for (k in 0 until length) {
                                val dot = jsonMap[k] as JSONObject
                                val point = O7MapPoint()
                                // The short keys map to named fields: sl goes to speedLimit, sp to
                                // speeding, mu_dist and mu_dur to muDistance and muDuration,
                                // sp_asosl to averageSpeedLimitOverSL, adr to address, lcl to
                                // locality and the sfp keys to parking-search fields.
                                if (hasValue(dot, "sec")) {
                                    point.second = dot.getInt("sec")
                                }
                                if (hasValue(dot, "lat")) {
                                    point.lat = dot.getDouble("lat")
                                }
                                if (hasValue(dot, "lng")) {
                                    point.lng = dot.getDouble("lng")
                                }
                                if (hasValue(dot, "lsp")) {
                                    point.lsp = dot.getInt("lsp")
                                }
                                if (hasValue(dot, "sl")) {
                                    point.speedLimit = dot.getInt("sl")
                                }
                                if (hasValue(dot, "mu")) {
                                    point.mu = dot.getInt("mu")
                                }
                                if (hasValue(dot, "sp")) {
                                    point.speeding = dot.getInt("sp")
                                }
                                if (hasValue(dot, "mu_dist")) {
                                    point.muDistance = dot.getDouble("mu_dist")
                                }
                                if (hasValue(dot, "mu_dur")) {
                                    point.muDuration = dot.getInt("mu_dur")
                                }
                                if (hasValue(dot, "sp_dist")) {
                                    point.speedDistance = dot.getDouble("sp_dist")
                                }
                                if (hasValue(dot, "sp_dur")) {
                                    point.speedDuration = dot.getInt("sp_dur")
                                }
                                if (hasValue(dot, "sp_asosl")) {
                                    point.averageSpeedLimitOverSL = dot.getDouble("sp_asosl")
                                }
                                if (hasValue(dot, "ev")) {
                                    point.ev = dot.getInt("ev")
                                }
                                if (hasValue(dot, "cr")) {
                                    point.cr = dot.getInt("cr")
                                }
                                if (hasValue(dot, "adr")) {
                                    point.address = dot.getString("adr")
                                }
                                if (hasValue(dot, "lcl")) {
                                    point.locality = dot.getString("lcl")
                                }
                                if (hasValue(dot, "sfp")) {
                                    point.setSearchingForParking(dot.getInt("sfp"))
                                }
                                if (hasValue(dot, "sfp_dur")) {
                                    point.searchingForParkingDuration = dot.getInt("sfp_dur")
                                }
                                if (hasValue(dot, "sfp_dist")) {
                                    point.searchingForParkingDistance = dot.getDouble("sfp_dist")
                                }
                                // The integer intensity is mapped through O7MapEventIntensity.from
                                // before being stored.
                                if (hasValue(dot, "ev_int")) {
                                    point.setO7MapEventIntensity(O7MapEventIntensity.from(dot.getInt("ev_int")))
                                }
                                // The first point is flagged as trip start and the last as trip
                                // stop. A one-point map marks that single point as both, and an
                                // empty array yields an empty points list.
                                if (k == 0) {
                                    point.isTripStart = true
                                }
                                if (k == jsonMap.length() - 1) {
                                    point.isTripStop = true
                                }
                                points.add(point)
                            }
                            result.points = points
                        }
                    }
                }
            } catch (e: JSONException) {
                logger.debug(e.toString(), e)
                return null
            }
            return result
        }

        /**
         * Parse usage data
         * @param {Context} context
         * @param {JSONArray} usageJSONArray
         * @return {List<O7Usage>}
         */
        fun parseUsage(context: Context, usageJSONArray: JSONArray): List<O7Usage> {
            // One try surrounds the loop, and a JSONException is swallowed without logging,
            // returning the usage entries completed before the failing one.
            val o7UsageList = ArrayList<O7Usage>()
            try {
                val length = usageJSONArray.length()
                for (i in 0 until length) {
                    val usageJSON = usageJSONArray.getJSONObject(i)
                    val o7Usage = O7Usage()
                    if (hasValue(usageJSON, "timeUnit")) {
                        o7Usage.timeUnit = usageJSON.getString("timeUnit")
                    }
                    if (hasValue(usageJSON, "totalDistance")) {
                        o7Usage.totalDistance = usageJSON.getDouble("totalDistance")
                    }
                    if (hasValue(usageJSON, "totalTrips")) {
                        o7Usage.totalTrips = usageJSON.getInt("totalTrips")
                    }
                    if (hasValue(usageJSON, "duration")) {
                        o7Usage.duration = usageJSON.getLong("duration")
                    }
                    if (hasValue(usageJSON, "durationPercentage")) {
                        o7Usage.durationPercentage = usageJSON.getInt("durationPercentage")
                    }
                    if (hasValue(usageJSON, "avgDistance")) {
                        o7Usage.avgDistance = usageJSON.getDouble("avgDistance")
                    }
                    if (hasValue(usageJSON, "driverDistance")) {
                        o7Usage.driverDistance = usageJSON.getDouble("driverDistance")
                    }
                    if (hasValue(usageJSON, "businessDistance")) {
                        o7Usage.businessDistance = usageJSON.getDouble("businessDistance")
                    }
                    if (hasValue(usageJSON, "personalDistance")) {
                        o7Usage.personalDistance = usageJSON.getDouble("personalDistance")
                    }
                    if (hasValue(usageJSON, "personalPercentage")) {
                        o7Usage.personalPercentage = usageJSON.getInt("personalPercentage")
                    }
                    if (hasValue(usageJSON, "businessPercentage")) {
                        o7Usage.businessPercentage = usageJSON.getInt("businessPercentage")
                    }
                    if (hasValue(usageJSON, "chart")) {
                        val usageChartJSON = usageJSON.getJSONObject("chart")
                        val usageChart = O7UsageChart()
                        if (hasValue(usageChartJSON, "overflowDistance")) {
                            usageChart.overflowDistance = usageChartJSON.getDouble("overflowDistance")
                        }
                        if (hasValue(usageChartJSON, "values")) {
                            val valuesJSON = usageChartJSON.getJSONArray("values")
                            val usageBars = ArrayList<O7UsageBar>()
                            val valuesLength = valuesJSON.length()
                            for (k in 0 until valuesLength) {
                                val barJSON = valuesJSON.getJSONObject(k)
                                val o7UsageBar = O7UsageBar()
                                if (hasValue(barJSON, "personal")) {
                                    o7UsageBar.personal = barJSON.getDouble("personal")
                                }
                                if (hasValue(barJSON, "business")) {
                                    o7UsageBar.business = barJSON.getDouble("business")
                                }
                                // As in parsePerformance, dateFrom is stored both as text and as
                                // epoch milliseconds from DateUtil. dateTo stays text only.
                                if (hasValue(barJSON, "dateFrom")) {
                                    val dateFrom = barJSON.getString("dateFrom")
                                    o7UsageBar.dateFrom = dateFrom
                                    val calendar = DateUtil.getCalendarFromSimpleDateFormat(context, dateFrom)
                                    o7UsageBar.setDateFromMillis(calendar.timeInMillis)
                                }
                                if (hasValue(barJSON, "dateTo")) {
                                    o7UsageBar.dateTo = barJSON.getString("dateTo")
                                }
                                usageBars.add(o7UsageBar)
                            }
                            usageChart.o7UsageBarList = usageBars
                        }
                        o7Usage.o7UsageChart = usageChart
                    }
                    o7UsageList.add(o7Usage)
                }
            } catch (e: JSONException) {
            }
            return o7UsageList
        }

        /**
         * Parse campaigns data that are on safe miles list ONLY
         * @param {String} response
         * @return {List<O7FenviVioCampaign>}
         */
        fun parseFenviVioCampaigns(response: String): List<O7FenviVioCampaign> {
            // Only the icon is read from a campaign logo. A JSONException ends the loop, is logged
            // at debug level, and returns the campaigns parsed so far.
            val campaigns: MutableList<O7FenviVioCampaign> = ArrayList()
            try {
                val jsonArray = JSONArray(response)
                val size = jsonArray.length()
                for (i in 0 until size) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val fenviVioCampaign = O7FenviVioCampaign()
                    if (hasValue(jsonObject, "id")) {
                        fenviVioCampaign.id = jsonObject.getString("id")
                    }
                    if (hasValue(jsonObject, "name")) {
                        fenviVioCampaign.name = jsonObject.getString("name")
                    }
                    if (hasValue(jsonObject, "type")) {
                        fenviVioCampaign.type = jsonObject.getString("type")
                    }
                    if (hasValue(jsonObject, "logo")) {
                        val jsonLogo = jsonObject.getJSONObject("logo")
                        val logo = O7Logo()
                        if (hasValue(jsonLogo, "icon")) {
                            logo.icon = jsonLogo.getString("icon")
                        }
                        fenviVioCampaign.logo = logo
                    }
                    campaigns.add(fenviVioCampaign)
                }
            } catch (e: JSONException) {
                logger.debug(e.toString())
            }
            return campaigns
        }

        /**
         * Parse campaign info
         * @param {Context} context
         * @param {String} response
         * @return {O7CampaignInfo}
         */
        fun parseCampaignInfo(context: Context, response: String): O7CampaignInfo {
            // Vouchers are assigned before eligibility criteria are parsed, so a failure in the
            // criteria still keeps the vouchers. The catch covers every Exception.
            val campaignInfo = O7CampaignInfo()
            try {
                val jsonObject = JSONObject(response)
                if (hasValue(jsonObject, "vouchers")) {
                    val jsonVouchers = jsonObject.getJSONArray("vouchers")
                    val vouchers = ArrayList<O7FenviVioVoucher>()
                    val vouchersLength = jsonVouchers.length()
                    for (i in 0 until vouchersLength) {
                        val jsonVoucher = jsonVouchers.getJSONObject(i)
                        val voucher = O7FenviVioVoucher()
                        if (hasValue(jsonVoucher, "id")) {
                            voucher.id = jsonVoucher.getString("id")
                        }
                        if (hasValue(jsonVoucher, "title")) {
                            voucher.title = jsonVoucher.getString("title")
                        }
                        if (hasValue(jsonVoucher, "logo")) {
                            val jsonLogo = jsonVoucher.getJSONObject("logo")
                            val logo = O7Logo()
                            if (hasValue(jsonLogo, "icon")) {
                                logo.icon = jsonLogo.getString("icon")
                            }
                            if (hasValue(jsonLogo, "thumbnail")) {
                                logo.thumbnail = jsonLogo.getString("thumbnail")
                            }
                            voucher.o7Logo = logo
                        }
                        if (hasValue(jsonVoucher, "tagline")) {
                            voucher.tagline = jsonVoucher.getString("tagline")
                        }
                        // The JSON key "fenviVioOff" is stored in the fenvivioOff property.
                        if (hasValue(jsonVoucher, "fenviVioOff")) {
                            voucher.fenvivioOff = jsonVoucher.getInt("fenviVioOff")
                        }
                        if (hasValue(jsonVoucher, "customizable")) {
                            voucher.isCustomizable = jsonVoucher.getBoolean("customizable")
                        }
                        if (hasValue(jsonVoucher, "active")) {
                            voucher.isActive = jsonVoucher.getBoolean("active")
                        }
                        if (hasValue(jsonVoucher, "expiresAt")) {
                            voucher.expiresAt = DateUtil.convertToDate(context, jsonVoucher.getString("expiresAt"))
                        }
                        // Missing terms or info links become empty strings rather than null.
                        if (hasValue(jsonVoucher, "links")) {
                            val jsonLinks = jsonVoucher.getJSONObject("links")
                            val terms = if (hasValue(jsonLinks, "terms")) jsonLinks.getString("terms") else ""
                            val info = if (hasValue(jsonLinks, "info")) jsonLinks.getString("info") else ""
                            val links = O7Links()
                            links.terms = terms
                            links.info = info
                            voucher.o7Links = links
                        }
                        vouchers.add(voucher)
                    }
                    campaignInfo.o7FenviVioVouchers = vouchers
                }
                // Criteria are read from the same top-level object. An empty or missing array
                // leaves o7EligibilityCriteriaList at its default instead of assigning an empty
                // list.
                val eligibilityCriteriaList = parseEligibilityCriteria(jsonObject)
                if (eligibilityCriteriaList.isNotEmpty()) {
                    campaignInfo.o7EligibilityCriteriaList = eligibilityCriteriaList
                }
            } catch (e: Exception) {
                logger.error(e.toString(), e)
            }
            return campaignInfo
        }

        /**
         * Parse profile data
         * @param jsonObject
         * @return O7Profile
         */
        fun parseProfile(jsonObject: JSONObject): O7Profile {
            // Fields parsed before an exception are kept. Unlike most other parsers,
            // quoteNotification and infoLink are explicitly reset, to null and an empty string,
            // when absent.
            val profile = O7Profile()
            try {
                if (hasValue(jsonObject, "maxDiscount")) {
                    profile.maxDiscount = jsonObject.getInt("maxDiscount")
                }
                if (hasValue(jsonObject, "quoteNotification")) {
                    val jsonNotification = jsonObject.getJSONObject("quoteNotification")
                    // maxPeriod and alertDate are each null when missing, and O7QuoteNotification
                    // is built whenever the object exists.
                    val maxPeriod = if (hasValue(jsonNotification, "maxPeriod")) jsonNotification.getInt("maxPeriod") else null
                    val alertDate = if (hasValue(jsonNotification, "alertDate")) jsonNotification.getString("alertDate") else null
                    profile.quoteNotification = O7QuoteNotification(maxPeriod, alertDate)
                } else {
                    profile.quoteNotification = null
                }
                if (hasValue(jsonObject, "infoLink")) {
                    profile.infoLink = jsonObject.getString("infoLink")
                } else {
                    profile.infoLink = ""
                }
                // userInfo here is an object parsed into O7UserInfo, whereas parseAccount reads a
                // key-value array under the same key.
                if (hasValue(jsonObject, "userInfo")) {
                    val userInfoJSON = jsonObject.getJSONObject("userInfo")
                    profile.userInfo = parseUserInfo(userInfoJSON)
                }
                if (hasValue(jsonObject, "discountOffer")) {
                    val discountOfferJSON = jsonObject.getJSONObject("discountOffer")
                    profile.discountOffer = parseDiscountOffer(discountOfferJSON)
                }
                // parsePolicies throws on a bad entry. The catch below then leaves policies unset
                // but keeps everything parsed before it.
                if (hasValue(jsonObject, "policies")) {
                    val jsonPolicies = jsonObject.getJSONArray("policies")
                    profile.policies = parsePolicies(jsonPolicies)
                }
            } catch (e: Exception) {
                logger.error(e.toString(), e)
            }
            return profile
        }

        /**
         * Parse user preference data
         * @param {Context} context
         * @param {JSONObject} jsonObject
         * @return {O7UserPreference}
         */
        fun parseUserPreference(context: Context, jsonObject: JSONObject): O7UserPreference {
            // Declarations
            val userPreference = O7UserPreference()
            // Builds the preference and saves it through PreferenceStore. A JSONException before
            // the save skips saving, but the partly filled object is still returned.
            try {
                if (hasValue(jsonObject, "tripRecordingMode")) {
                    userPreference.tripRecordingMode = O7TripRecordingMode.from(jsonObject.getString("tripRecordingMode"))
                }
                if (hasValue(jsonObject, "connectedVehicles")) {
                    val connectionsJSON = jsonObject.getJSONArray("connectedVehicles")
                    val connectedVehicles = ArrayList<O7ConnectedVehicle>()
                    val connectionsLength = connectionsJSON.length()
                    for (i in 0 until connectionsLength) {
                        val connectionJSON = connectionsJSON.getJSONObject(i)
                        // Each connected vehicle defaults to an empty name, an empty identifier, a
                        // null createdAt and active = true when the keys are missing.
                        val name = if(hasValue(connectionJSON, "name")) connectionJSON.getString("name") else ""
                        val identifier = if(hasValue(connectionJSON, "identifier")) connectionJSON.getString("identifier") else ""
                        val createdAt = if(hasValue(connectionJSON, "createdAt")) {
                            DateUtil.convertToDate(context, connectionJSON.getString("createdAt"))
                        } else {
                            null
                        }
                        val active = if(hasValue(connectionJSON, "active")) connectionJSON.getBoolean("active") else true
                        val connectedVehicle = O7ConnectedVehicle(name, identifier, createdAt, active)
                        connectedVehicles.add(connectedVehicle)
                    }
                    userPreference.connectedVehicles = connectedVehicles
                }
                // Runs even when neither key was present, so an empty response stores a preference
                // object with default values.
                PreferenceStore.saveUserPreference(context, userPreference)
            } catch (e: JSONException) {
                logger.error(e.toString(), e)
            }
            return userPreference
        }

        /**
         * Parse promo code voucher redemption
         * @param {String} response
         * @return {O7VoucherRedemption}
         */
        fun parseVoucherRedemption(response: String): O7VoucherRedemption {
            // All four fields are optional. A body that is not JSON or a wrongly typed field is
            // silently ignored, and the fields set so far are returned.
            val voucherRedemption = O7VoucherRedemption()
            try {
                val jsonResponse = JSONObject(response)
                if (hasValue(jsonResponse, "promoCodeId")) {
                    voucherRedemption.promoCodeId = jsonResponse.getString("promoCodeId")
                }
                if (hasValue(jsonResponse, "icon")) {
                    voucherRedemption.icon = jsonResponse.getString("icon")
                }
                if (hasValue(jsonResponse, "title")) {
                    voucherRedemption.title = jsonResponse.getString("title")
                }
                if (hasValue(jsonResponse, "message")) {
                    voucherRedemption.message = jsonResponse.getString("message")
                }
            } catch (ignored: JSONException) {
            }
            return voucherRedemption
        }

        /**
         * Parse my account data
         * @param jsonObject
         * @return O7MyAccount
         */
        fun parseAccount(jsonObject: JSONObject): O7MyAccount {
            // Unlike parseProfile, userInfo and policyInfo are arrays of key-value pairs turned
            // into ordered maps by parseKeyValueMap.
            val myAccount = O7MyAccount()
            try {
                if (hasValue(jsonObject, "maxDiscount")) {
                    myAccount.maxDiscount = jsonObject.getInt("maxDiscount")
                }
                if (hasValue(jsonObject, "userInfo")) {
                    val userInfo = jsonObject.getJSONArray("userInfo")
                    myAccount.userInfo = parseKeyValueMap(userInfo)
                }
                if (hasValue(jsonObject, "discountOffer")) {
                    val discountOfferJSON = jsonObject.getJSONObject("discountOffer")
                    myAccount.o7DiscountOffer = parseDiscountOffer(discountOfferJSON)
                }
                if (hasValue(jsonObject, "infoLink")) {
                    myAccount.infoLink = jsonObject.getString("infoLink")
                } else {
                    myAccount.infoLink = ""
                }
                if (hasValue(jsonObject, "quoteNotification")) {
                    val jsonNotification = jsonObject.getJSONObject("quoteNotification")
                    val maxPeriod = if (hasValue(jsonNotification, "maxPeriod")) jsonNotification.getInt("maxPeriod") else null
                    val alertDate = if (hasValue(jsonNotification, "alertDate")) jsonNotification.getString("alertDate") else null
                    myAccount.quoteNotification = O7QuoteNotification(maxPeriod, alertDate)
                } else {
                    myAccount.quoteNotification = null
                }
                // Each O7Policy gets its id, a key-value map of policy details and an optional
                // discount offer. A non-object element throws and ends parsing.
                if (hasValue(jsonObject, "policies")) {
                    val policies = ArrayList<O7Policy>()
                    val policiesArray = jsonObject.getJSONArray("policies")
                    val policiesLength = policiesArray.length()
                    for (i in 0 until policiesLength) {
                        val policy = O7Policy()
                        val policyJSON = policiesArray.getJSONObject(i)
                        if (hasValue(policyJSON, "policyId")) {
                            policy.policyId = policyJSON.getString("policyId")
                        }
                        if (hasValue(policyJSON, "policyInfo")) {
                            val policyInfoJSONArray = policyJSON.getJSONArray("policyInfo")
                            policy.policyInfo = parseKeyValueMap(policyInfoJSONArray)
                        }
                        if (hasValue(policyJSON, "discountOffer")) {
                            val discountOfferJSON = policyJSON.getJSONObject("discountOffer")
                            policy.o7DiscountOffer = parseDiscountOffer(discountOfferJSON)
                        }
                        policies.add(policy)
                    }
                    myAccount.policies = policies
                }
            } catch (e: Exception) {
                // The message is empty and the exception is not passed, so the failure's details
                // are not logged. The account is returned with the fields set before it.
                logger.debug("")
            }
            return myAccount
        }

        /**
         * Parse multiple challenges
         * @param {Context} context
         * @param {String} response
         * @return {List<O7Challenge>}
         */
        fun parseChallenges(context: Context, response: String): List<O7Challenge> {
            // Each element goes through parseChallenge, which absorbs its own field errors. A body
            // that is not an array, or a non-object element, ends parsing with the challenges
            // collected so far.
            val o7Challenges = ArrayList<O7Challenge>()
            try {
                val challengesJSONArray = JSONArray(response)
                val length = challengesJSONArray.length()
                for (i in 0 until length) {
                    val jsonChallenge = challengesJSONArray.getJSONObject(i)
                    val o7Challenge = parseChallenge(context, jsonChallenge)
                    o7Challenges.add(o7Challenge)
                }
            } catch (e: JSONException) {
                logger.debug(e.toString(), e)
            }
            return o7Challenges
        }

        /**
         * Parse transactions
         * @param {String} response
         * @return {List<O7FenviVioTransaction>}
         */
        fun parseFenviVioTransactions(response: String): List<O7FenviVioTransaction> {
            // type, date, amount and balance are optional. The info object carries tripId,
            // startedAt, name and transactionCode, each optional. A JSONException ends the loop
            // with earlier transactions kept.
            val o7FenviVioTransactions: MutableList<O7FenviVioTransaction> = ArrayList()
            try {
                val transactionsJSONArray = JSONArray(response)
                val size = transactionsJSONArray.length()
                for (i in 0 until size) {
                    val jsonTransaction = transactionsJSONArray.getJSONObject(i)
                    val transaction = O7FenviVioTransaction()

                    if (hasValue(jsonTransaction, "type")) {
                        transaction.type = jsonTransaction.getString("type")
                    }

                    if (hasValue(jsonTransaction, "date")) {
                        transaction.date = jsonTransaction.getString("date")
                    }

                    if (hasValue(jsonTransaction, "amount")) {
                        transaction.amount = jsonTransaction.getInt("amount")
                    }

                    if (hasValue(jsonTransaction, "balance")) {
                        transaction.balance = jsonTransaction.getInt("balance")
                    }

                    if (hasValue(jsonTransaction, "info")) {
                        val jsonInfo = jsonTransaction.getJSONObject("info")
                        val info = O7FenviVioTransactionInfo()
                        if (hasValue(jsonInfo, "tripId")) {
                            info.tripId = jsonInfo.getString("tripId")
                        }
                        if (hasValue(jsonInfo, "startedAt")) {
                            info.startedAt = jsonInfo.getString("startedAt")
                        }
                        if (hasValue(jsonInfo, "name")) {
                            info.name = jsonInfo.getString("name")
                        }
                        if (hasValue(jsonInfo, "transactionCode")) {
                            info.transactionCode = jsonInfo.getString("transactionCode")
                        }
                        transaction.info = info
                    }
                    o7FenviVioTransactions.add(transaction)
                }
            } catch (e: JSONException) {
                logger.debug(e.toString())
            }
            return o7FenviVioTransactions
        }

        /**
         * Parse acquisition offer
         * @param {JSONObject} jsonObject
         * @return {O7AcquisitionOffer}
         */
        fun parseAcquisitionOffer(jsonObject: JSONObject): O7AcquisitionOffer {
            // The link goes to offerLink. Eligibility criteria are assigned only when the list is
            // non-empty, and a bad criterion entry is logged at error level after the link has
            // already been set.
            val acquisitionOffer = O7AcquisitionOffer()
            try {
                if (hasValue(jsonObject, "link")) {
                    acquisitionOffer.offerLink = jsonObject.getString("link")
                }
                val eligibilityCriteriaList = parseEligibilityCriteria(jsonObject)
                if (eligibilityCriteriaList.isNotEmpty()) {
                    acquisitionOffer.o7EligibilityCriteriaList = eligibilityCriteriaList
                }
            } catch (e: JSONException) {
                logger.error(e.toString(), e)
            }
            return acquisitionOffer
        }

        /**
         * Parse promo codes
         * @param {Context} context
         * @param {String} response
         * @return {ArrayList<O7PromoCode>}
         */
        fun parsePromoCodes(context: Context, response: String): ArrayList<O7PromoCode> {
            // Each promo code is built field by field with optional keys. Dates go through
            // DateUtil.convertToDate. A JSONException ends the loop, is logged at debug level, and
            // the codes parsed so far are returned.
            val list: ArrayList<O7PromoCode> = ArrayList()
            try {
                val jsonArray = JSONArray(response)
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val o7PromoCode = O7PromoCode()
                    if (hasValue(jsonObject, "id")) {
                        o7PromoCode.id = jsonObject.getString("id")
                    }
                    if (hasValue(jsonObject, "logo")) {
                        val jsonLogo = jsonObject.getJSONObject("logo")
                        val logo = O7Logo()
                        // The JSON key "backgroundColor" is stored in the logo's background
                        // property.
                        if (hasValue(jsonLogo, "backgroundColor")) {
                            logo.background = jsonLogo.getString("backgroundColor")
                        }
                        if (hasValue(jsonLogo, "icon")) {
                            logo.icon = jsonLogo.getString("icon")
                        }
                        if (hasValue(jsonLogo, "thumbnail")) {
                            logo.thumbnail = jsonLogo.getString("thumbnail")
                        }
                        o7PromoCode.o7Logo = logo
                    }
                    if (hasValue(jsonObject, "title")) {
                        o7PromoCode.title = jsonObject.getString("title")
                    }
                    if (hasValue(jsonObject, "tagline")) {
                        o7PromoCode.tagline = jsonObject.getString("tagline")
                    }
                    if (hasValue(jsonObject, "retailer")) {
                        val jsonRetailer = jsonObject.getJSONObject("retailer")
                        val retailer = O7Retailer()
                        if (hasValue(jsonRetailer, "name")) {
                            retailer.name = jsonRetailer.getString("name")
                        }
                        o7PromoCode.o7Retailer = retailer
                    }
                    if (hasValue(jsonObject, "expiresAt")) {
                        o7PromoCode.expiresAt = DateUtil.convertToDate(context, jsonObject.getString("expiresAt"))
                    }
                    if (hasValue(jsonObject, "awardedAt")) {
                        o7PromoCode.awardedAt = DateUtil.convertToDate(context, jsonObject.getString("awardedAt"))
                    }
                    if (hasValue(jsonObject, "usedAt")) {
                        o7PromoCode.usedAt = DateUtil.convertToDate(context, jsonObject.getString("usedAt"))
                    }
                    if (hasValue(jsonObject, "event")) {
                        val jsonEvent = jsonObject.getJSONObject("event")
                        val event = O7PromoCodeEvent()
                        if (hasValue(jsonEvent, "type")) {
                            // The event type string is mapped through O7PromoCodeEventType.from
                            // and stored as returned.
                            event.type = O7PromoCodeEventType.from(jsonEvent.getString("type"))
                        }
                        if (hasValue(jsonEvent, "name")) {
                            event.name = jsonEvent.getString("name")
                        }
                        o7PromoCode.o7PromoCodeEvent = event
                    }
                    if (hasValue(jsonObject, "code")) {
                        val jsonCode = jsonObject.getJSONObject("code")
                        val code = O7Code()
                        if (hasValue(jsonCode, "type")) {
                            code.type = jsonCode.getString("type")
                        }
                        if (hasValue(jsonCode, "value")) {
                            code.value = jsonCode.getString("value")
                        }
                        o7PromoCode.o7Code = code
                    }
                    if (hasValue(jsonObject, "links")) {
                        val jsonLinks = jsonObject.getJSONObject("links")
                        // info and eshop are each null when missing. O7PromoCodeLinks is built
                        // whenever the links object exists.
                        val info = if (hasValue(jsonLinks, "info")) jsonLinks.getString("info") else null
                        val eshop = if (hasValue(jsonLinks, "eshop")) jsonLinks.getString("eshop") else null
                        o7PromoCode.links = O7PromoCodeLinks(info, eshop)
                    }
                    list.add(o7PromoCode)
                }
            } catch (e: JSONException) {
                logger.debug(e.toString())
            }
            return list
        }

        /**
         * Parse consents
         * @param {String} response
         * @return {ArrayList<O7Consent>}
         */
        fun parseConsents(response: String): ArrayList<O7Consent> {
            // Consents keep the order of the response array. The "order" value is stored on each
            // consent but not used for sorting here. A JSONException ends the loop with earlier
            // consents kept.
            val o7Consents = ArrayList<O7Consent>()
            try {
                val json = JSONArray(response)
                val length = json.length()
                for (k in 0 until length) {
                    val consentJSON = json.getJSONObject(k)
                    val o7Consent = O7Consent()
                    if (hasValue(consentJSON, "name")) {
                        o7Consent.name = consentJSON.getString("name")
                    }
                    if (hasValue(consentJSON, "version")) {
                        o7Consent.version = consentJSON.getString("version")
                    }
                    if (hasValue(consentJSON, "mandatory")) {
                        o7Consent.isMandatory = consentJSON.getBoolean("mandatory")
                    }
                    if (hasValue(consentJSON, "accepted")) {
                        o7Consent.isAccepted = consentJSON.getBoolean("accepted")
                    }
                    if (hasValue(consentJSON, "respondedAt")) {
                        o7Consent.respondedAt = consentJSON.getString("respondedAt")
                    }
                    if (hasValue(consentJSON, "order")) {
                        o7Consent.order = consentJSON.getInt("order")
                    }
                    // Each label carries an optional language, title, description and link, and
                    // labels keep their array order.
                    if (hasValue(consentJSON, "labels")) {
                        val labels = consentJSON.getJSONArray("labels")
                        val o7Labels = ArrayList<O7ConsentLabel>()
                        val labelsLength = labels.length()
                        for (k2 in 0 until labelsLength) {
                            val labelJSON = labels.getJSONObject(k2)
                            val o7Label = O7ConsentLabel()
                            if (hasValue(labelJSON, "language")) {
                                o7Label.language = labelJSON.getString("language")
                            }
                            if (hasValue(labelJSON, "title")) {
                                o7Label.title = labelJSON.getString("title")
                            }
                            if (hasValue(labelJSON, "description")) {
                                o7Label.description = labelJSON.getString("description")
                            }
                            if (hasValue(labelJSON, "link")) {
                                o7Label.link = labelJSON.getString("link")
                            }
                            o7Labels.add(o7Label)
                        }
                        o7Consent.o7ConsentLabels = o7Labels
                    }
                    o7Consents.add(o7Consent)
                }
            } catch (e: JSONException) {
                logger.debug(e.toString())
            }
            return o7Consents
        }
    }
}
