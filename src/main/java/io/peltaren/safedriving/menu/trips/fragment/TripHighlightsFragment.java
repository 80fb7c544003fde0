/*
 * Shows a trip's highlight metrics in a horizontal list with an optional message beneath. The
 * highlight arrives as a sticky TripHighlightHolder on the default EventBus; readTripEvent takes
 * it and removes it so it is consumed once. showHighlights then hides the list when there are no
 * metrics and hides the message when it is empty. The fragment is retained, so the highlight field
 * survives recreation without reading the event again.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.sdk.model.TripHighlightHolder;
import app.config.AppHelpers;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.trips.adapter.TripHighlightsAdapter;
import io.peltaren.safedriving.models.TripHighLightRealm;

import org.greenrobot.eventbus.EventBus;

public class TripHighlightsFragment extends Fragment {

    @BindDimen(R.dimen.margin)
    int margin;
    @BindView(R.id.recyclerParentLayout)
    RelativeLayout recyclerParentLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tripHighLightTextView)
    TextView tripHighLightTextView;

    /**
     * Set only from the sticky event; stays null when none was posted.
     */
    private TripHighLightRealm tripHighlight;

    private void readTripEvent() {
        TripHighlightHolder event = EventBus.getDefault().getStickyEvent(TripHighlightHolder.class);
        if (event != null) {
            tripHighlight = event.getTripHighlight();
            // Removing the sticky event keeps a later instance from showing the same highlight.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    private void showHighlights() {
        // With no highlight, the list and text stay as inflated.
        if (tripHighlight == null)
            return;

        if (tripHighlight.getHighLightMetricsRealmList().size() > 0) {
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            // Items start at the left edge instead of being pushed to the end.
            llm.setStackFromEnd(false);
            recyclerView.setLayoutManager(llm);
            TripHighlightsAdapter adapter = new TripHighlightsAdapter(tripHighlight.getHighLightMetricsRealmList());
            recyclerView.setAdapter(adapter);
        } else {
            // Padding replaces all four sides, so the text keeps only a bottom gap of one margin
            // where the list used to be.
            recyclerParentLayout.setVisibility(View.GONE);
            tripHighLightTextView.setPadding(0, 0, 0, margin);
        }
        String tripMessage = tripHighlight.getMessage();
        // A null or empty message hides the text view instead of showing blank space.
        if (!AppHelpers.isNullOrEmpty(tripMessage))
            tripHighLightTextView.setText(tripMessage);
        else
            tripHighLightTextView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trip_highlights, container, false);
        ButterKnife.bind(this, rootView);
        // On recreation the event is not read again: the fragment is retained, so tripHighlight
        // still holds the highlight read the first time.
        setRetainInstance(true);
        if (savedInstanceState == null)
            readTripEvent();
        showHighlights();
        return rootView;
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onResume() { super.onResume(); }

}
