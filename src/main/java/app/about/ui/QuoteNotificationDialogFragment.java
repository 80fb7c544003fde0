/*
 * A non-cancellable dialog lets the user pick a month and a year, either the current year or the
 * next, for a quote notification. The pickers start at the alert date stored in the saved profile.
 * onCreateView binds the views, fills the pickers and subscribes to the view model's verification
 * profile, and the picker listeners keep selectedMonth and selectedYear up to date. Submitting
 * rejects any month before the current one and otherwise hands the first day of the chosen month
 * to the view model. Loading, success and failure results then show the progress bar, report to
 * the refresh callback and dismiss, or show an error snackbar.
 */
package app.about.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import app.config.UserPrefs;
import app.core.validation.ViewBinders;
import app.data.result.ApiResult;
import app.profile.action.ProfileViewModel;
import app.ui.listeners.ProfileCallback;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.sdk.android.model.O7Profile;
import io.peltaren.sdk.android.model.O7QuoteNotification;
import io.peltaren.sdk.android.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class QuoteNotificationDialogFragment extends DialogFragment {

  /**
   * Optional; when null, a successful result only dismisses the dialog and reports the profile to
   * no one.
   */
  private ProfileCallback refreshListener;
  private RelativeLayout rootLayout;
  private NumberPicker monthPicker;
  private NumberPicker yearPicker;
  private Button submitButton;
  private ProgressBar progressBar;
  private TextView cancelTextView;
  private HashMap viewCache;
  /**
   * Year picker slots: slot 1 shows the current year and slot 2 the next, each read back as
   * years[slot - 1] in setupPickers.
   */
  private final int minYearValue = 1;
  private final int maxYearValue = 2;
  /**
   * The month picker runs 1 to 12 while Calendar months run 0 to 11, so values are shifted by one
   * in each direction.
   */
  private final int minMonth = 1;
  private final int maxMonth = 12;
  /**
   * Zero-based month and full year read by the submit handler; both are -1 until setupPickers runs
   * from onCreateView.
   */
  private int selectedMonth = -1;
  private int selectedYear = -1;
  /**
   * Created on the first getValue through ViewModelProvider2, with OwnerProvider naming this
   * fragment as the owner.
   */
  private final Lazy viewModel;

  public QuoteNotificationDialogFragment() {
    OwnerProvider ownerProvider = new OwnerProvider(this);
    viewModel = LazyKt.lazy(new ViewModelProvider2(this, null, null, ownerProvider, null));
  }

  private void showError(String error) {
    // Empty messages are dropped, and nothing is shown unless bindViews found the root layout;
    // 3000 is passed as the snackbar duration.
    if (error.length() == 0) return;
    RelativeLayout rootLayout = this.rootLayout;
    if (rootLayout != null) {
      ViewBinders.INSTANCE.showSnackBar(
        rootLayout
        , requireContext()
        , SnackBarType.error
        , error
        , 3000
      );
    }
  }

  /**
   * Only year, month and day are set, so the time of day stays that of the call. For month 0 of
   * year Y the result is 1 January of Y at the current clock time.
   */
  private Date firstDayOfMonth(int month, int year) {
    Calendar monthCalendar = Calendar.getInstance();
    monthCalendar.set(Calendar.YEAR, year);
    monthCalendar.set(Calendar.MONTH, month);
    monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
    return monthCalendar.getTime();
  }

  /**
   * While loading, the submit button is also disabled and drawn at half opacity, so it cannot be
   * pressed again until a result arrives.
   */
  private void setLoading(boolean loading) {
    if (progressBar != null) {
      progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
    if (submitButton != null) {
      submitButton.setEnabled(!loading);
    }
    if (submitButton != null) {
      submitButton.setAlpha(loading ? 0.5f : 1.0f);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.dialog_quote_notification, container, false);
    // requireNonNull makes this throw when the fragment has no dialog.
    Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
    bindViews(view);

    O7QuoteNotification quoteNotification = UserPrefs.getProfile(requireContext()).getQuoteNotification();
    setupPickers(quoteNotification);

    // Observed with the view lifecycle owner, so the callbacks follow the dialog's view rather
    // than the fragment.
    resolveViewModel().getVerificationProfile().observe(getViewLifecycleOwner(), new Observer<ApiResult<O7Profile>>() {
      @Override
      public void onChanged(ApiResult<O7Profile> result) {
        result.onLoading(profile -> {
          setLoading(true);
          return Unit.INSTANCE;
        });

        result.onSuccess(profile -> {
          setLoading(false);
          ProfileCallback listener = refreshListener;
          if (listener != null) {
            // requireNonNull throws if a success result carries no profile; the listener hears
            // about the profile before the dialog is dismissed.
            listener.onProfileReceived(Objects.requireNonNull(profile));
          }
          dismiss();
          return Unit.INSTANCE;
        });

        // Only the message string reaches the snackbar; the second error argument is not used.
        result.onFailure((error, o7Error) -> {
          setLoading(false);
          showError(error);
          return Unit.INSTANCE;
        });
      }
    });

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
          // Entry and exit animations for the dialog window come from this style, set on the
          // window's own attributes.
          attributes.windowAnimations = R.style.DialogAnimationFromBottom;
        }
      }
    }
  }

  private void setupPickers(O7QuoteNotification quoteNotification) {
    Calendar now = Calendar.getInstance();

    // With no stored notification, null goes to the converter. Whenever date ends up null, the
    // pickers start at the current month and year slot 1.
    Calendar date = DateUtil.dateToCalendar(DateUtil.convertToDate(requireContext(),
      quoteNotification != null ? quoteNotification.getAlertDate() : null));

    if (this.monthPicker != null) {
      this.monthPicker.setMinValue(minMonth);
      this.monthPicker.setMaxValue(maxMonth);
      this.monthPicker.setDisplayedValues(
        getResources().getStringArray(R.array.months_array));

      // Example: a stored date in March gives Calendar.MONTH 2, so the picker shows value 3, and
      // selectedMonth below becomes 2 again.
      this.monthPicker.setValue((date != null ? date.get(Calendar.MONTH) : now.get(Calendar.MONTH)) + 1);
    }
    // Throws if the month picker is missing from the layout
    selectedMonth = this.monthPicker.getValue() - 1;

    if (this.monthPicker != null) {
      this.monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
        // Storing the zero-based month is what the submit handler relies on; writing newVal back
        // sets a value the picker already holds.
        selectedMonth = newVal - 1;
        NumberPicker currentMonthPicker = this.monthPicker;
        if (currentMonthPicker != null) {
          currentMonthPicker.setValue(newVal);
        }
      });
    }

    if (this.yearPicker != null) {
      this.yearPicker.setMinValue(minYearValue);
      this.yearPicker.setMaxValue(maxYearValue);
    }

    String[] years = {
      String.valueOf(now.get(Calendar.YEAR)),
      String.valueOf(now.get(Calendar.YEAR) + 1)
    };

    if (this.yearPicker != null) {
      this.yearPicker.setDisplayedValues(years);
      if (date == null) {
        this.yearPicker.setValue(minYearValue);
      } else {
        int selectedYear = date.get(Calendar.YEAR);
        // Any stored year other than the current one, earlier as well as later, selects slot 2,
        // the next year.
        this.yearPicker.setValue(selectedYear == now.get(Calendar.YEAR)
          ? minYearValue : maxYearValue);
      }
    }

    // This starts from the picker slot chosen above, or from the stored date's year without a picker.
    selectedYear = this.yearPicker != null ? Integer.parseInt(years[this.yearPicker.getValue() - 1])
      : (date != null ? date.get(Calendar.YEAR) : now.get(Calendar.YEAR));

    if (this.yearPicker != null) {
      // The listener only receives slot values 1 and 2, which index years, so selectedYear always
      // holds one of the two years on display.
      this.yearPicker.setOnValueChangedListener((picker, oldVal, newVal) ->
        selectedYear = Integer.parseInt(years[newVal - 1]));
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // Without a dialog window there is nothing to size or configure, so the rest is skipped.
    if (dialog == null || dialog.getWindow() == null) return;
    // Full width with wrapped height, on a transparent background so only the inflated layout's
    // own drawing shows.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Neither back nor an outside touch closes the dialog; only the cancel text or a successful
    // result dismisses it.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
  }

  /**
   * Set this before a submission completes, since the success branch reads the field at that
   * moment.
   */
  public final void setRefreshListener(ProfileCallback onAccountRefreshedListener) {
    refreshListener = onAccountRefreshedListener;
  }

  private void bindViews(View view) {
    // A null view leaves every field null. Later uses check for that, except the month picker read
    // in setupPickers.
    rootLayout = view != null ? (RelativeLayout) view.findViewById(R.id.rootLayout) : null;
    FrameLayout restLayout = view != null ? (FrameLayout) view.findViewById(R.id.restLayout) : null;
    monthPicker = view != null ? (NumberPicker) view.findViewById(R.id.pickerMonth) : null;
    yearPicker = view != null ? (NumberPicker) view.findViewById(R.id.pickerYear) : null;
    submitButton = view != null ? (Button) view.findViewById(R.id.submitButton) : null;
    progressBar = view != null ? (ProgressBar) view.findViewById(R.id.progressBar) : null;
    cancelTextView = view != null ? (TextView) view.findViewById(R.id.cancelTextView) : null;

    if (submitButton != null) {
      submitButton.setOnClickListener(clicked -> {
        // Read at click time, so the latest picker choices are used.
        Date date = firstDayOfMonth(selectedMonth, selectedYear);
        Calendar calendarNow = Calendar.getInstance();
        // calendarNow becomes midnight on the first of this month, while date keeps the current
        // time of day, so the current month passes and only earlier months fail. Example: in June,
        // picking May shows past_month_error, and picking June or later is sent.
        calendarNow.set(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH), 1, 0, 0, 0);
        calendarNow.set(Calendar.MILLISECOND, 0);

        if (date.before(calendarNow.getTime())) {
          showError(getString(R.string.past_month_error));
        } else {
          // Nothing here dismisses the dialog; the outcome comes back through the observer set up
          // in onCreateView.
          resolveViewModel().setVerificationDate(date);
        }
      });
    }

    if (cancelTextView != null) {
      cancelTextView.setOnClickListener(clicked -> dismiss());
    }
  }

  /**
   * The first call builds the view model through the lazy; later calls reuse that instance.
   */
  private ProfileViewModel resolveViewModel() {
    return (ProfileViewModel) viewModel.getValue();
  }

  public void clearViewCache() {
    HashMap viewCache = this.viewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    // The cache is cleared only after the framework has torn down the view hierarchy.
    super.onDestroyView();
    clearViewCache();
  }
}
