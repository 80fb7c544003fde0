/*
 * Calls a load-more callback when a list laid out by a LinearLayoutManager nears its end. Scroll
 * events and full adapter change notifications both run maybeLoadMore. Once it fires, `requested`
 * blocks further calls until reset() clears it, and `paused` blocks it until setPaused(false).
 * attach reads the RecyclerView's layout manager and adapter once, so both must be set before it
 * is called. detach unregisters both listeners and clears the stored references, so attach can run
 * again.
 */
package io.peltaren.safedriving.views.overscroll.paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Only onChanged is overridden, so just whole-data-set notifications, such as the one reset()
     * sends, re-check the threshold. Range inserts or removals do not.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            maybeLoadMore();
        }
    };

    public EndlessScrollListener(final int threshold, @NotNull final Function0<Unit> askForMore) {
        super();

        this.threshold = threshold;
        this.onLoadMore = askForMore;
    }

    private final Function0<Unit> onLoadMore;
    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;
    private int threshold;
    /**
     * Set when the callback fires; only reset() clears it, so at most one load is outstanding.
     */
    private boolean requested;

    private boolean paused;

    // Asks for more items once the visible range reaches the last `threshold` items.
    private synchronized boolean maybeLoadMore() {
        if (paused || requested)
            return false;

        if (layoutManager == null)
            return false;

        int visibleItems = layoutManager.getChildCount();
        int items = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Example: 50 items, threshold 5, 10 attached children starting at index 35, so 35 + 10 =
        // 45 >= 45 and the callback fires. getChildCount counts attached children, which can
        // include partly visible ones.
        if (visibleItems + firstVisibleItem >= items - threshold) {
            requested = true;
            onLoadMore.invoke();
            return true;
        }

        return false;
    }

    public synchronized void attach(@NotNull final RecyclerView recyclerView) {
        // A second attach while attached is ignored.
        if (this.layoutManager != null)
            return;

        this.recyclerView = recyclerView;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager leaves this null, so no scroll listener is added and
        // maybeLoadMore always returns false. The adapter observer is still registered.
        this.layoutManager = layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager) : null;
        if (this.layoutManager != null) {
            recyclerView.addOnScrollListener(this);
        }

        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public synchronized void detach(@NotNull final RecyclerView recyclerView) {
        // Uses the argument, not the stored list, so the caller must pass the same RecyclerView it
        // attached.
        recyclerView.removeOnScrollListener(this);
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.layoutManager = null;
        this.recyclerView = null;
    }

    public synchronized void reset() {
        requested = false;
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null)
            return;

        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null)
            return;

        // Clearing `requested` alone does not re-check the threshold. This notification reaches
        // the observer, whose onChanged runs maybeLoadMore on the same thread. The lock is
        // reentrant, so the nested call does not block.
        adapter.notifyDataSetChanged();
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Resuming re-checks at once, because scrolls while paused were ignored.
            if (maybeLoadMore()) {
                final RecyclerView recyclerView = this.recyclerView;
                if (recyclerView == null)
                    return;
                final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter == null)
                    return;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public synchronized boolean getPaused() {
        return this.paused;
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Not synchronized itself; the threshold check takes the lock.
        maybeLoadMore();
    }
}
