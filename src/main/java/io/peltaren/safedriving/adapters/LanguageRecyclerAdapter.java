/*
 * Shows languages as circle cells and lets the user switch language by tapping one.
 * onCreateViewHolder inflates a row and passes it to the holder, whose constructor binds its views
 * and resources. onBindViewHolder then styles the row by the item's selected flag and attaches the
 * tap handler. A tap on an unselected language stores its id in user preferences and posts a
 * LanguageChangedEvent on the default EventBus. Nothing in the adapter changes which item is
 * selected or notifies the list.
 */
package io.peltaren.safedriving.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import app.shared.common.events.LanguageChangedEvent;
import app.config.UserPrefs;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.models.LanguageDescription;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LanguageRecyclerAdapter extends RecyclerView.Adapter<LanguageRecyclerAdapter.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootLayout) RelativeLayout rootLayout;
        @BindView(R.id.circleLayout) RelativeLayout circleLayout;
        @BindView(R.id.languageAbbreviationTextView) TextView languageAbbreviationTextView;
        @BindView(R.id.languageTextView) TextView languageTextView;

        @BindColor(R.color.highlight) int colorPrimary1;
        @BindColor(R.color.tabBarCover) int tabBarCover;
        @BindDrawable(R.drawable.circle_background_stroke_primary) Drawable circleBackgroundNotSelected;
        @BindDrawable(R.drawable.circle_background_full_primary) Drawable circleBackgroundSelected;

        MyViewHolder(View view) {
            super(view);
            try {
                // Any exception from binding is swallowed, which leaves the view fields null and
                // the colour fields zero.
                ButterKnife.bind(this, view);
            } catch (Exception ignored) {}
        }
    }

    private Context context;
    /**
     * The list is kept by reference and is not copied. It may be null, which getItemCount treats
     * as empty.
     */
    private ArrayList<LanguageDescription> languageDescriptions;

    public LanguageRecyclerAdapter(Context context, ArrayList<LanguageDescription> languageDescriptions) {
        this.context = context;
        this.languageDescriptions = languageDescriptions;
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageRecyclerAdapter.MyViewHolder holder, int position) {

        LanguageDescription languageDescription = languageDescriptions.get(position);

        // Selected rows get the filled circle and the tabBarCover text colour, and other rows get
        // the outlined circle and the highlight colour. Both branches are applied on every bind
        // because holders are reused for other positions.
        holder.circleLayout.setBackground(languageDescription.isSelected() ? holder.circleBackgroundSelected : holder.circleBackgroundNotSelected);
        holder.languageAbbreviationTextView.setText(languageDescription.getLangAbbreviation());
        holder.languageTextView.setText(languageDescription.getTitle());

        int color = languageDescription.isSelected() ? holder.tabBarCover : holder.colorPrimary1;
        holder.languageAbbreviationTextView.setTextColor(color);

        // The listener captures this position's item, and each rebind replaces it, so a recycled
        // row never acts on the item it showed before.
        holder.rootLayout.setOnClickListener(v -> {

            // Tapping the language that is already selected does nothing, so no preference write
            // or event happens for it.
            if (!languageDescription.isSelected()) {
                UserPrefs.setLanguage(context, languageDescription.getLanguageId());
                EventBus.getDefault().post(new LanguageChangedEvent());
            }
        });
    }

    @NonNull
    @Override
    public LanguageRecyclerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_language_circle, parent, false);
        return new LanguageRecyclerAdapter.MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0; otherwise the count is the list size.
        return languageDescriptions != null && languageDescriptions.size() != 0 ? languageDescriptions.size() : 0;
    }
}
