/*
 * Runs ApiClient.signUp off the main thread and reports the boolean outcome to an optional
 * callback.
 */
package api.task;

import android.content.Context;
import android.os.AsyncTask;

import api.ApiClient;

import io.peltaren.sdk.android.callback.OnServerResponded;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class SignUpTask extends AsyncTask<String, Void, Boolean> {
   private Context context;
   private OnServerResponded<Boolean, Boolean> callback;
   private final Logger logger;
   private String identifier;
   private Map<String, String> data;

   public SignUpTask(Context context, String identifier, Map<String, String> data, OnServerResponded<Boolean, Boolean> callback) {
      this.logger = LoggerFactory.getLogger(SignUpTask.class);
      this.context = context;
      this.identifier = identifier;
      this.data = data;
      this.callback = callback;
   }

   @Override
   protected Boolean doInBackground(String... params) {
      // Starts as false, so an exception thrown while getting the client or signing up reports
      // failure. The varargs params are ignored.
      Boolean result = Boolean.FALSE;
      try {
         result = ApiClient.Companion.getInstance(this.context).signUp(this.context, this.identifier, this.data);
      } catch (Exception e) {
         this.logger.debug(e.toString(), e);
      }

      return result;
   }

   @Override
   protected void onPostExecute(Boolean success) {
      if (this.callback != null) {
         if (success) {
            this.callback.onSuccess(success);
         } else {
            this.callback.onFailure(success);
         }
      }

   }
}
