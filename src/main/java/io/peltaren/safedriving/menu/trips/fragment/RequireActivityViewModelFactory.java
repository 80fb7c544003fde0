/*
 * Supplies, on each invoke call, the default ViewModel factory of the activity hosting the given
 * fragment, so a fragment can build view models with its activity's factory instead of its own.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityViewModelFactory extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

  public RequireActivityViewModelFactory(Fragment fragment) {
    // super(0) declares the arity of the function: invoke takes no arguments.
    super(0);
    this.fragment = fragment;
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    ComponentActivity componentActivity = this.fragment.requireActivity();
    return componentActivity.getDefaultViewModelProviderFactory();
  }

  final Fragment fragment;
}
