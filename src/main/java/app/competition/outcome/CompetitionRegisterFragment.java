/*
 * Shows a registration screen for the competition held as selected in a status view model shared
 * with the hosting activity, and lets the user join it. onCreateView inflates the binding,
 * subscribes to the registration view model's competition result, then fills logo, dates,
 * description and join deadline from the selected competition. Pressing register asks the
 * registration view model to search for that competition by id. The observer then toggles a
 * loading state and either writes the returned competition back into the shared view model or
 * shows an error snackbar. The binding must be assigned before any listener or observer touches
 * it.
 */
package app.competition.outcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.competition.Competition;
import app.competition.Links2;
import app.competition.viewmodel.CompetitionStatusViewModel;
import app.competition.viewmodel.CompetitionViewModel;
import app.core.validation.ActivityExtensionsKt;
import app.core.validation.DateFormatter;
import app.core.validation.SingleClickUtil;
import app.core.validation.ViewBinders;
import app.data.result.ApiResult;
import app.image.CircleTransformation;
import app.ui.binding.FragmentCompetitionRegisterBinding;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.sdk.android.model.O7Error;

import java.util.Date;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class CompetitionRegisterFragment extends Fragment {

    /**
     * Assigned in onCreateView; every method that reads it relies on that having run first.
     */
    private FragmentCompetitionRegisterBinding binding;
    private HashMap viewCache;
    /**
     * Resolved through Koin only on first access, so the instance lives as long as this fragment
     * rather than the activity.
     */
    private final Lazy<CompetitionViewModel> registrationViewModel;
    /**
     * Built lazily from the activity's store and default factory, so fragments of the same
     * activity get one instance; first access before attach throws from requireActivity.
     */
    private final Lazy<CompetitionStatusViewModel> viewModel;

    public CompetitionRegisterFragment() {
        // The fragment itself owns the view model store used for the registration view model.
        final Function0<ViewModelOwner> scopeSupplier = new Function0<ViewModelOwner>() {
            @Override
            public final ViewModelOwner invoke() {
                return ViewModelOwner.Companion.from(CompetitionRegisterFragment.this, CompetitionRegisterFragment.this);
            }
        };
        this.registrationViewModel = LazyKt.lazy(new Function0<CompetitionViewModel>() {
            @Override
            public final CompetitionViewModel invoke() {
                return (CompetitionViewModel) org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(CompetitionRegisterFragment.this, null, null, scopeSupplier, Reflection.getOrCreateKotlinClass(CompetitionViewModel.class), null);
            }
        });
        // Shared with the hosting activity.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CompetitionStatusViewModel.class), new Function0<ViewModelStore>() {
            @Override
            public final ViewModelStore invoke() {
                FragmentActivity requireActivity = CompetitionRegisterFragment.this.requireActivity();
                ViewModelStore store = requireActivity.getViewModelStore();
                return store;
            }
        }, new Function0<ViewModelProvider.Factory>() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                FragmentActivity requireActivity = CompetitionRegisterFragment.this.requireActivity();
                return requireActivity.getDefaultViewModelProviderFactory();
            }
        });
    }

    private final CompetitionStatusViewModel getViewModel() {
        return (CompetitionStatusViewModel)this.viewModel.getValue();
    }

    private final CompetitionViewModel getRegistrationViewModel() {
        return (CompetitionViewModel)this.registrationViewModel.getValue();
    }

    /**
     * Returns early when there is no competition or the fragment has no context, leaving the
     * inflated views with their layout defaults.
     */
    private final void bindCompetition(final Competition competition) {
        if (competition == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Picasso loads the logo asynchronously and crops it to a circle before placing it in the
        // image view.
        RequestCreator request = Picasso.get().load(competition.readLogoUrl());
        request.transform(new CircleTransformation());
        request.into(this.binding.competitionLogoImageView);
        // The formatter receives the current date plus both schedule dates; in this call the end
        // date is passed before the start date.
        this.binding.competitionDurationTextView.setText(DateFormatter.instance.getDateRangeFormatted(new Date(), requireContext(), competition.readSchedule().readEndDate(), competition.readSchedule().readStartDate()));
        // A competition with maxPlayersCount 5 gets the plural message with 5 filled in, while 1,
        // 0 or any lower value gets the single-player message.
        this.binding.competitionDescriptionTextView.setText(competition.getMaxPlayersCount() > 1
                ? getString(R.string.competition_welcome_message, Integer.valueOf(competition.getMaxPlayersCount()))
                : getString(R.string.competition_welcome_message_single));
        Date joinUntil;
        // While the schedule is active the deadline shown is the start date; otherwise it is the
        // end date.
        if (competition.readSchedule().readActive()) {
            joinUntil = competition.readSchedule().readStartDate();
        } else {
            joinUntil = competition.readSchedule().readEndDate();
        }
        this.binding.joinUntilTextView.setText(getString(R.string.join_until, DateFormatter.instance.formatDateShort(joinUntil, context)));
        // Each click copies the checkbox state to the register button; until the first click the
        // button keeps its layout state.
        this.binding.acceptCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                binding.registerButton.setEnabled(binding.acceptCheckBox.isChecked());
            }
        });
        // The interval argument is left to its default. The terms link is null when the
        // competition has no links, and it is passed on to openUrl as is.
        SingleClickUtil.setOnSingleClickListener$default(this.binding.acceptTermsTextView, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                FragmentActivity activity = CompetitionRegisterFragment.this.getActivity();
                if (activity != null) {
                    Links2 links = competition.readLinks();
                    ActivityExtensionsKt.openUrl(activity, links != null ? links.getTerms() : null);
                }
                return Unit.INSTANCE;
            }
        }, 1, null);
        SingleClickUtil.setOnSingleClickListener$default(this.binding.registerButton, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                joinCompetition();
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    /**
     * Reads the competition again from the shared view model instead of the one bound to the
     * views, so it expects a selection to exist. The outcome arrives through the observer set up
     * in observeCompetitions.
     */
    private final void joinCompetition() {
        Competition competition = getViewModel().getSelectedCompetition();
        String competitionId = competition.getId();
        CompetitionViewModel registrationViewModel2 = getRegistrationViewModel();
        Context requireContext2 = requireContext();
        registrationViewModel2.searchCompetition(requireContext2, competitionId);
    }

    /**
     * Loading disables the button, dims it to alpha 0.15 and shows the progress bar; leaving
     * loading enables it at full alpha and hides the bar.
     */
    private final void setLoading(boolean loading) {
        this.binding.registerButton.setEnabled(!loading);
        if (loading) {
            this.binding.registerButton.setAlpha(0.15f);
            this.binding.joinProgressBar.setVisibility(View.VISIBLE);
        } else {
            this.binding.registerButton.setAlpha(1f);
            this.binding.joinProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the competition as the selection first, then publishes it through the same shared
     * view model.
     */
    private final void selectCompetition(Competition competition) {
        getViewModel().setSelectedCompetition(competition);
        getViewModel().publishCompetition(competition);
    }

    private final void observeCompetitions() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed and a new
        // subscription is made with each new view.
        getRegistrationViewModel().getCompetitionResult().observe(getViewLifecycleOwner(), new Observer<ApiResult<? extends Competition>>() {
            @Override
            public final void onChanged(ApiResult<? extends Competition> result) {
                // All four handlers are registered on every result; which ones run depends on the
                // state the result carries.
                result.onLoading(new Function1<Competition, Unit>() {
                    @Override
                    public Unit invoke(Competition competition) {
                        setLoading(true);
                        return Unit.INSTANCE;
                    }
                });
                result.onSuccess(new Function1<Competition, Unit>() {
                    @Override
                    public Unit invoke(Competition competition) {
                        setLoading(false);
                        selectCompetition(competition);
                        return Unit.INSTANCE;
                    }
                });
                // On a plain error the loading state is cleared and a generic try-again snackbar
                // is shown instead of the error text.
                result.onError(new Function2<String, O7Error, Unit>() {
                    @Override
                    public Unit invoke(String error, O7Error o7Error) {
                        setLoading(false);
                        ConstraintLayout root = binding.getRoot();
                        FragmentActivity requireActivity = CompetitionRegisterFragment.this.requireActivity();
                        SnackBarType snackBarType = SnackBarType.error;
                        String string = CompetitionRegisterFragment.this.getString(R.string.try_again_later);
                        ViewBinders.INSTANCE.showSnackBar(root, requireActivity, snackBarType, string, null);
                        return Unit.INSTANCE;
                    }
                });
                // An error that still carries a competition selects it just like a success does.
                result.onErrorWithData(new Function3<String, O7Error, Competition, Unit>() {
                    @Override
                    public Unit invoke(String error, O7Error o7Error, Competition competition) {
                        selectCompetition(competition);
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * Clears the cached view lookups if the map was ever created.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root itself.
        FragmentCompetitionRegisterBinding binding = FragmentCompetitionRegisterBinding.inflate(inflater, container, false);
        this.binding = binding;
        // The observer is registered before the views are filled, so results that are already
        // available reach a binding that exists.
        observeCompetitions();
        bindCompetition(getViewModel().getSelectedCompetition());
        ConstraintLayout root = this.binding.getRoot();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Calls the framework first, then drops the cached views that belonged to the destroyed
        // view.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
