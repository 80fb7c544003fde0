/*
 * Shows a paged list of transactions grouped under day headers in a RecyclerView. Each setItems
 * call appends one page and announces only the inserted range. Each row is inflated according to
 * its type, then bound with either the date and balance or the name and signed amount. When the
 * last row binds, another page is requested only if the last page delivered was full, no request
 * is pending and the lifecycle is at least STARTED; the next setItems clears the pending flag.
 */
package app.driving.client.features.fenvivio.callbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.config.FormatUtils;
import app.transactions.TransactionListItem;

import io.peltaren.safedriving.R;
import io.peltaren.sdk.android.model.O7FenviVioTransaction;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Day headers with the balance and the transactions under them. Each page given to setItems is
 * appended; binding the last row after a full page asks for the next page, once.
 */
public final class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.RowViewHolder> {
    /**
     * Header rows inflate cell_transaction_header, and every other row inflates cell_transaction.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TRANSACTION = 1;

    private final Lifecycle lifecycle;
    private final Function1<TransactionListItem, Unit> entryClickHandler;
    private final Function0<Unit> refreshHandler;
    private final int pageSize;
    /**
     * This list only grows: setItems appends to it, and nothing here removes rows.
     */
    private final List<TransactionListItem> items = new ArrayList<>();
    /**
     * True when the last page held at least pageSize transactions, so another page may exist.
     */
    private boolean hasMorePages;
    /**
     * Set when a next page is requested and cleared by setItems, so repeated binds of the last row
     * ask only once.
     */
    private boolean loadingMore;

    public TransactionListAdapter(Lifecycle lifecycle, Function1<TransactionListItem, Unit> entryClickHandler,
                                  Function0<Unit> refreshHandler, int pageSize) {
        this.lifecycle = lifecycle;
        this.entryClickHandler = entryClickHandler;
        this.refreshHandler = refreshHandler;
        this.pageSize = pageSize;
    }

    public void setItems(List<TransactionListItem> page) {
        // Headers are not counted. With pageSize 20, a page of 3 headers and 20 transactions sets
        // hasMorePages, while a page with 19 transactions ends the paging.
        int transactions = 0;
        for (TransactionListItem item : page) {
            if (item instanceof TransactionListItem.TransactionItem) {
                transactions++;
            }
        }
        hasMorePages = transactions >= pageSize;
        loadingMore = false;
        int start = items.size();
        items.addAll(page);
        // Inserting after the old end leaves existing rows bound. With 10 rows and a page of 5,
        // rows 10 to 14 are announced.
        notifyItemRangeInserted(start, page.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a header is treated as a transaction row, and onBindViewHolder
        // casts it as one.
        return items.get(position) instanceof TransactionListItem.HeaderItem ? TYPE_HEADER : TYPE_TRANSACTION;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.cell_transaction_header : R.layout.cell_transaction;
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        TransactionListItem item = items.get(position);
        if (item instanceof TransactionListItem.HeaderItem) {
            TransactionListItem.HeaderItem header = (TransactionListItem.HeaderItem) item;
            // A null date shows empty text instead of failing in the formatter.
            holder.firstTextView.setText(header.getDate() == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(header.getDate()));
            holder.secondTextView.setText(FormatUtils.formatNumber(header.getTotalBalance(), 0));
            holder.itemView.setOnClickListener(null);
        } else {
            O7FenviVioTransaction transaction = ((TransactionListItem.TransactionItem) item).getItem();
            String name = transaction.getInfo() != null ? transaction.getInfo().getName() : null;
            // Falls back to the transaction type when info is null or its name is null or empty.
            holder.firstTextView.setText(name != null && !name.isEmpty() ? name : transaction.getType());
            // A null amount counts as 0. Only positive amounts get a leading plus, so 25 gets "+"
            // before its formatted value, while 0 and negatives are formatted as they are.
            int amount = transaction.getAmount() == null ? 0 : transaction.getAmount();
            holder.secondTextView.setText((amount > 0 ? "+" : "") + FormatUtils.formatNumber(amount, 0));
            holder.itemView.setOnClickListener(view -> entryClickHandler.invoke(item));
        }

        // While the lifecycle is below STARTED, loadingMore is not set, so a later bind of the
        // last row can still make the request.
        if (position == items.size() - 1 && hasMorePages && !loadingMore
                && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            loadingMore = true;
            refreshHandler.invoke();
        }
    }

    static final class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView firstTextView;
        final TextView secondTextView;

        RowViewHolder(View view) {
            super(view);
            TextView date = view.findViewById(R.id.dateTextView);
            // One holder serves both layouts: dateTextView is used when present, otherwise
            // titleTextView, and balanceTextView and pointsTextView are chosen the same way below.
            firstTextView = date != null ? date : view.findViewById(R.id.titleTextView);
            TextView balance = view.findViewById(R.id.balanceTextView);
            secondTextView = balance != null ? balance : view.findViewById(R.id.pointsTextView);
        }
    }
}
