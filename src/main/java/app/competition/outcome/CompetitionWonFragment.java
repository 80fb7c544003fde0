/*
 * Shows the outcome of a competition in which the user placed: the logo, an end-date line, a
 * ranking message, an optional link and a button to collect the award. onCreateView inflates the
 * binding, reads the selected competition from a CompetitionStatusViewModel kept in the hosting
 * activity's store through WonStoreSupplier and WonFactorySupplier, and passes it to
 * bindWonCompetition. That method fills the views and sets both click actions, which read the
 * competition again when they fire.
 */
package app.competition.outcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.binding.CompetitionWonBinding;
import app.competition.Competition;
import app.competition.Links2;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.image.CircleTransformation;
import app.core.validation.ActivityExtensionsKt;
import app.core.validation.DateFormatter;
import app.core.validation.SingleClickUtil;
import io.peltaren.safedriving.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * The view implementation for the user achieved a ranking in the competition
 */
public final class CompetitionWonFragment extends Fragment {
   /**
    * View model shared with the hosting activity.
    */
   private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy( this,
                                                                               Reflection.getOrCreateKotlinClass( CompetitionStatusViewModel.class ),
                                                                               new WonStoreSupplier( this ),
                                                                               new WonFactorySupplier( this ) );
   /**
    * Assigned in onCreateView before bindWonCompetition, which writes into it.
    */
   private CompetitionWonBinding binding;
   private HashMap _$_findViewCache;

   private CompetitionStatusViewModel getViewModel() {
      return (CompetitionStatusViewModel) viewModel.getValue();
   }

   private void bindWonCompetition( Competition competition ) {
      // A null competition leaves the inflated layout unchanged and sets no click actions.
      if ( competition == null ) {
         return;
      }

      Picasso picasso = Picasso.get();
      // Picasso loads the logo URL asynchronously, crops it to a circle and places it in the logo
      // view.
      RequestCreator requestCreator = picasso.load( competition.readLogoUrl() );
      requestCreator.transform( new CircleTransformation() );
      requestCreator.into( binding.competitionLogoImageView );

      TextView competitionEndTextView = binding.competitionEndTextView;
      competitionEndTextView.setText(
              getString( R.string.ended_at, DateFormatter.instance.formatLongDate( competition.readSchedule().readStartDate() ) ) );
      TextView wonTextView = binding.wonTextView;

      int rank = competition.readParticipation().getRanking();
      int maxPlayers = competition.getMaxPlayersCount();
      // With more than one player, the message is formatted with the rank and the player count;
      // for example, rank 2 of 10 passes 2 and 10. With one player or fewer, a fixed single-player
      // message is used.
      wonTextView.setText( maxPlayers > 1 ? getString( R.string.competition_won_message, rank, maxPlayers )
                                          : getString( R.string.competition_won_message_single ) );

      TextView winnersTextView = binding.winnersTextView;
      Links2 winnersLinks = competition.readLinks();
      CharSequence winnersUrl = winnersLinks != null ? winnersLinks.readPrivacyUrl() : null;
      // The link text is shown only when the links object exists and its privacy URL is non-null
      // and non-empty; otherwise it is View.GONE.
      winnersTextView.setVisibility( winnersUrl == null || winnersUrl.length() == 0 ? 8 : 0 );
      SingleClickUtil.setSingleClickAction( winnersTextView,
                                            0L,
                                            it -> {
                                               // The URL is read again when the click happens, and
                                               // nothing opens if the fragment has no activity by
                                               // then.
                                               FragmentActivity activity = getActivity();
                                               if ( activity != null ) {
                                                  Links2 links = competition.readLinks();
                                                  ActivityExtensionsKt.openUrl( activity,
                                                    links != null ? links.readPrivacyUrl() : null );
                                               }

                                               return Unit.INSTANCE;
                                            },
                                            1,
                                            null );
      Button collectAwardButton = binding.collectAwardButton;
      SingleClickUtil.setSingleClickAction( collectAwardButton,
                                            0L,
                                            it -> {
                                               // The award subtitle serves as a promo code: if it
                                               // is non-empty, navigation starts with it; otherwise
                                               // the links' website URL is opened.
                                               String promoCode = competition
                                                 .readParticipation()
                                                 .readAward().readSubtitle();
                                               boolean isPromoCodeSet = promoCode != null && promoCode.length() != 0;
                                               if ( isPromoCodeSet ) {
                                                  FragmentActivity activity = getActivity();
                                                  if ( activity != null ) {
                                                     ActivityExtensionsKt.startNavigationWithPromo( activity, promoCode );
                                                  }
                                               } else {
                                                  FragmentActivity activity = getActivity();
                                                  if ( activity != null ) {
                                                     Links2 links = competition.readLinks();
                                                     ActivityExtensionsKt.openUrl( activity,
                                                       links != null ? links.readWebsiteUrl() : null );
                                                  }
                                               }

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
      CompetitionWonBinding binding = CompetitionWonBinding.inflate( inflater, container, false );
      this.binding = binding;

      // The competition is read once per created view, so later selections need a new view to
      // show.
      Competition activeCompetition = getViewModel().getSelectedCompetition();
      bindWonCompetition( activeCompetition );

      ConstraintLayout root = binding.getRoot();
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      clearViewCache();
   }
}
