// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served). A short link on
// the app's sign-in link host (https://<easy_sign_in_host>/<code>) is expanded, as the service does, into the
// long link it stands for, asked over HTTP at the site's base URL (RunTimeConfiguration, as the SDK's AWS clients
// are pointed); an unknown code expands to no link. Any other link (a long link, the link the app was opened
// with) is the deep link as it is. Tasks are real play-services-tasks results.
package com.google.firebase.dynamiclinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.sdk.android.util.RunTimeConfiguration;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();
    private static final Executor network = Executors.newCachedThreadPool();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent != null ? intent.getData() : null);
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        Context context = PeltaRenApplication.getInstance();
        if (dynamicLinkUri != null && dynamicLinkUri.getQuery() == null && dynamicLinkUri.getPathSegments().size() == 1
                && context.getString(R.string.easy_sign_in_host).equals(dynamicLinkUri.getHost())) {
            return Tasks.call(network, () -> expand(context, dynamicLinkUri));
        }
        return Tasks.forResult(dynamicLinkUri != null ? new PendingDynamicLinkData(dynamicLinkUri) : null);
    }

    private static PendingDynamicLinkData expand(Context context, Uri shortLink) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("requestedLink", shortLink.toString());
        Request request = new Request.Builder().url(RunTimeConfiguration.getBaseUrl(context) + "/v1/reopenAttribution")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Dynamic link expansion failed: " + response.code());
            }
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return answer.has("deepLink") ? new PendingDynamicLinkData(Uri.parse(answer.get("deepLink").getAsString())) : null;
        }
    }
}
