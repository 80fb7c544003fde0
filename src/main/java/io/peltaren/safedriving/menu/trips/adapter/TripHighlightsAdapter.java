/*
 * Adapts a RealmList of highlight metrics to RecyclerView rows, each showing a name split over two
 * lines and a value. Rows are matched to items by each item's stored position field rather than by
 * list index. The row count and the separator rule use the list size instead.
 */
package io.peltaren.safedriving.menu.trips.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.models.TripHighLightMetricsRealm;
import io.realm.RealmList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripHighlightsAdapter extends RecyclerView.Adapter<TripHighlightsAdapter.MyViewHolder> {
    private final static Logger logger = LoggerFactory.getLogger(TripHighlightsAdapter.class);
    private RealmList<TripHighLightMetricsRealm> items;

    public TripHighlightsAdapter(RealmList<TripHighLightMetricsRealm> items) {
        this.items = items;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTopTextView)
        TextView titleTopTextView;
        @BindView(R.id.titleBottomTextView)
        TextView titleBottomTextView;
        @BindView(R.id.valueTextView)
        TextView valueTextView;
        @BindView(R.id.separatorView)
        View separatorView;

        MyViewHolder(View view) {
            super(view);
            // If binding throws, the error is only logged at debug level and the view fields stay
            // null.
            try {
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                logger.debug(e.toString());
            }
        }
    }

    /**
     * Linear scan that returns the first item whose stored position equals the row, or null when
     * none match.
     */
    private TripHighLightMetricsRealm findByPosition(int position) {
        for (TripHighLightMetricsRealm h : items) {
            if (h.getPosition() == position) return h;
        }
        return null;
    }

    private String[] splitWords(String str) {
        // Splits on single spaces, so a doubled space yields an empty word.
        return str.split(" ");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_trip_highlight, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TripHighLightMetricsRealm h = findByPosition(position);
        // A row with no matching item is left with whatever it showed before.
        if (h == null) return;

        String[] strName = splitWords(h.getName());
        // A one-word name fills only the top line. An empty name also ends up here, because
        // splitting it gives one empty word.
        if (strName.length == 1) {
            holder.titleTopTextView.setText(strName[0]);
            holder.titleBottomTextView.setVisibility(View.GONE);
        } else {
            holder.titleTopTextView.setText(strName[0]);

            // Example: "Hard Braking Events" gives top "Hard" and bottom " Braking Events", with
            // each later word prefixed by a space.
            String olTitle = "";
            for (int j = 1; j < strName.length; j++)
                olTitle += " " + strName[j];

            holder.titleBottomTextView.setText(olTitle);
            holder.titleBottomTextView.setVisibility(View.VISIBLE);
        }

        holder.valueTextView.setText(h.getValue());

        /*Hide separator*/
        int lastIndex = items.size() - 1;
        // Only the row at the last list index hides its separator, so no divider follows the final
        // row.
        if (position == lastIndex) {
            holder.separatorView.setVisibility(View.GONE);
        } else {
            holder.separatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
