/*
 * Supplies the hosting activity's default ViewModelProvider.Factory to the view model lazy in
 * CompetitionWonFragment, so its view model is built with the activity's factory.
 */
package app.competition.outcome;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WonFactorySupplier extends Lambda< ViewModelProvider.Factory > implements Function0< ViewModelProvider.Factory > {
   final Fragment fragment;

   public WonFactorySupplier( Fragment fragment ) {
      // Zero is the arity passed to Kotlin's Lambda base, matching Function0.
      super( 0 );
      this.fragment = fragment;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      // requireActivity throws IllegalStateException if the fragment is not attached when the lazy
      // first resolves.
      ComponentActivity activity = fragment.requireActivity();
      return activity.getDefaultViewModelProviderFactory();
   }
}
