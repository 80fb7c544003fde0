// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served): the deep link
// is the link the app was opened with (the intent's data, or the URI given), handed back in a completed Task.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent != null ? intent.getData() : null);
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        return Tasks.forResult(dynamicLinkUri != null ? new PendingDynamicLinkData(dynamicLinkUri) : null);
    }
}
