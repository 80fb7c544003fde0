/*
 * Supplies, on each invoke call, the ViewModelStore of the activity hosting the given fragment, so
 * view models created through it live in the activity's store and can be shared across that
 * activity's fragments.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityViewModelStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

  public RequireActivityViewModelStore(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final ViewModelStore invoke() {
    // requireActivity throws IllegalStateException when the fragment is not attached, so invoke
    // must run only after attachment.
    ComponentActivity componentActivity = this.fragment.requireActivity();
    ViewModelStore viewModelStore = componentActivity.getViewModelStore();
    return viewModelStore;
  }

  final Fragment fragment;
}
