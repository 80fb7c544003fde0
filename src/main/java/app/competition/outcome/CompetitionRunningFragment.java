package app.competition.outcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CompetitionRunningBinding;
import app.config.FormatUtils;
import competition.ranking.adapter.CompetitionRankingAdapter;
import app.ranking.dialog.AwardDetailsDialog;
import app.main.core.feature.competition.dialog.CompetitionStatusDialogFragment;
import app.competition.format.CompetitionFormatter;
import app.competition.Award;
import app.competition.Competition;
import app.competition.Participation;
import app.competition.Standing;
import app.competition.UserStats;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.core.validation.DateFormatter;
import app.core.validation.SingleClickUtil;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.views.overscroll.decoration.ItemSpacingDecoration;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * Screen for the selected competition: its date range, the user's rank and points or a no-trip
 * state, the award line, and a list of standings that opens award details.
 */
public final class CompetitionRunningFragment extends Fragment {
   /**
    * View model shared with the hosting activity.
    */
   private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy( this,
                                                                               Reflection.getOrCreateKotlinClass(
                                                                               CompetitionStatusViewModel.class ),
                                                                               new RunningStoreSupplier( this ),
                                                                               new RunningFactorySupplier( this ) );
   /**
    * Replaced on every onCreateView, so each bind works on a freshly inflated view tree.
    */
   private CompetitionRunningBinding binding;
   private HashMap _$_findViewCache;

   private final CompetitionStatusViewModel getViewModel() {
      return (CompetitionStatusViewModel) viewModel.getValue();
   }

   /**
    * Does nothing for a null competition or a detached fragment, so the views keep their layout
    * defaults.
    */
   private final void bindCompetition( Competition competition ) {
       if ( competition == null ) {
           return;
       }

       Context context = getContext();
       if ( context == null ) {
           return;
       }

       binding.competitionDurationTextView.setText( DateFormatter.instance.getDateRangeFormatted( new Date(),
                                                                                                  context,
                                                                                                  competition
                                                                                                          .readSchedule()
                                                                                                          .readEndDate(),
                                                                                                  competition
                                                                                                          .readSchedule()
                                                                                                          .readStartDate() ) );
       // Joins the two string resources with " / " between them.
       binding.awardsTitleTextView.setText( String.format( "%s / %s", getString( R.string.ranking ), getString( R.string.awards ) ) );

       // Exactly one of the two containers ends up visible.
       if ( CompetitionFormatter.INSTANCE.hasStats( competition ) ) {
           showStats( competition );
       } else {
           showNoTripState();
       }

       RecyclerView recyclerView = binding.rankingsRecyclerView;
       recyclerView.setLayoutManager( new LinearLayoutManager( context ) );

       // A null list is replaced with an empty one, so the adapter always gets a list.
       List<Standing> standingList = competition.readAwards();
       if ( standingList == null ) {
           standingList = CollectionsKt.emptyList();
       }
       recyclerView.setAdapter( new CompetitionRankingAdapter( standingList, (competitionRanking) -> {
           CompetitionRunningFragment.onAwardSelected(this, competitionRanking);
           return Unit.INSTANCE;
       } ));
       // This runs once per bind on a freshly inflated RecyclerView, so the spacing decorations do
       // not pile up.
       recyclerView.addItemDecoration( new ItemSpacingDecoration( context, 0, 2, null ) );
   }

   private final void showAwardDetails( Standing competitionRanking ) {
      FragmentActivity activity = getActivity();
      if ( activity == null ) {
         return;
      }

      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      if ( fragmentManager == null ) {
         return;
      }

      // The standing is stored on the activity-scoped view model before the dialog opens, so any
      // fragment of the same activity can reach it.
      getViewModel().setListener( competitionRanking );
      AwardDetailsDialog.Companion.newInstance().show( fragmentManager.beginTransaction(), "AwardDetailsDialog" );
   }

   private final void showStatusDialog() {
       FragmentActivity activity = getActivity();
       if ( activity == null ) {
           return;
       }

       FragmentManager fragmentManager = activity.getSupportFragmentManager();
       if ( fragmentManager == null ) {
           return;
       }

       CompetitionStatusDialogFragment.Companion.newInstance().show( fragmentManager.beginTransaction(), "CompetitionStatusDialogFragment" );
   }


