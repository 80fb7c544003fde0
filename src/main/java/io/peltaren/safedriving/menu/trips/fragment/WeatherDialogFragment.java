/*
 * Shows trip weather details in a full-height bottom sheet by inflating its view binding and
 * handing the trip from a TripViewModel to setupViews. The view model is resolved lazily through
 * RequireActivityViewModelStore and RequireActivityViewModelFactory, so it lives in the hosting
 * activity's store and is the same instance other activity-scoped users of TripViewModel get.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.ui.binding.WeatherDetailsDialogBinding;
import app.sheet.FullHeightBottomSheetFragment;
import menu.trips.characterization.TripViewModel;

import io.peltaren.safedriving.models.TripRealm;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class WeatherDialogFragment extends FullHeightBottomSheetFragment {

  public static final String TAG = "WeatherDialogFragment";
  public static final Companion Companion = new Companion();

  // Binding
  private WeatherDetailsDialogBinding binding;

  // Data
  private final Lazy<TripViewModel> viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
      Reflection.getOrCreateKotlinClass(TripViewModel.class),
      new RequireActivityViewModelStore(this), new RequireActivityViewModelFactory(this));

  /**
   * The first call resolves the lazy and reaches the activity, so it must not run before the
   * fragment is attached.
   */
  private TripViewModel getViewModel() {
    return viewModel.getValue();
  }

  private void setupViews(TripRealm trip) {
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle state) {
    // attachToParent is false because the fragment framework adds the returned root view to the
    // container itself.
    binding = WeatherDetailsDialogBinding.inflate(inflater, container, false);
    setupViews(getViewModel().getTrip());
    return binding.getRoot();
  }

  public static final class Companion {
    private Companion() {
    }

    public final String getTAG() {
      return TAG;
    }
  }
}
