/*
 * Shows one challenge as a dashboard widget. onCreateView inflates the binding and starts
 * observing the view model's challenge results; onViewCreated sets the orientation from the
 * arguments and asks for a load. Each result goes to render, which picks the offered, accepted,
 * finished or empty presentation by status. Those methods share a pattern: set group visibility
 * for the orientation, bind the tap action, logo and title, then fill the orientation's text
 * views. They all read the binding field, which exists only between onCreateView and
 * onDestroyView, and throw if it is unset. refresh asks the view model to deliver the challenge
 * again.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.binding.ChallengeWidgetBinding;
import app.data.result.ApiResult;
import app.sheet.challenge.ChallengeSummaries;
import app.challenge.Challenge;
import app.challenge.ChallengeObjective;
import challenge.viewmodel.ChallengeViewModel;
import app.image.CircleTransformation;
import app.core.validation.AppFormatter;
import app.core.validation.DateFormatter;
import app.core.validation.SingleClickUtil;
import app.core.validation.TextFormatters;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.WidgetOrientation;
import io.peltaren.safedriving.menu.challenge.activity.ChallengeContainerActivity;
import io.peltaren.sdk.android.model.O7ChallengeStatus;
import io.peltaren.sdk.android.model.O7Error;
import io.realm.RealmList;

import java.util.Date;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dashboard widget for the current challenge. It is laid out as a vertical or a horizontal
 * variant, chosen by the widget_orientation argument, and switches between empty and running
 * groups as challenge results arrive.
 */
