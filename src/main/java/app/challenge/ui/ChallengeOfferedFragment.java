/*
 * Shows an offered challenge (logo, text, expiry) and lets the user accept it, once a checkbox is
 * ticked, or decline it. Two ViewModels cooperate: an AcceptChallengeViewModel from the activity's
 * store supplies the challenge and receives the result flag, while a fragment-scoped
 * ChallengeViewModel from Koin sends the accept or decline request and publishes its ApiResult.
 * onCreateView must assign the binding before bindChallenge and observeState run, because both
 * read it. After a click, observeState maps loading, success and failure onto the progress bars,
 * the accept button and the decline text.
 */
package app.challenge.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import app.challenge.AcceptChallengeData;
import app.challenge.Challenge;
import app.core.validation.ActivityExtensionsKt;
import app.core.validation.DateFormatter;
import app.core.validation.SingleClickUtil;
import app.core.validation.ViewBinders;
import app.data.result.ApiResult;
import app.image.CircleTransformation;
import app.ui.binding.ChallengeOfferedFragmentBinding;

import challenge.viewmodel.AcceptChallengeViewModel;
import challenge.viewmodel.ChallengeViewModel;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.safedriving.models.LinksRealm;
import io.peltaren.sdk.android.model.O7Error;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ChallengeOfferedFragment extends Fragment {

    /**
     * Resolved on first read, which happens in onCreateView. Because the store is the host
     * activity's, another fragment of that activity asking for this class, such as
     * ChallengeWonFragment, gets the same AcceptChallengeViewModel.
     */
    private final Lazy challengeViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AcceptChallengeViewModel.class), new ChallengeOfferedFragment$StoreProvider(this), new ChallengeOfferedFragment$FactoryProvider(this));
    /**
     * Assigned in the constructor to a lazy Koin lookup of ChallengeViewModel. Its first read is
     * in observeState during onCreateView, so the ViewModel already exists before any click.
     */
    private final Lazy responseViewModel;
    private final AcceptChallengeViewModel getChallengeViewModel() {
        return (AcceptChallengeViewModel)this.challengeViewModel.getValue();
    }

    private final ChallengeViewModel getResponseViewModel() {
        return (ChallengeViewModel)this.responseViewModel.getValue();
    }
   /**
    * Assigned only in onCreateView. Every read before that goes through a null check that throws
    * an uninitialized-property exception naming binding.
    */
   private ChallengeOfferedFragmentBinding binding;
    private HashMap viewCache;

    /**
     * Returns the screen to its idle look after a request ends. Both progress bars become GONE,
     * accept is enabled again only if the checkbox is ticked, and the decline text goes back to
     * the highlight colour that showLoading(false) replaced. With no context, as when the fragment
     * is detached, it does nothing.
     */
    private final void hideProgressBars() {
        Context currentContext = this.getContext();
        if(currentContext != null) {
            Context context = currentContext;
            ChallengeOfferedFragmentBinding acceptBarBinding = this.binding;
            if(this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            ProgressBar progressBar = acceptBarBinding.acceptProgressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.acceptProgressBar");
            progressBar.setVisibility(View.GONE);
            ChallengeOfferedFragmentBinding declineBarBinding = this.binding;
            if(this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            progressBar = declineBarBinding.declineProgressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.declineProgressBar");
            progressBar.setVisibility(View.GONE);
            ChallengeOfferedFragmentBinding acceptButtonBinding = this.binding;
            if(this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            Button acceptButton = acceptButtonBinding.acceptButton;
            Intrinsics.checkNotNullExpressionValue(acceptButton, "binding.acceptButton");
            ChallengeOfferedFragmentBinding checkBoxBinding = this.binding;
            if(this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            CheckBox acceptCheckBox = checkBoxBinding.acceptCheckBox;
            Intrinsics.checkNotNullExpressionValue(acceptCheckBox, "binding.acceptCheckBox");
            // The enabled state is derived from the checkbox rather than forced to true, so an
            // unticked box keeps accept disabled after a request ends.
            acceptButton.setEnabled(acceptCheckBox.isChecked());
            ChallengeOfferedFragmentBinding declineTextBinding = this.binding;
            if(this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            // Undoes the secondary2 colour that showLoading(false) sets.
            declineTextBinding.declineTextView.setTextColor(ContextCompat.getColor(context, R.color.highlight));
        }
    }

    /**
     * Fills the views from the challenge and wires the checkbox, the terms link, accept and
     * decline. A null challenge or a missing context skips everything, leaving layout defaults and
     * no click handlers. The click classes capture this challenge, so later clicks act on the
     * challenge bound here.
     */
    private final void bindChallenge(final Challenge challenge) {
        if (challenge != null) {
            Context currentContext = this.getContext();
            if (currentContext != null) {
                Context context = currentContext;
                // Picasso loads the logo asynchronously and crops it round through
                // CircleTransformation before placing it in challengeLogoImageView.
                RequestCreator request = Picasso.get().load(challenge.getLogo());
                request.transform(new CircleTransformation());
                ChallengeOfferedFragmentBinding currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                request.into(currentBinding.challengeLogoImageView);
                currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                TextView textView = currentBinding.challengeTitleTextView;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.challengeTitleTextView");
                textView.setText(challenge.getContent());
                currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                textView = currentBinding.challengeDateTextView;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.challengeDateTextView");
                // The expiry is formatted by DateFormatter as a long date-time and inserted as the
                // format argument of the accept_or_decline_challenge string.
                textView.setText(this.getString(R.string.accept_or_decline_challenge, DateFormatter.instance.formatDateTimeLong(challenge.getExpiresAt(), context)));
                currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                Button acceptButton = currentBinding.acceptButton;
                Intrinsics.checkNotNullExpressionValue(acceptButton, "binding.acceptButton");
                currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                CheckBox acceptCheckBox = currentBinding.acceptCheckBox;
                Intrinsics.checkNotNullExpressionValue(acceptCheckBox, "binding.acceptCheckBox");
                // Starts the accept button in step with the checkbox, so an unticked box leaves it
                // disabled.
                acceptButton.setEnabled(acceptCheckBox.isChecked());
                currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                // Each tap copies the checkbox's checked state onto the accept button: tick gives
                // enabled, untick gives disabled.
                currentBinding.acceptCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // getBinding is used because this listener runs later, outside
                        // bindChallenge, and needs the same uninitialized check.
                        ProgressBar progressBar = ChallengeOfferedFragment.getBinding(ChallengeOfferedFragment.this).acceptProgressBar;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.acceptProgressBar");
                        // While an accept request runs, the button stays disabled
                        if (progressBar.getVisibility() != 0) {
                            Button button = ChallengeOfferedFragment.getBinding(ChallengeOfferedFragment.this).acceptButton;
                            Intrinsics.checkNotNullExpressionValue(button, "binding.acceptButton");
                            CheckBox checkBox = ChallengeOfferedFragment.getBinding(ChallengeOfferedFragment.this).acceptCheckBox;
                            Intrinsics.checkNotNullExpressionValue(checkBox, "binding.acceptCheckBox");
                            button.setEnabled(checkBox.isChecked());
                        }

                    }
                });
                currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                TextView termsTextView = currentBinding.acceptTermsTextView;
                Intrinsics.checkNotNullExpressionValue(termsTextView, "binding.acceptTermsTextView");
                // Terms link handler. It opens a URL only if the fragment still has an activity at
                // click time, and a challenge without links passes null to openUrl.
                final class TermsClickAction extends Lambda implements Function1 {
                    TermsClickAction() {
                        super(1);
                    }

                    public Object invoke(Object view) {
                        this.onClick((View) view);
                        return Unit.INSTANCE;
                    }

                    public final void onClick(View it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        FragmentActivity activity = ChallengeOfferedFragment.this.getActivity();
                        if (activity != null) {
                            LinksRealm links = challenge.getLinks();
                            ActivityExtensionsKt.openUrl(activity, links != null ? links.getTerms() : null);
                        }

                    }
                }
                SingleClickUtil.setSingleClickAction(termsTextView, 0L, new TermsClickAction(), 1, null);
                currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                acceptButton = currentBinding.acceptButton;
                Intrinsics.checkNotNullExpressionValue(acceptButton, "binding.acceptButton");
                // Accept handler. It sends AcceptChallengeData with the challenge id and true. The
                // outcome comes back through the acceptResult LiveData watched in observeState,
                // not as a return value.
                final class AcceptClickAction extends Lambda implements Function1 {
                    AcceptClickAction() {
                        super(1);
                    }

                    public Object invoke(Object view) {
                        this.onClick((View) view);
                        return Unit.INSTANCE;
                    }

                    public final void onClick(View it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        ChallengeViewModel viewModel = ChallengeOfferedFragment.this.getResponseViewModel();
                        String id = challenge.getId();
                        // A null challenge id fails this check when the button is tapped, before
                        // any request is sent.
                        Intrinsics.checkNotNullExpressionValue(id, "challenge.id");
                        viewModel.acceptChallenge(new AcceptChallengeData(id, true));
                    }
                }
                SingleClickUtil.setSingleClickAction(acceptButton, 0L, new AcceptClickAction(), 1, null);
                currentBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                TextView declineTextView = currentBinding.declineTextView;
                Intrinsics.checkNotNullExpressionValue(declineTextView, "binding.declineTextView");
                // Decline goes through the same acceptChallenge call with false as the second
                // field, so both answers share one request path and one result stream.
                final class DeclineClickAction extends Lambda implements Function1 {
                    DeclineClickAction() {
                        super(1);
                    }

                    public Object invoke(Object view) {
                        this.onClick((View) view);
                        return Unit.INSTANCE;
                    }

                    public final void onClick(View it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        ChallengeViewModel viewModel = ChallengeOfferedFragment.this.getResponseViewModel();
                        String id = challenge.getId();
                        Intrinsics.checkNotNullExpressionValue(id, "challenge.id");
                        viewModel.acceptChallenge(new AcceptChallengeData(id, false));
                    }
                }
               SingleClickUtil.setSingleClickAction(declineTextView, 0L, new DeclineClickAction(), 1, null);
            }
        }
    }

    /**
     * Watches ChallengeViewModel's acceptResult with the view lifecycle owner, so updates stop
     * when the view is destroyed and a new observer is added for each new view. Each emitted
     * ApiResult is handed all four callbacks, and ApiResult decides which of them run.
     */
    private final void observeState() {
        this.getResponseViewModel().getAcceptResult().observe(this.getViewLifecycleOwner(), new Observer() {
            public final void onChanged(ApiResult<Boolean> state) {
                final class LoadingObserver extends Lambda implements Function1 {
                    LoadingObserver() {
                        super(1);
                    }

                    public final void onLoading(Boolean loading) {
                        // Only Boolean.TRUE counts as loading. For example, true calls
                        // showLoading(true), while false or null calls showLoading(false), which
                        // shows the decline progress bar instead.
                        ChallengeOfferedFragment.this.showLoading(Intrinsics.areEqual(loading, Boolean.TRUE));
                    }

                     public Object invoke(Object p1) {
                        this.onLoading((Boolean)p1);
                        return Unit.INSTANCE;
                        }
                }

                state.onLoading(new LoadingObserver());
                final class SuccessObserver extends Lambda implements Function1 {
                    SuccessObserver() {
                        super(1);
                    }

                    public final void onSuccess(Boolean success) {
                        // The UI is idled first, then the success value is forwarded to the
                        // activity-scoped AcceptChallengeViewModel through onRefreshChanged.
                        ChallengeOfferedFragment.this.hideProgressBars();
                        ChallengeOfferedFragment.this.getChallengeViewModel().onRefreshChanged(success);
                    }

                    public Object invoke(Object p1) {
                        this.onSuccess((Boolean)p1);
                         return Unit.INSTANCE;
                        }
                }
                state.onSuccess(new SuccessObserver());
                final class FailureObserver extends Lambda implements Function2 {
                    FailureObserver() {
                        super(2);
                    }

                    /**
                     * The error text and the O7Error are not shown. Every failure hides the bars
                     * and shows the same try_again_later error snackbar on the root view.
                     */
                    public final void onFailure(String error, O7Error exception) {
                        Intrinsics.checkNotNullParameter(error, "error");
                        ChallengeOfferedFragment.this.hideProgressBars();
                        ViewBinders viewBinders = ViewBinders.INSTANCE;
                        ConstraintLayout root = ChallengeOfferedFragment.getBinding(ChallengeOfferedFragment.this).getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        FragmentActivity activity = ChallengeOfferedFragment.this.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        SnackBarType type = SnackBarType.error;
                        String message = ChallengeOfferedFragment.this.getString(R.string.try_again_later);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.try_again_later)");
                        viewBinders.showSnackBar(root, activity, type, message, null);
                    }

                    public Object invoke(Object p1, Object p2) {
                      this.onFailure((String)p1, (O7Error)p2);
                      return Unit.INSTANCE;
                        }
                }
                state.onFailure(new FailureObserver());
                final class FailureWithDataObserver extends Lambda implements Function3 {
                    FailureWithDataObserver() {
                        super(3);
                    }

                    /**
                     * Handled the same as a plain failure; the extra data value is ignored.
                     */
                    public final void onFailureWithData(String error, O7Error exception, Boolean data) {
                        Intrinsics.checkNotNullParameter(error, "error");
                        ChallengeOfferedFragment.this.hideProgressBars();
                        ViewBinders viewBinders = ViewBinders.INSTANCE;
                        ConstraintLayout root = ChallengeOfferedFragment.getBinding(ChallengeOfferedFragment.this).getRoot();
                        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                        FragmentActivity activity = ChallengeOfferedFragment.this.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                        SnackBarType type = SnackBarType.error;
                        String message = ChallengeOfferedFragment.this.getString(R.string.try_again_later);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.try_again_later)");
                        viewBinders.showSnackBar(root, activity, type, message, null);
                    }

                    public Object invoke(Object p1, Object p2, Object p3) {
                        this.onFailureWithData((String)p1, (O7Error)p2, (Boolean)p3);
                                               return Unit.INSTANCE;
                    }
                }
            state.onFailureWithData(new FailureWithDataObserver());
            }

            // Bridge for the untyped Observer interface: it casts the value to ApiResult and
            // delegates to the typed onChanged above.
            @Override
            public void onChanged(Object p1) {
                        this.onChanged((ApiResult)p1);
            }
        });
    }

    /**
     * Shows request progress and, in both branches, disables accept while a request is pending.
     * true shows the accept progress bar; false shows the decline progress bar and dims the
     * decline text to secondary2. Without a context nothing changes, and hideProgressBars undoes
     * all of it.
     */
    private final void showLoading(boolean loading) {
        Context currentContext = this.getContext();
        if (currentContext != null) {
            Context context = currentContext;
            ProgressBar progressBar;
            if (loading) {
                ChallengeOfferedFragmentBinding acceptBarBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                progressBar = acceptBarBinding.acceptProgressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.acceptProgressBar");
                progressBar.setVisibility(View.VISIBLE);
            } else {
                ChallengeOfferedFragmentBinding declineBarBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                progressBar = declineBarBinding.declineProgressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.declineProgressBar");
                progressBar.setVisibility(View.VISIBLE);
                ChallengeOfferedFragmentBinding declineTextBinding = this.binding;
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                declineTextBinding.declineTextView.setTextColor(ContextCompat.getColor(context, R.color.secondary2));
            }

            ChallengeOfferedFragmentBinding acceptButtonBinding = this.binding;
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            Button acceptButton = acceptButtonBinding.acceptButton;
            Intrinsics.checkNotNullExpressionValue(acceptButton, "binding.acceptButton");
            // The checkbox listener leaves this disabled state alone only while the accept bar is
            // visible. In the false branch the accept bar stays hidden, so a checkbox tap can
            // enable accept again.
            acceptButton.setEnabled(false);
        }
    }

    /**
     * Empties the view cache map when one exists; a null map is left as is.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (this.viewCache != null) {
            cache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
       Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding must be set first, since bindChallenge and observeState both read it and
        // would throw otherwise.
        this.binding = ChallengeOfferedFragmentBinding.inflate(inflater, container, false);
        // This first read of challengeViewModel creates or fetches the activity-scoped
        // AcceptChallengeViewModel.
        this.bindChallenge(this.getChallengeViewModel().getChallenge());
        // Runs on every view creation, so each new view gets its own observer tied to its
        // lifecycle.
        this.observeState();
        ChallengeOfferedFragmentBinding currentBinding = this.binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ConstraintLayout root = currentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
       return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       this.clearViewCache();
    }

    /**
     * Builds the Koin lookup chain. ScopeProvider makes the fragment-owned ViewModelOwner, and
     * ResponseViewModelProvider, wrapped in LazyKt.lazy, calls Koin once on first access.
     */
    public ChallengeOfferedFragment() {
       super();
        ChallengeOfferedFragment$ScopeProvider scopeProvider = new ChallengeOfferedFragment$ScopeProvider(this);
        this.responseViewModel = LazyKt.lazy(new ChallengeOfferedFragment$ResponseViewModelProvider(this, null, null, scopeProvider, null));
    }

    /**
     * Static accessor used by the click and observer classes. Called before onCreateView, it
     * throws the same uninitialized-property exception as the inline checks.
     */
    public static final ChallengeOfferedFragmentBinding getBinding(ChallengeOfferedFragment fragment) {
       ChallengeOfferedFragmentBinding currentBinding = fragment.binding;
       if (fragment.binding == null) {
           Intrinsics.throwUninitializedPropertyAccessException("binding");
       }

       return currentBinding;
   }
}
