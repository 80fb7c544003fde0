/*
 * Pairs an Android Context with a string tag; both are set once in the constructor and can only be
 * read through the getters.
 */
package io.peltaren.sdk.android.trip;

import android.content.Context;

public class ContextTag {
    private Context context;
    private String tag;

    public ContextTag(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public Context getContext() {
        return context;
    }
}