public class ChallengeWidgetFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView. Read afresh at each use, so a render after
     * onDestroyView fails at its first read with UninitializedPropertyAccessException.
     */
    private ChallengeWidgetBinding binding;
    /**
     * Assigned once in the constructor; used for load tracing and logo failures.
     */
    private final Logger logger;
    /**
     * Created on first access. The scope provider ties the ChallengeViewModel to this fragment.
     */
    private final Lazy viewModel = LazyKt.lazy(new DashboardViewModelFactory(this, null, null, new DashboardViewModelScopeProvider(this), null));
    /**
     * clearViewCache clears it only when it is non-null.
     */
    private HashMap viewCache;

    public ChallengeWidgetFragment() {
        Logger logger = LoggerFactory.getLogger(ChallengeWidgetFragment.class);
        this.logger = logger;
    }

    /**
     * Lets the callbacks inside observeChallenges reach the private logger.
     */
    public static final Logger access$getLogger$p(ChallengeWidgetFragment ChallengeWidgetFragment) {
        return ChallengeWidgetFragment.logger;
    }

    /**
     * Lets the callbacks inside observeChallenges reach the private render method.
     */
    public static final void access$showChallenge(ChallengeWidgetFragment ChallengeWidgetFragment, Challenge challenge) {
        // Goes through render, so results from the observer follow the same status rules.
        ChallengeWidgetFragment.render(challenge);
    }

    private final ChallengeViewModel getViewModel() {
        // The first call creates the view model through the factory; later calls return the same
        // instance. The cast fails if the factory gives another type.
        return (ChallengeViewModel) this.viewModel.getValue();
    }

    // Shows the widget state for the challenge status; no challenge, an expired or a declined one shows the empty state
    private final void render(Challenge challenge) {
        if (challenge != null) {
            // The status alone picks the presentation; dates, objectives and logo are read later
            // by the chosen method.
            O7ChallengeStatus status = challenge.getStatus();
            // A challenge with no status changes nothing, so the widget keeps whatever it drew
            // before.
            if (status == null) {
                return;
            }
            // Example: a Lost challenge reaches showFinishedChallenge, which shows the running
            // group and a lost or no-trips message; a Declined one breaks out of the switch, and
            // the widget shows the empty group with no tap action.
            switch (status) {
                case Offered:
                    showOfferedChallenge(challenge);
                    return;
                case Accepted:
                    showAcceptedChallenge(challenge);
                    return;
                case Won:
                case Lost:
                    showFinishedChallenge(challenge);
                    return;
                case Expired:
                case Declined:
                    // Leaving the switch, unlike return, reaches the empty state below.
                    break;
                // Any status not listed above returns without touching the widget.
                default:
                    return;
            }
        }
        // Reached for a null challenge and for Expired or Declined.
        showEmptyState();
    }

    /**
     * Runs on every render. Passing null keeps the click area, but a tap then does nothing.
     */
    private final void bindClickListener(final Challenge challenge) {
        // Read once here; the listener below uses the view and the captured challenge, not the
        // binding.
        ChallengeWidgetBinding widgetChallengeBinding = this.binding;
        if (widgetChallengeBinding != null) {
            ConstraintLayout constraintLayout = widgetChallengeBinding.mainLayout;
            // Throws if mainLayout is null.
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "binding.mainLayout");
            // Opens the challenge screen only while a challenge is shown
            final class ChallengeClickListener extends Lambda implements kotlin.jvm.functions.Function1 {
                /**
                 * Arity 1: the click helper calls it with the tapped view.
                 */
                ChallengeClickListener() {
                    super(1);
                }

                public final void onClick(View it) {
                    // The tapped view must be non-null, though only the captured challenge is
                    // read.
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    if (challenge != null) {
                        // The intent carries no challenge data, so the opened screen does not get
                        // the shown challenge from here.
                        Intent intent = new Intent(getActivity(), ChallengeContainerActivity.class);
                        startActivity(intent);
                        // Must come right after startActivity so the enter animation applies to
                        // that transition.
                        requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay);
                    }
                }

                @Override
                public Object invoke(Object o) {
                    // Adapts the generic call to onClick and returns Unit, as a Function1 must.
                    onClick((View) o);
                    return Unit.INSTANCE;
                }
            }
            // The listener sits on the whole mainLayout, so taps on the widget body reach it.
            SingleClickUtil.setOnSingleClickListener$default(constraintLayout, 0L, new ChallengeClickListener(), 1, null);
            return;
        }
        // Reached only when binding is unset, which means this ran before onCreateView. Execution
        // never continues past throw null.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Order matters. showRunningState picks the visible group, bindChallengeContent sets the logo,
     * title and tap action, and then the orientation-specific texts are filled in.
     */
    private final void showAcceptedChallenge(Challenge challenge) {
        showRunningState();
        bindChallengeContent(challenge);
        // Read after the shared parts are bound, so a missing context still leaves groups, logo
        // and title updated.
        Context context = getContext();
        // When there is no context, the subtitle and days-left texts keep their previous values.
        if (context != null) {
            // Always passes, since context is non-null in this branch.
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            // Vertical writes the subtitle and info views, horizontal writes the subtitle and
            // bottom views. The views of the other layout are left untouched.
            if (getViewModel().getOrientation() == WidgetOrientation.Vertical) {
                ChallengeWidgetBinding widgetChallengeBinding = this.binding;
                if (widgetChallengeBinding != null) {
                    // Vertical subtitle: a description built from the challenge objectives.
                    TextView textView = widgetChallengeBinding.challengeSubtitleTextView;
                    Intrinsics.checkExpressionValueIsNotNull(textView, "binding.challengeSubtitleTextView");
                    TextFormatters textFormatters = TextFormatters.INSTANCE;
                    StringCompanionObject companion = StringCompanionObject.INSTANCE;
                    RealmList<ChallengeObjective> objectives = challenge.getObjectives();
                    // Throws if the challenge has no objectives list.
                    Intrinsics.checkExpressionValueIsNotNull(objectives, "challenge.objectives");
                    textView.setText(textFormatters.getChallengeDescription(companion, context, objectives));
                    ChallengeWidgetBinding widgetChallengeBinding2 = this.binding;
                    if (widgetChallengeBinding2 != null) {
                        // Vertical info line: the days left until endDate.
                        TextView textView2 = widgetChallengeBinding2.challengeInfoTextView;
                        Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.challengeInfoTextView");
                        AppFormatter appFormatter = AppFormatter.INSTANCE;
                        StringCompanionObject companion2 = StringCompanionObject.INSTANCE;
                        Date endDate = challenge.getEndDate();
                        // Throws if endDate is null.
                        Intrinsics.checkExpressionValueIsNotNull(endDate, "challenge.endDate");
                        textView2.setText(appFormatter.getDaysLeftFormatted(companion2, context, endDate));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each throw in these chains means binding was null at that read; text views
                // already written keep their new values.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ChallengeWidgetBinding widgetChallengeBinding3 = this.binding;
            if (widgetChallengeBinding3 != null) {
                // The horizontal subtitle gets the same objectives description as the vertical
                // one.
                TextView textView3 = widgetChallengeBinding3.horizontalChallengeSubtitleTextView;
                Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.horizontalChallengeSubtitleTextView");
                TextFormatters textFormatters2 = TextFormatters.INSTANCE;
                StringCompanionObject companion3 = StringCompanionObject.INSTANCE;
                RealmList<ChallengeObjective> objectives2 = challenge.getObjectives();
                Intrinsics.checkExpressionValueIsNotNull(objectives2, "challenge.objectives");
                textView3.setText(textFormatters2.getChallengeDescription(companion3, context, objectives2));
                ChallengeWidgetBinding widgetChallengeBinding4 = this.binding;
                if (widgetChallengeBinding4 != null) {
                    // Horizontal bottom line: the same days-left text, from endDate.
                    TextView textView4 = widgetChallengeBinding4.horizontalBottomTextView;
                    Intrinsics.checkExpressionValueIsNotNull(textView4, "binding.horizontalBottomTextView");
                    AppFormatter appFormatter2 = AppFormatter.INSTANCE;
                    StringCompanionObject companion4 = StringCompanionObject.INSTANCE;
                    Date endDate2 = challenge.getEndDate();
                    Intrinsics.checkExpressionValueIsNotNull(endDate2, "challenge.endDate");
                    textView4.setText(appFormatter2.getDaysLeftFormatted(companion4, context, endDate2));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Clears the tap action first. Then it shows exactly one no-challenge group, chosen by
     * orientation, and hides both running groups.
     */
    private final void showEmptyState() {
        bindClickListener(null);
        // Vertical: the vertical empty group shows and the other three groups hide; the background
        // is not touched.
        if (getViewModel().getOrientation() == WidgetOrientation.Vertical) {
            ChallengeWidgetBinding widgetChallengeBinding = this.binding;
            if (widgetChallengeBinding != null) {
                Group group = widgetChallengeBinding.noChallengesVerticalGroup;
                Intrinsics.checkExpressionValueIsNotNull(group, "binding.noChallengesVerticalGroup");
                group.setVisibility(View.VISIBLE);
                ChallengeWidgetBinding widgetChallengeBinding2 = this.binding;
                if (widgetChallengeBinding2 != null) {
                    Group group2 = widgetChallengeBinding2.noChallengesHorizontalGroup;
                    Intrinsics.checkExpressionValueIsNotNull(group2, "binding.noChallengesHorizontalGroup");
                    // Hidden so the horizontal empty content never shows alongside the vertical
                    // one.
                    group2.setVisibility(View.GONE);
                    ChallengeWidgetBinding widgetChallengeBinding3 = this.binding;
                    if (widgetChallengeBinding3 != null) {
                        Group group3 = widgetChallengeBinding3.challengeRunningGroup;
                        Intrinsics.checkExpressionValueIsNotNull(group3, "binding.challengeRunningGroup");
                        // Both running groups hide, so a previously shown challenge goes out of
                        // view.
                        group3.setVisibility(View.GONE);
                        ChallengeWidgetBinding widgetChallengeBinding4 = this.binding;
                        if (widgetChallengeBinding4 != null) {
                            Group group4 = widgetChallengeBinding4.challengeRunningHorizontalGroup;
                            Intrinsics.checkExpressionValueIsNotNull(group4, "binding.challengeRunningHorizontalGroup");
                            group4.setVisibility(View.GONE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Horizontal: the horizontal empty group shows and the other three groups hide, then the
        // background changes.
        ChallengeWidgetBinding widgetChallengeBinding5 = this.binding;
        if (widgetChallengeBinding5 != null) {
            Group group5 = widgetChallengeBinding5.noChallengesVerticalGroup;
            Intrinsics.checkExpressionValueIsNotNull(group5, "binding.noChallengesVerticalGroup");
            group5.setVisibility(View.GONE);
            ChallengeWidgetBinding widgetChallengeBinding6 = this.binding;
            if (widgetChallengeBinding6 != null) {
                Group group6 = widgetChallengeBinding6.noChallengesHorizontalGroup;
                Intrinsics.checkExpressionValueIsNotNull(group6, "binding.noChallengesHorizontalGroup");
                group6.setVisibility(View.VISIBLE);
                ChallengeWidgetBinding widgetChallengeBinding7 = this.binding;
                if (widgetChallengeBinding7 != null) {
                    Group group7 = widgetChallengeBinding7.challengeRunningGroup;
                    Intrinsics.checkExpressionValueIsNotNull(group7, "binding.challengeRunningGroup");
                    // Running groups hide here too, so the title and logo of an earlier challenge
                    // are out of view, though their texts are not cleared.
                    group7.setVisibility(View.GONE);
                    ChallengeWidgetBinding widgetChallengeBinding8 = this.binding;
                    if (widgetChallengeBinding8 != null) {
                        Group group8 = widgetChallengeBinding8.challengeRunningHorizontalGroup;
                        Intrinsics.checkExpressionValueIsNotNull(group8, "binding.challengeRunningHorizontalGroup");
                        group8.setVisibility(View.GONE);
                        // Only the horizontal variant swaps the background. Vertical keeps its
                        // current background, and this method never sets one for it.
                        Context context = getContext();
                        // Without a context the groups are switched but the background stays.
                        if (context != null) {
                            ChallengeWidgetBinding widgetChallengeBinding9 = this.binding;
                            if (widgetChallengeBinding9 != null) {
                                ConstraintLayout constraintLayout = widgetChallengeBinding9.mainLayout;
                                Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "binding.mainLayout");
                                // This background stays until showRunningState, in the horizontal
                                // variant, puts the rounded widget background back.
                                constraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_secondary_3_fifty_percent_rounded));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Same ordering as showAcceptedChallenge. This one shows the duration and a join deadline
     * instead of the days left.
     */
    private final void showOfferedChallenge(Challenge challenge) {
        showRunningState();
        bindChallengeContent(challenge);
        Context context = getContext();
        if (context != null) {
            // Always passes; context was just checked.
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            // Integer division by 24 drops any remainder: 36 gives 1 and the singular text, while
            // 23 gives 0 and 168 gives 7, both in the multiple text.
            int duration = challenge.getDuration() / 24;
            // The singular string is used only for exactly 1. A duration of 0 or 7 uses the
            // multiple form with that number.
            String string = duration != 1 ? getString(R.string.challenge_duration_multiple, Integer.valueOf(duration)) : getString(R.string.challenge_duration_single);
            // Throws only if getString returned null.
            Intrinsics.checkExpressionValueIsNotNull(string, "if(durationDays != 1) ge\u2026hallenge_duration_single)");
            // The join deadline comes from expiresAt, while accepted challenges use endDate.
            String formatDateShort = DateFormatter.instance.formatDateShort(challenge.getExpiresAt(), context);
            // Both orientations show the same two strings; only the target views differ.
            if (getViewModel().getOrientation() == WidgetOrientation.Vertical) {
                ChallengeWidgetBinding widgetChallengeBinding = this.binding;
                if (widgetChallengeBinding != null) {
                    TextView textView = widgetChallengeBinding.challengeSubtitleTextView;
                    Intrinsics.checkExpressionValueIsNotNull(textView, "binding.challengeSubtitleTextView");
                    textView.setText(string);
                    ChallengeWidgetBinding widgetChallengeBinding2 = this.binding;
                    if (widgetChallengeBinding2 != null) {
                        TextView textView2 = widgetChallengeBinding2.challengeInfoTextView;
                        Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.challengeInfoTextView");
                        // The info line reads as a join-until message with the short expiresAt
                        // date.
                        textView2.setText(context.getString(R.string.join_until, formatDateShort));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ChallengeWidgetBinding widgetChallengeBinding3 = this.binding;
            if (widgetChallengeBinding3 != null) {
                TextView textView3 = widgetChallengeBinding3.horizontalChallengeSubtitleTextView;
                Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.horizontalChallengeSubtitleTextView");
                textView3.setText(string);
                ChallengeWidgetBinding widgetChallengeBinding4 = this.binding;
                if (widgetChallengeBinding4 != null) {
                    TextView textView4 = widgetChallengeBinding4.horizontalBottomTextView;
                    Intrinsics.checkExpressionValueIsNotNull(textView4, "binding.horizontalBottomTextView");
                    // The horizontal bottom line gets the same join-until text.
                    textView4.setText(context.getString(R.string.join_until, formatDateShort));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Handles both Won and Lost. The message starts from trip progress, and Won then overrides it.
     */
    private final void showFinishedChallenge(Challenge challenge) {
        showRunningState();
        bindChallengeContent(challenge);
        // With trip progress the lost message is used. Without it, the no-trips message is the
        // default.
        boolean hasTripCountProgress = ChallengeSummaries.INSTANCE.hasTripCountProgress(challenge);
        int i = R.string.no_trips_challenge_message_short;
        if (hasTripCountProgress) {
            i = R.string.challenge_lost_message_short;
        }
        String string = getString(i);
        // Throws only if getString returned null.
        Intrinsics.checkExpressionValueIsNotNull(string, "if(challenge.hasUserStar\u2026_challenge_message_short)");
        // Vertical and horizontal apply the same message rules to different views.
        if (getViewModel().getOrientation() == WidgetOrientation.Vertical) {
            ChallengeWidgetBinding widgetChallengeBinding = this.binding;
            if (widgetChallengeBinding != null) {
                // Vertical hides the horizontal bottom line and shows the info line only for Won.
                TextView textView = widgetChallengeBinding.horizontalBottomTextView;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.horizontalBottomTextView");
                textView.setVisibility(View.GONE);
                ChallengeWidgetBinding widgetChallengeBinding2 = this.binding;
                if (widgetChallengeBinding2 != null) {
                    TextView textView2 = widgetChallengeBinding2.challengeInfoTextView;
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.challengeInfoTextView");
                    // 8 is View.GONE and 0 is View.VISIBLE: Lost hides the info line and Won shows
                    // it.
                    textView2.setVisibility(challenge.getStatus() != O7ChallengeStatus.Won ? 8 : 0);
                    ChallengeWidgetBinding widgetChallengeBinding3 = this.binding;
                    if (widgetChallengeBinding3 != null) {
                        TextView textView3 = widgetChallengeBinding3.challengeSubtitleTextView;
                        Intrinsics.checkExpressionValueIsNotNull(textView3, "binding.challengeSubtitleTextView");
                        if (challenge.getStatus() == O7ChallengeStatus.Won) {
                            // Won replaces the trip-progress message, whichever one was picked.
                            string = getString(R.string.challenge_won_message_short);
                        }
                        // Example: Lost with trip progress shows the lost message, Lost without it
                        // the no-trips message, and Won always the won message.
                        textView3.setText(string);
                        // Only Won writes the info line; Lost returns after the subtitle.
                        if (challenge.getStatus() == O7ChallengeStatus.Won) {
                            ChallengeWidgetBinding widgetChallengeBinding4 = this.binding;
                            if (widgetChallengeBinding4 != null) {
                                TextView textView4 = widgetChallengeBinding4.challengeInfoTextView;
                                Intrinsics.checkExpressionValueIsNotNull(textView4, "binding.challengeInfoTextView");
                                // For Won, the info line becomes the collect-award prompt. For
                                // Lost it stays hidden and keeps its old text.
                                textView4.setText(getString(R.string.collect_award));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ChallengeWidgetBinding widgetChallengeBinding5 = this.binding;
        if (widgetChallengeBinding5 != null) {
            // Horizontal: the bottom line carries the award prompt and the subtitle carries the
            // message.
            TextView textView5 = widgetChallengeBinding5.horizontalBottomTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView5, "binding.horizontalBottomTextView");
            // Visible for Won here. The Won branch below sets it visible again, and the other
            // branch hides it, so both end in the same state.
            textView5.setVisibility(challenge.getStatus() == O7ChallengeStatus.Won ? 0 : 8);
            ChallengeWidgetBinding widgetChallengeBinding6 = this.binding;
            if (widgetChallengeBinding6 != null) {
                TextView textView6 = widgetChallengeBinding6.horizontalChallengeSubtitleTextView;
                Intrinsics.checkExpressionValueIsNotNull(textView6, "binding.horizontalChallengeSubtitleTextView");
                if (challenge.getStatus() == O7ChallengeStatus.Won) {
                    string = getString(R.string.challenge_won_message_short);
                }
                // Same choice as the vertical branch: Won always shows the won message.
                textView6.setText(string);
                if (challenge.getStatus() == O7ChallengeStatus.Won) {
                    ChallengeWidgetBinding widgetChallengeBinding7 = this.binding;
                    if (widgetChallengeBinding7 != null) {
                        TextView textView7 = widgetChallengeBinding7.horizontalBottomTextView;
                        Intrinsics.checkExpressionValueIsNotNull(textView7, "binding.horizontalBottomTextView");
                        textView7.setVisibility(View.VISIBLE);
                        ChallengeWidgetBinding widgetChallengeBinding9 = this.binding;
                        if (widgetChallengeBinding9 != null) {
                            TextView textView9 = widgetChallengeBinding9.horizontalBottomTextView;
                            Intrinsics.checkExpressionValueIsNotNull(textView9, "binding.horizontalBottomTextView");
                            // For Won the bottom line becomes the collect-award prompt.
                            textView9.setText(getString(R.string.collect_award));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ChallengeWidgetBinding widgetChallengeBinding8 = this.binding;
                if (widgetChallengeBinding8 != null) {
                    TextView textView8 = widgetChallengeBinding8.horizontalBottomTextView;
                    Intrinsics.checkExpressionValueIsNotNull(textView8, "binding.horizontalBottomTextView");
                    // For Lost the bottom line is hidden again, matching the visibility set above.
                    textView8.setVisibility(View.GONE);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Binds the parts that every non-empty presentation shares: the tap action, the circular logo
     * and the title, each into the view set of the current orientation.
     */
    private final void bindChallengeContent(Challenge challenge) {
        // The tap action is bound before the logo load, so a failing load cannot leave taps
        // pointing at the previous challenge.
        bindClickListener(challenge);
        // Any exception while starting the logo load is logged and swallowed, so the title below
        // is still set.
        try {
            // Starts a Picasso request for the logo; the image arrives asynchronously once into is
            // called, and exceptions from building the request land in the catch below.
            RequestCreator g = Picasso.get().load(challenge.getLogo());
            // The logo is cropped to a circle before display.
            g.transform(new CircleTransformation());
            // Only the logo view of the current orientation receives the image.
            if (getViewModel().getOrientation() == WidgetOrientation.Vertical) {
                ChallengeWidgetBinding widgetChallengeBinding = this.binding;
                if (widgetChallengeBinding != null) {
                    g.into(widgetChallengeBinding.challengeLogoImageView);
                } else {
                    // This throw lands in the catch below, so an unset binding here is only
                    // logged; the title code after the catch then throws it again.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                ChallengeWidgetBinding widgetChallengeBinding2 = this.binding;
                if (widgetChallengeBinding2 != null) {
                    g.into(widgetChallengeBinding2.challengeLogoHorizontalImageView);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } catch (Exception e) {
            // Only the exception text is logged, without its stack trace.
            this.logger.error(e.toString());
        }
        // The title goes to the title view of the current orientation.
        if (getViewModel().getOrientation() == WidgetOrientation.Vertical) {
            ChallengeWidgetBinding widgetChallengeBinding3 = this.binding;
            if (widgetChallengeBinding3 != null) {
                TextView textView = widgetChallengeBinding3.challengeTitleTextView;
                Intrinsics.checkExpressionValueIsNotNull(textView, "binding.challengeTitleTextView");
                textView.setText(challenge.getName());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ChallengeWidgetBinding widgetChallengeBinding4 = this.binding;
        if (widgetChallengeBinding4 != null) {
            TextView textView2 = widgetChallengeBinding4.horizontalTitleTextView;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "binding.horizontalTitleTextView");
            // Horizontal title view; the vertical title keeps any older text.
            textView2.setText(challenge.getName());
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Shows the running group for the current orientation, hides the other running group and both
     * empty groups.
     */
    private final void showRunningState() {
        // Vertical: only challengeRunningGroup ends visible; the background is left as it is.
        if (getViewModel().getOrientation() == WidgetOrientation.Vertical) {
            ChallengeWidgetBinding widgetChallengeBinding = this.binding;
            if (widgetChallengeBinding != null) {
                Group group = widgetChallengeBinding.noChallengesVerticalGroup;
                Intrinsics.checkExpressionValueIsNotNull(group, "binding.noChallengesVerticalGroup");
                // The empty groups are hidden first in both branches, so leaving the empty state
                // leaves no no-challenge content behind.
                group.setVisibility(View.GONE);
                ChallengeWidgetBinding widgetChallengeBinding2 = this.binding;
                if (widgetChallengeBinding2 != null) {
                    Group group2 = widgetChallengeBinding2.noChallengesHorizontalGroup;
                    Intrinsics.checkExpressionValueIsNotNull(group2, "binding.noChallengesHorizontalGroup");
                    group2.setVisibility(View.GONE);
                    ChallengeWidgetBinding widgetChallengeBinding3 = this.binding;
                    if (widgetChallengeBinding3 != null) {
                        Group group3 = widgetChallengeBinding3.challengeRunningGroup;
                        Intrinsics.checkExpressionValueIsNotNull(group3, "binding.challengeRunningGroup");
                        group3.setVisibility(View.VISIBLE);
                        ChallengeWidgetBinding widgetChallengeBinding4 = this.binding;
                        if (widgetChallengeBinding4 != null) {
                            Group group4 = widgetChallengeBinding4.challengeRunningHorizontalGroup;
                            Intrinsics.checkExpressionValueIsNotNull(group4, "binding.challengeRunningHorizontalGroup");
                            // Hidden so an orientation change between views cannot leave both
                            // running groups on screen.
                            group4.setVisibility(View.GONE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Horizontal: only challengeRunningHorizontalGroup ends visible, and the background is
        // reset below.
        ChallengeWidgetBinding widgetChallengeBinding5 = this.binding;
        if (widgetChallengeBinding5 != null) {
            Group group5 = widgetChallengeBinding5.noChallengesVerticalGroup;
            Intrinsics.checkExpressionValueIsNotNull(group5, "binding.noChallengesVerticalGroup");
            group5.setVisibility(View.GONE);
            ChallengeWidgetBinding widgetChallengeBinding6 = this.binding;
            if (widgetChallengeBinding6 != null) {
                Group group6 = widgetChallengeBinding6.noChallengesHorizontalGroup;
                Intrinsics.checkExpressionValueIsNotNull(group6, "binding.noChallengesHorizontalGroup");
                group6.setVisibility(View.GONE);
                ChallengeWidgetBinding widgetChallengeBinding7 = this.binding;
                if (widgetChallengeBinding7 != null) {
                    Group group7 = widgetChallengeBinding7.challengeRunningGroup;
                    Intrinsics.checkExpressionValueIsNotNull(group7, "binding.challengeRunningGroup");
                    group7.setVisibility(View.GONE);
                    ChallengeWidgetBinding widgetChallengeBinding8 = this.binding;
                    if (widgetChallengeBinding8 != null) {
                        Group group8 = widgetChallengeBinding8.challengeRunningHorizontalGroup;
                        Intrinsics.checkExpressionValueIsNotNull(group8, "binding.challengeRunningHorizontalGroup");
                        // The only place the running background is set; neither vertical branch
                        // here sets any background, so the vertical one keeps what it had.
                        group8.setVisibility(View.VISIBLE);
                        // With no context the background stays as it is. The groups are already
                        // updated by this point.
                        Context context = getContext();
                        if (context != null) {
                            ChallengeWidgetBinding widgetChallengeBinding9 = this.binding;
                            if (widgetChallengeBinding9 != null) {
                                ConstraintLayout constraintLayout = widgetChallengeBinding9.mainLayout;
                                Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "binding.mainLayout");
                                // Restores the widget background, which showEmptyState may have
                                // replaced in the horizontal variant.
                                constraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_rounded_widgets));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Observes with the view lifecycle owner, so updates stop after onDestroyView and each new
     * view gets its own observer.
     */
    private final void observeChallenges() {
        // Called from onCreateView, where the view lifecycle owner is already available.
        getViewModel().getChallengeResults().observe(getViewLifecycleOwner(), new Observer<ApiResult<? extends Challenge>>() {
            @Override
            public final void onChanged(ApiResult<? extends Challenge> result) {
                final class LoadingCallback extends Lambda implements kotlin.jvm.functions.Function1 {
                    /**
                     * Arity 1, taking the challenge value.
                     */
                    LoadingCallback() {
                        super(1);
                    }

                    public final void handle(Challenge challenge) {
                        ChallengeWidgetFragment.access$getLogger$p(ChallengeWidgetFragment.this).debug("");
                    }

                    @Override
                    public Object invoke(Object o) {
                        // Casts the argument to Challenge; a null passes the cast.
                        handle((Challenge) o);
                        return Unit.INSTANCE;
                    }
                }
                // Loading only writes an empty debug line, so the widget keeps its previous state
                // while a load runs.
                result.onLoading(new LoadingCallback());
                final class SuccessCallback extends Lambda implements kotlin.jvm.functions.Function1 {
                    SuccessCallback() {
                        super(1);
                    }

                    public final void handle(Challenge challenge) {
                        // Routes through the accessor to render, which treats null as no
                        // challenge.
                        ChallengeWidgetFragment.access$showChallenge(ChallengeWidgetFragment.this, challenge);
                    }

                    @Override
                    public Object invoke(Object o) {
                        // Casts the argument to Challenge; a null passes the cast and shows the
                        // empty state.
                        handle((Challenge) o);
                        return Unit.INSTANCE;
                    }
                }
                // Success renders the delivered challenge. A null challenge shows the empty state.
                result.onSuccess(new SuccessCallback());
                // On error the challenge that came with it, if any, is still shown
                final class ErrorCallback extends Lambda implements Function3 {
                    ErrorCallback() {
                        super(3);
                    }

                    public final void handle(String message, O7Error error, Challenge challenge) {
                        // The message must be non-null; the error object is not used.
                        Intrinsics.checkParameterIsNotNull(message, "message");
                        // A null challenge here shows the empty state, just like a null on
                        // success.
                        ChallengeWidgetFragment.access$showChallenge(ChallengeWidgetFragment.this, challenge);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        // Casts the three arguments to message, error and challenge, in that
                        // order.
                        handle((String) o, (O7Error) o1, (Challenge) o2);
                        return Unit.INSTANCE;
                    }
                }
                result.onErrorWithData(new ErrorCallback());
            }
        });
    }

    /**
     * Empties the view cache if it exists; onDestroyView calls it.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The binding is assigned before observeChallenges, because every render reads it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Throws if the inflater is null.
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        ChallengeWidgetBinding inflate = ChallengeWidgetBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "WidgetChallengeBinding.i\u2026flater, container, false)");
        this.binding = inflate;
        // Observing here does not render at once: LiveData delivers only once the view lifecycle
        // has started, after the binding is set.
        observeChallenges();
        ChallengeWidgetBinding widgetChallengeBinding = this.binding;
        if (widgetChallengeBinding != null) {
            // Always non-null here, since it was just assigned.
            return widgetChallengeBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view.
        clearViewCache();
        // Dropped so the destroyed views are not held; any render after this throws until the next
        // onCreateView.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Throws if view is null; the view itself is not used further.
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Without arguments, the orientation is not set and no challenge is loaded.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Intrinsics.checkExpressionValueIsNotNull(arguments, "arguments ?: return");
            // A missing widget_orientation falls back to the vertical type. The orientation is set
            // before loading because every render reads it.
            getViewModel().setOrientation(WidgetOrientation.Companion.from(arguments.getInt("widget_orientation", WidgetOrientation.Vertical.getType())));
            Context context = getContext();
            // Without a context the orientation is set but nothing loads.
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
                // Runs for each new view, so a recreated view triggers another load; the two flags
                // are passed as false, and the result arrives only through the observer started in
                // onCreateView.
                getViewModel().loadChallenge(context, false, false);
            }
        }
    }

    /**
     * Asks the view model to show the challenge again. The result arrives through the observer,
     * not through this call. Does nothing while detached.
     */
    public void refresh() {
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
            getViewModel().showChallenge(context);
        }
    }
}
