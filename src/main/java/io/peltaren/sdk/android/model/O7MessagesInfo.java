/*
 * Wraps one page of O7Message objects and a flag that says whether more pages exist.
 */
package io.peltaren.sdk.android.model;

import java.util.List;

public class O7MessagesInfo {

    /**
     * The list is stored and returned as the same reference and is null until set. Unlike
     * O7PerformanceChart, the getter does not substitute an empty list.
     */
    private List<O7Message> o7Messages;

    /**
     * hasMore defaults to false, so a page is treated as the last one unless the flag is set.
     */
    private boolean hasMore;

    public List<O7Message> getO7Messages() {
        return o7Messages;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setO7Messages(List<O7Message> o7Messages) {
        this.o7Messages = o7Messages;
    }
}
