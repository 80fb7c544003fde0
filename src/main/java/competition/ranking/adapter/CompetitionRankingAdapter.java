/*
 * Shows a competition ranking in a RecyclerView, with one header row at position 0 followed by one
 * row per Standing, each shifted down by one. onCreateViewHolder picks the layout from
 * getItemViewType, and onBindViewHolder dispatches on the holder class. Ranking rows show a
 * formatted rank range, a credit count and a title. Only rows with positive credits pass their
 * Standing to the onAwardSelected callback on tap. Every bound holder gets a click action, a no-op
 * where nothing should happen, so a recycled view never keeps a previous row's listener.
 */
package competition.ranking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.competition.format.CompetitionFormatter;
import app.competition.Standing;
import app.competition.UserStats;
import app.core.validation.SingleClickUtil;

import io.peltaren.safedriving.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CompetitionRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Kept as given, without copying; the inner holders read it by position.
   */
  private final List<Standing> awards;
  private final Function1<Standing, Unit> onAwardSelected;

  public CompetitionRankingAdapter(List<? extends Standing> awardsList, Function1<? super Standing, Unit> onAwardSelected) {
    awards = (List<Standing>) awardsList;
    this.onAwardSelected = (Function1<Standing, Unit>) onAwardSelected;
  }

  @Override
  public int getItemCount() {
    // One extra item for the header, so an empty list still shows the header alone.
    return awards.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Position 0 is type 0 (header); every other position is type 1 (ranking row).
    if (position == 0) {
      return 0;
    }

    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof HeaderViewHolder) {
      HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
      headerViewHolder.bindHeader(position);
    } else if (holder instanceof RankingViewHolder) {
      RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;
      rankingViewHolder.bindRow(position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    // Type 1 gets a ranking row; any other type, including 0, falls back to the header layout.
    if (viewType == 1) {
      View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_competition_ranking, parent,
              false);
      viewHolder = new RankingViewHolder(headerView);
    } else {
      View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_competition_ranking_header,
              parent, false);
      viewHolder = new HeaderViewHolder(headerView);
    }
    return viewHolder;
  }

  final class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView pointsTextView;

    public HeaderViewHolder(View itemView) {
      super(itemView);

      pointsTextView = itemView.findViewById(R.id.pointsTextView);
    }

    /**
     * position is not used; every header binds the same points label with its first letter
     * capitalized.
     */
    public final void bindHeader(int position) {
      Context context = itemView.getContext();
      if (context != null) {
        pointsTextView.setText(StringsKt.capitalize(context.getText(R.string.points).toString()));
        // A no-op action gives the header single-click handling without any effect.
        SingleClickUtil.setSingleClickAction(itemView, 0L, NoOpHeaderClick.INSTANCE, 1, null);
      }
    }
  }

  final class RankingViewHolder extends RecyclerView.ViewHolder {

    private final TextView rankingTextView;
    private final TextView pointsTextView;
    private final TextView awardsTextView;

    public RankingViewHolder(View view) {
      super(view);

      rankingTextView = view.findViewById(R.id.rankingTextView);
      pointsTextView = view.findViewById(R.id.pointsTextView);
      awardsTextView = view.findViewById(R.id.awardsTextView);
    }

    public final void bindRow(int index) {
      // Position 0 is the header, so rows are shifted by one.
      final Standing standing = (Standing) kotlin.collections.CollectionsKt.getOrNull(CompetitionRankingAdapter.this.awards, index - 1);
      if (standing != null) {
        UserStats stats = standing.readStats();
        // Missing stats count as zero credits, so the row looks and acts like one with no points.
        int points = stats != null ? stats.getCredits() : 0;

        // Each view is set only if findViewById found it in the layout.
        if (rankingTextView != null) {
          rankingTextView.setText(CompetitionFormatter.INSTANCE.formatRange(standing));
          // Rows with no credits use the main color and the others use the highlight color; for
          // example, 12 credits show "12" in highlight, while 0 credits show "-" in main.
          rankingTextView.setTextColor(
                  ContextCompat.getColor(rankingTextView.getContext(), points <= 0 ? R.color.main : R.color.highlight));
        }

        if (pointsTextView != null) {
          // Zero or negative credits show a dash instead of the number.
          pointsTextView.setText(points > 0 ? String.valueOf(points) : "-");
        }

        if (awardsTextView != null) {
          String title = standing.getTitle();
          awardsTextView.setText(title != null ? title : "");
        }

        // Only rows with positive credits are selectable; the listener captures this bind's
        // standing, so a recycled holder reports the row it now shows.
        if (points > 0) {
          final class RankingClickListener extends Lambda<Unit> implements Function1<View, Unit> {
            RankingClickListener() {
              super(1);
            }

            public final void onClick(View it) {
              onAwardSelected.invoke(standing);
            }

            @Override
            public Unit invoke(View it) {
              onClick(it);
              return Unit.INSTANCE;
            }
          }
          SingleClickUtil.setSingleClickAction(itemView, 0L, new RankingClickListener(), 1, null);
        } else {
          // The no-op replaces any listener left from an earlier binding of this recycled holder,
          // when the row may have been selectable.
          SingleClickUtil.setSingleClickAction(itemView, 0L, NoOpRowClick.INSTANCE, 1, null);
        }
      }
    }
  }

  /**
   * Shared stateless click action for the header; one instance serves every header binding.
   */
  static final class NoOpHeaderClick extends Lambda<Unit> implements Function1<View, Unit> {
    public static final NoOpHeaderClick INSTANCE = new NoOpHeaderClick();

    NoOpHeaderClick() {
      super(1);
    }

    public final void onClick(View it) {
      // Clicks on the header are ignored.
    }

    @Override
    public Unit invoke(View it) {
      onClick(it);
      return Unit.INSTANCE;
    }
  }

  /**
   * Shared click action for rows with no credits, so these rows still get a listener, one that
   * does nothing.
   */
  static final class NoOpRowClick extends Lambda<Unit> implements Function1<View, Unit> {
    public static final NoOpRowClick INSTANCE = new NoOpRowClick();

    NoOpRowClick() {
      super(1);
    }

    public final void onClick(View it) {
      // Rows without credits are not selectable.
    }

    @Override
    public Unit invoke(View it) {
      onClick(it);
      return Unit.INSTANCE;
    }
  }

}
