/*
 * Turns an OkHttp response into an O7ServiceResponse holding the HTTP status code and, when the
 * JSON body carries a non-null "error" object, an O7Error with that status and its optional
 * "reason". The status is recorded before the body is read, so parsing failures never lose it.
 */
package api;

import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7ServiceResponse;

import java.util.Objects;

import kotlin._Assertions;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResponseParser {
   public static final ResponseParser.Companion Companion = new ResponseParser.Companion();
   private static final Logger logger = LoggerFactory.getLogger(ResponseParser.class);

   public static final Logger getLogger() {
      return logger;
   }

   public static final class Companion {
      private Companion() {
      }

      // A key counts only when it holds neither JSON null nor the text "null" in any of these spellings
      private static boolean hasNonNullValue(JSONObject json, String key) {
         boolean hasValue = false;
         try {
            // The has() check runs first, so json.get is not called for a missing key.
            if (json.has(key) && !json.isNull(key) && !Objects.equals(json.get(key), "null") && !Objects.equals(json.get(key), "Null") && !Objects.equals(json.get(key), "NULL")) {
               hasValue = true;
            }
            return hasValue;
         } catch (JSONException e) {
            ResponseParser.getLogger().debug(e.toString(), e);
            return false;
         }
      }

      public static O7ServiceResponse parseResponse(Response response) {
         O7ServiceResponse serviceResponse = new O7ServiceResponse();

         try {
            serviceResponse.setStatusCode(response.code());
            boolean hasBody = response.body() != null;
            // This check only runs when Kotlin assertions are enabled. Otherwise a null body fails
            // at body.string() and is absorbed by the catch below.
            if (_Assertions.ENABLED && !hasBody) {
               throw new AssertionError("Assertion failed");
            }

            ResponseBody body = response.body();
            // string() reads and consumes the whole body, so the caller can't read the same body
            // again.
            JSONObject json = new JSONObject(body.string());
            if (hasNonNullValue(json, "error")) {
               O7Error error = new O7Error();
               error.setStatusCode(response.code());
               // If "error" holds a non-object value such as a string, this throws and the result
               // carries no error at all.
               JSONObject errorJson = json.getJSONObject("error");
               if (errorJson.has("reason")) {
                  error.setReason(errorJson.getString("reason"));
               }

               serviceResponse.setPeltaRenError(error);
            }
         } catch (Exception e) {
            // An unreadable body leaves only the status code set
         }

         return serviceResponse;
      }
   }
}
