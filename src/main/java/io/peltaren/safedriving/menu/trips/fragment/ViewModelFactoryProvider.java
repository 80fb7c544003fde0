/*
 * A no-argument function returning the hosting activity's default ViewModel factory;
 * FenviVioDialogFragment passes it to createViewModelLazy so its view model is built in activity
 * scope. requireActivity throws if the fragment is not attached when invoked.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
   final Fragment fragment;

   public ViewModelFactoryProvider(Fragment fragment) {
      // Arity zero matches Function0.
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ComponentActivity activity = this.fragment.requireActivity();
      return activity.getDefaultViewModelProviderFactory();
   }
}
