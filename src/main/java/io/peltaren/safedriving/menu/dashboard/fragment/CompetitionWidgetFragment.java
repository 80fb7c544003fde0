/*
 * Shows a dashboard widget for the user's current competition. onCreateView inflates the binding
 * and starts observing the view model's request result. onViewCreated then reads the orientation
 * and backend-call flag from the arguments and asks the view model for competitions, and onResume
 * asks again. Each result goes to renderCompetition, which picks a layout from the participation
 * state. It fills either the vertical or the horizontal set of views, chosen by the orientation
 * kept on the view model. Tapping the widget while a competition is shown opens
 * CompetitionsContainerActivity.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.binding.CompetitionWidgetBinding;
import app.competition.format.CompetitionFormatter;
import app.competition.Competition;
import app.competition.Participation;
import app.competition.ParticipationState;
import app.competition.Schedule;
import app.competition.UserStats;
import app.competition.viewmodel.CompetitionViewModel;
import app.config.FormatUtils;
import app.image.CircleTransformation;
import app.data.result.ApiResult;
import app.core.validation.AppFormatter;
import app.core.validation.DateFormatter;
import app.core.validation.SingleClickUtil;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.WidgetOrientation;
import io.peltaren.safedriving.menu.competition.activity.CompetitionsContainerActivity;
import io.peltaren.sdk.android.model.O7Error;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.StringCompanionObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CompetitionWidgetFragment extends Fragment {
   private final Logger logger = LoggerFactory.getLogger(CompetitionWidgetFragment.class);

   /**
    * Resolved lazily through CompetitionViewModelFactory, so the Koin lookup only happens on the
    * first getViewModel call; later calls return the same instance.
    */
   private final Lazy viewModel$delegate;

   /**
    * Set in onCreateView and read by every render method without a null check, so rendering must
    * not run before the view is created.
    */
   private CompetitionWidgetBinding binding;
   private HashMap viewCache;

   public CompetitionWidgetFragment() {
      FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
      // FragmentOwnerProvider makes this fragment the view model's owner; the null qualifier,
      // parameters and extras producers are passed on to Koin as they are.
      this.viewModel$delegate = LazyKt.lazy(new CompetitionViewModelFactory(this, null, null, ownerProducer, null));
   }

   private final CompetitionViewModel getViewModel() {
      return (CompetitionViewModel) this.viewModel$delegate.getValue();
   }

   private final void renderCompetition(Competition competition) {
      // A null competition gives a null state and falls through to the empty layout below.
      ParticipationState state = competition != null ? CompetitionFormatter.INSTANCE.toUserState(competition) : null;
      if (state != null) {
         // accepted and register both show the pre-start layout, running shows the live ranking,
         // and won and lost show the result; any other state falls through to showNoCompetition.
         switch(state) {
         case accepted:
         case register:
            this.showAcceptedCompetition(competition);
            return;
         case running:
            this.showRunningCompetition(competition);
            return;
         case won:
         case lost:
            this.showResult(competition);
            return;
         default:
            break;
         }
      }

      this.showNoCompetition();
   }

   private final boolean isWon(Competition competition) {
      // Recomputes the state through CompetitionFormatter on each call instead of reusing the one
      // found in renderCompetition.
      return CompetitionFormatter.INSTANCE.toUserState(competition) == ParticipationState.won;
   }

   private final void setupCompetitionClick(final Competition competition) {
      FrameLayout competitionContainer = this.binding.competitionContainer;
      // Each call installs a fresh action on the container, so a click always refers to the
      // competition of the latest render.
      SingleClickUtil.setSingleClickAction$default(competitionContainer, 0L, new Function1() {
         @Override
         public Object invoke(Object view) {
            // Bridge for the untyped Function1 contract: it casts the argument to View and returns
            // Unit.
            this.invoke((View) view);
            return Unit.INSTANCE;
         }

         public final void invoke(View it) {
            Activity activity = CompetitionWidgetFragment.this.getActivity();
            // Clicks do nothing when the fragment has no activity or when showNoCompetition
            // installed a null competition.
            if (activity != null) {
               if (competition != null) {
                  Intent host = new Intent(activity, CompetitionsContainerActivity.class);
                  CompetitionWidgetFragment.this.startActivity(host);
                  // overridePendingTransition has to follow startActivity directly for the
                  // enter_in and stay animations to apply to this launch.
                  activity.overridePendingTransition(R.anim.enter_in, R.anim.stay);
               }
            }
         }
      }, 1, null);
   }

   private final void updateLayoutOrientation() {
      // Exactly one competition root, the one matching the orientation, ends up visible; both
      // no-competition roots are always hidden, undoing an earlier showNoCompetition.
      if (this.getViewModel().getOrientation() == WidgetOrientation.Vertical) {
         ViewGroup competitionRoot = this.binding.competitionRootConstraintLayout;
         competitionRoot.setVisibility(View.VISIBLE);
         ViewGroup competitionHorizontalRoot = this.binding.competitionHorizontalRootConstraintLayout;
         competitionHorizontalRoot.setVisibility(View.GONE);
         ViewGroup noCompetitionRoot = this.binding.noCompetitionRootConstraintLayout;
         noCompetitionRoot.setVisibility(View.GONE);
      } else {
         ViewGroup competitionRoot = this.binding.competitionRootConstraintLayout;
         competitionRoot.setVisibility(View.GONE);
         ViewGroup competitionHorizontalRoot = this.binding.competitionHorizontalRootConstraintLayout;
         competitionHorizontalRoot.setVisibility(View.VISIBLE);
         ViewGroup noCompetitionRoot = this.binding.noCompetitionRootConstraintLayout;
         noCompetitionRoot.setVisibility(View.GONE);
      }

      ViewGroup noCompetitionHorizontalRoot = this.binding.noCompetitionHorizontalRootConstraintLayout;
      noCompetitionHorizontalRoot.setVisibility(View.GONE);
   }

   private final void showResult(Competition competition) {
      Context context = this.getContext();
      // Without a context no strings can be resolved, so nothing is updated, not even the click
      // action.
      if (context != null) {
         this.setupCompetitionClick(competition);
         Participation competitionDriverState = competition.readParticipation();
         // Without participation data the click action is set, but the visible views keep whatever
         // an earlier render left in them.
         if (competitionDriverState != null) {
            boolean isVertical = this.getViewModel().getOrientation() == WidgetOrientation.Vertical;
            // The vertical and horizontal layouts have separate views, and the orientation picks
            // which pair receives the text.
            TextView subtitleTextView = isVertical
                  ? this.binding.competitionSubtitleTextView
                  : this.binding.competitionHorizontalSubtitleTextView;
            TextView infoTextView = isVertical
                  ? this.binding.competitionInfoTextView
                  : this.binding.competitionHorizontalInfoTextView;
            this.bindHeader(competition);
            String subtitle;
            if (this.isWon(competition)) {
               // A multi-player win shows the ranking: with maxPlayersCount 5 and ranking 2,
               // competition_won_widget is filled with 2. With a single player the ranking is left
               // out.
               if (competition.getMaxPlayersCount() > 1) {
                  subtitle = context.getString(R.string.competition_won_widget, Integer.valueOf(competitionDriverState.getRanking()));
               } else {
                  subtitle = context.getString(R.string.competition_won_widget_single);
               }
            } else {
               UserStats stats = competitionDriverState.readStats();
               // A loss with missing stats, missing sessions or 0 sessions shows the no-trips
               // text; with 3 sessions it shows competition_lost_message_short with the ranking.
               Integer sessions = stats != null ? stats.readSessions() : null;
               if (sessions != null && sessions.intValue() > 0) {
                  subtitle = context.getString(R.string.competition_lost_message_short, Integer.valueOf(competitionDriverState.getRanking()));
               } else {
                  subtitle = context.getString(R.string.no_trips_in_competition_short);
               }
            }

            subtitleTextView.setText(subtitle);
            subtitleTextView.setVisibility(View.VISIBLE);
            // Only a win shows the collect_award line; for a loss the info view is hidden.
            if (!this.isWon(competition)) {
               infoTextView.setVisibility(View.GONE);
            } else {
               infoTextView.setVisibility(View.VISIBLE);
               infoTextView.setText(context.getString(R.string.collect_award));
            }

            // Called last, so the layout just filled for the current orientation is the one made
            // visible.
            this.updateLayoutOrientation();
         }
      }
   }

   private final void showNoCompetition() {
      // Resets the click action so tapping the empty widget does nothing.
      this.setupCompetitionClick(null);
      // Hides both competition roots and shows only the empty layout matching the orientation;
      // unlike the other render paths, this one needs no context.
      if (this.getViewModel().getOrientation() == WidgetOrientation.Vertical) {
         ViewGroup competitionRoot = this.binding.competitionRootConstraintLayout;
         competitionRoot.setVisibility(View.GONE);
         ViewGroup competitionHorizontalRoot = this.binding.competitionHorizontalRootConstraintLayout;
         competitionHorizontalRoot.setVisibility(View.GONE);
         ViewGroup noCompetitionRoot = this.binding.noCompetitionRootConstraintLayout;
         noCompetitionRoot.setVisibility(View.VISIBLE);
         ViewGroup noCompetitionHorizontalRoot = this.binding.noCompetitionHorizontalRootConstraintLayout;
         noCompetitionHorizontalRoot.setVisibility(View.GONE);
      } else {
         ViewGroup competitionRoot = this.binding.competitionRootConstraintLayout;
         competitionRoot.setVisibility(View.GONE);
         ViewGroup competitionHorizontalRoot = this.binding.competitionHorizontalRootConstraintLayout;
         competitionHorizontalRoot.setVisibility(View.GONE);
         ViewGroup noCompetitionRoot = this.binding.noCompetitionRootConstraintLayout;
         noCompetitionRoot.setVisibility(View.GONE);
         ViewGroup noCompetitionHorizontalRoot = this.binding.noCompetitionHorizontalRootConstraintLayout;
         noCompetitionHorizontalRoot.setVisibility(View.VISIBLE);
      }
   }

   private final void showAcceptedCompetition(Competition competition) {
      // The click action is set before the schedule check. A competition without a schedule is
      // still clickable, while its views keep their earlier content.
      this.setupCompetitionClick(competition);
      Schedule schedule = competition.readSchedule();
      if (schedule != null) {
         Context context = this.getContext();
         if (context != null) {
            this.bindHeader(competition);
            boolean isVertical = this.getViewModel().getOrientation() == WidgetOrientation.Vertical;
            TextView infoTextView = isVertical
                  ? this.binding.competitionInfoTextView
                  : this.binding.competitionHorizontalInfoTextView;
            TextView subtitleTextView = isVertical
                  ? this.binding.competitionSubtitleTextView
                  : this.binding.competitionHorizontalSubtitleTextView;
            // RealmMapper keeps the run's start as the schedule's end date and its end as the start.
            Date startDate = schedule.readEndDate();
            Date endDate = schedule.readStartDate();
            // The subtitle is a range built from the current time plus the start and end dates.
            // The info line shows the last day to join, which is the start date in short form.
            subtitleTextView.setText(DateFormatter.instance.getDateRangeFormatted(new Date(), context, startDate, endDate));
            infoTextView.setText(context.getString(R.string.join_until, DateFormatter.instance.formatDateShort(startDate, context)));
            subtitleTextView.setVisibility(View.VISIBLE);
            infoTextView.setVisibility(View.VISIBLE);
            this.updateLayoutOrientation();
         }
      }
   }

   private final void showRunningCompetition(Competition competition) {
      Context context = this.getContext();
      if (context != null) {
         this.setupCompetitionClick(competition);
         Schedule schedule = competition.readSchedule();
         if (schedule != null) {
            Participation competitionDriverState = competition.readParticipation();
            if (competitionDriverState != null) {
               this.bindHeader(competition);
               boolean isVertical = this.getViewModel().getOrientation() == WidgetOrientation.Vertical;
               TextView infoTextView = isVertical
                     ? this.binding.competitionInfoTextView
                     : this.binding.competitionHorizontalInfoTextView;
               TextView subtitleTextView = isVertical
                     ? this.binding.competitionSubtitleTextView
                     : this.binding.competitionHorizontalSubtitleTextView;
               // The run's end, kept as the schedule's start date (see showAcceptedCompetition).
               Date endDate = schedule.readStartDate();
               // A known end date shows the days left until it; without one the info view is
               // hidden.
               if (endDate != null) {
                  infoTextView.setText(AppFormatter.INSTANCE.getDaysLeftFormatted(StringCompanionObject.INSTANCE, context, endDate));
                  infoTextView.setVisibility(View.VISIBLE);
                  if (endDate == null) {
                     infoTextView.setVisibility(View.GONE);
                  }
               } else {
                  infoTextView.setVisibility(View.GONE);
               }

               UserStats stats = competitionDriverState.readStats();
               // Missing stats count as 0 credits.
               int credits = stats != null ? stats.getCredits() : 0;
               int ranking = competitionDriverState.getRanking();
               String subtitle;
               // With 0 credits the subtitle is the ranking label followed by a dash. With 12
               // credits and ranking 3 it is the label, then # and 3 as formatted by
               // FormatUtils.formatNumber.
               if (credits <= 0) {
                  subtitle = String.format("%s: -",
                        Arrays.copyOf(new Object[]{context.getString(R.string.ranking)}, 1));
               } else {
                  subtitle = String.format("%s: #%s",
                        Arrays.copyOf(new Object[]{context.getString(R.string.ranking),
                              FormatUtils.formatNumber(Integer.valueOf(ranking), 0)}, 2));
               }

               subtitleTextView.setText(subtitle);
               subtitleTextView.setVisibility(View.VISIBLE);
               this.updateLayoutOrientation();
            }
         }
      }
   }

   private final void bindHeader(Competition competition) {
      Context ctx = this.getContext();
      // Skipped entirely without a context, which leaves the previous logo and title in place.
      if (ctx != null) {
         boolean isVertical = this.getViewModel().getOrientation() == WidgetOrientation.Vertical;
         ImageView logoImageView = isVertical
               ? this.binding.competitionLogoImageView
               : this.binding.competitionHorizontalLogoImageView;
         TextView titleTextView = isVertical
               ? this.binding.competitionTitleTextView
               : this.binding.competitionHorizontalTitleTextView;
         // Picasso loads the logo asynchronously, crops it to a circle and places it in the image
         // view for the current orientation.
         RequestCreator request = Picasso.get().load(competition.readLogoUrl());
         request.transform(new CircleTransformation());
         request.into(logoImageView);
         titleTextView.setText(CompetitionFormatter.INSTANCE.getDisplayName(competition, ctx));
      }
   }

   private final void observeCompetition() {
      // Observing with the view lifecycle owner removes the observer when the view is destroyed,
      // so a recreated view subscribes afresh through onCreateView.
      this.getViewModel().getRequestResult().observe(this.getViewLifecycleOwner(), new Observer<ApiResult<? extends Competition>>() {
         @Override
         public final void onChanged(ApiResult<? extends Competition> result) {
            // All three handlers are registered on every emitted result, and ApiResult decides
            // which of them runs and with which competition.
            result.onLoading(new Function1() {
               @Override
               public Object invoke(Object competition) {
                  this.handleStarted((Competition) competition);
                  return Unit.INSTANCE;
               }

               public final void handleStarted(Competition it) {
                  CompetitionWidgetFragment.this.logger.debug("on fetching competition...");
                  // The empty layout is shown while the request is loading.
                  CompetitionWidgetFragment.this.renderCompetition(null);
               }
            });
            result.onSuccess(new Function1() {
               @Override
               public Object invoke(Object competition) {
                  this.handleSuccess((Competition) competition);
                  return Unit.INSTANCE;
               }

               public final void handleSuccess(Competition competition) {
                  CompetitionWidgetFragment.this.logger.debug("on fetching competition... success");
                  CompetitionWidgetFragment.this.renderCompetition(competition);
               }
            });
            result.onFailureWithData(new Function3() {
               @Override
               public Object invoke(Object message, Object error, Object competition) {
                  this.handleError((String) message, (O7Error) error, (Competition) competition);
                  return Unit.INSTANCE;
               }

               public final void handleError(String message, O7Error error, Competition competition) {
                  CompetitionWidgetFragment.this.logger.debug("on fetching competition... error");
                  // A failure still renders whatever competition it carries; a null one falls back
                  // to the empty layout.
                  CompetitionWidgetFragment.this.renderCompetition(competition);
               }
            });
         }
      });
   }

   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The binding is created before observeCompetition, because every render the observer
      // triggers writes into it; passing false leaves attaching the root to the fragment
      // framework.
      this.binding = CompetitionWidgetBinding.inflate(inflater, container, false);
      this.observeCompetition();
      FrameLayout root = this.binding.getRoot();
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onResume() {
      super.onResume();
      CompetitionViewModel viewModel = this.getViewModel();
      Context context = this.requireContext();
      // Requests again on every resume, always with false for the backend flag. The first resume
      // follows onViewCreated, which has already made one request with the flag from the
      // arguments.
      viewModel.requestCompetitions(context, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Bundle arguments = this.getArguments();
      // Without arguments or a context no request is made here, though onResume still makes one.
      if (arguments != null) {
         Context context = this.getContext();
         if (context != null) {
            boolean makeBackendCall = arguments.getBoolean("make_backend_call", false);
            // A missing widget_orientation argument defaults to the vertical type's int, which
            // WidgetOrientation.Companion.from maps back to an orientation.
            WidgetOrientation orientation = WidgetOrientation.Companion.from(
                  arguments.getInt("widget_orientation", WidgetOrientation.Vertical.getType()));
            // The orientation is set before the request, so results rendered from it land in the
            // right layout.
            this.getViewModel().setOrientation(orientation);
            this.getViewModel().requestCompetitions(context, makeBackendCall);
         }
      }
   }

   public final void refresh() {
      // Public entry point for the host to ask the view model to retry; any new result reaches the
      // same observer and is rendered as usual.
      this.getViewModel().retryRequest();
   }
}