   private final void showNoTripState() {
       ViewGroup containerLayout = binding.competitionNoTripContainerConstraintLayout;
       // 0 is View.VISIBLE and 8 is View.GONE, so the hidden container takes no space.
       containerLayout.setVisibility( 0 );

       binding.competitionStatsContainerConstraintLayout.setVisibility( 8 );
   }

   private final void showStats( Competition competition ) {
       ViewGroup containerLayout = binding.competitionNoTripContainerConstraintLayout;
       containerLayout.setVisibility( 8 );

       binding.competitionStatsContainerConstraintLayout.setVisibility( 0 );
       binding.rankingHashTagTextView.setText( "#" );
       binding.pointsTitleTextView.setText( StringsKt.capitalize( getString( R.string.points ) ) );

       // A missing participation or missing stats count as 0 credits and rank 0.
       Participation competitionState = competition.readParticipation();
       UserStats stats = competitionState == null ? null : competitionState.readStats();
       int credits = stats == null ? 0 : stats.getCredits();
       Participation rankingState = competition.readParticipation();
       int ranking = rankingState == null ? 0 : rankingState.getRanking();

       TextView rankingTextView = binding.rankingNumberTextView;
       // Both fields depend on credits, not on ranking. With 0 credits and rank 5, both show "-".
       // With 120 credits and rank 3, they show 3 and 120.
       rankingTextView.setText( credits > 0 ? FormatUtils.formatNumber( ranking, 0 ) : "-" );
       TextView pointsTextView = binding.pointsTextView;
       pointsTextView.setText( credits > 0 ? FormatUtils.formatNumber( credits, 0 ) : "-" );

       if ( CompetitionFormatter.INSTANCE.hasTitle( competition ) ) {
           TextView rankingEmojiTextView = binding.rankingNumberEmojiTextView;
           rankingEmojiTextView.setVisibility( 0 );

           TextView awardTextView = binding.awardTextView;
           // Unit 0 is TypedValue.COMPLEX_UNIT_PX. getDimension already returns pixels, so a
           // scaled unit would enlarge the text a second time.
           awardTextView.setTextSize( 0, getResources().getDimension( R.dimen.competitions_text_size_big ) );

           TextView textView = binding.awardTextView;
           Participation awardState = competition.readParticipation();
           Award award = awardState == null ? null : awardState.readAward();
           String awardTitle = award == null ? null : award.getTitle();
           // A missing award or title leaves the text empty rather than null.
           if ( awardTitle == null ) {
               awardTitle = "";
           }
           textView.setText( awardTitle );
       } else {
           TextView rankingEmojiTextView = binding.rankingNumberEmojiTextView;
           rankingEmojiTextView.setVisibility( 8 );

           TextView awardTextView = binding.awardTextView;
           awardTextView.setTextSize( 0, getResources().getDimension( R.dimen.competitions_text_size_very_big ) );

           TextView textView = binding.awardTextView;
           textView.setText( getString( R.string.emoji_no_award ) );
       }

       ConstraintLayout statsContainer = binding.competitionStatsContainerConstraintLayout;

       // The container and the arrow both open the same status dialog.
       SingleClickUtil.setSingleClickAction( statsContainer,
                                             0L,
                                             it -> {
                                                CompetitionRunningFragment.onStatusSelected(this);
                                                return Unit.INSTANCE;
                                             },
                                             1,
                                             null );

       ImageView arrowDownImageView = binding.arrowDownImageView;
       SingleClickUtil.setSingleClickAction( arrowDownImageView,
                                             0L,
                                             it -> {
                                                CompetitionRunningFragment.onStatusSelected(this);
                                                return Unit.INSTANCE;
                                             },
                                             1,
                                             null );
   }

   public void clearViewCache() {
      if ( _$_findViewCache != null ) {
         _$_findViewCache.clear();
      }
   }

   @Override
   public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
      // The fragment manager attaches the returned root to the container itself, so it is not
      // attached here.
      CompetitionRunningBinding binding = CompetitionRunningBinding.inflate( inflater, container, false );
      this.binding = binding;

      // The shared view model is created on this first access, which needs the fragment to be
      // attached to its activity.
      Competition competition = getViewModel().getSelectedCompetition();
      bindCompetition( competition );

      NestedScrollView root = binding.getRoot();
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

    /**
     * Static helpers called from the listener lambdas in this class.
     */
    public static final void onAwardSelected(CompetitionRunningFragment $this, Standing position ) {
        $this.showAwardDetails(position);
    }

    public static final void onStatusSelected(CompetitionRunningFragment $this) {
        $this.showStatusDialog();
    }
}
