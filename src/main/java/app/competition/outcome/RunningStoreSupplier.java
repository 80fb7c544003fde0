/*
 * Returns the hosting activity's ViewModelStore, so the view model created for
 * CompetitionRunningFragment is kept at activity scope and shared with other users of that store.
 */
package app.competition.outcome;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RunningStoreSupplier extends Lambda < ViewModelStore > implements Function0 < ViewModelStore > {
   final Fragment fragment;

   public RunningStoreSupplier( Fragment fragment ) {
      super( 0 );
      this.fragment = fragment;
   }

   @Override
   public final ViewModelStore invoke() {
      // requireActivity throws IllegalStateException if called while the fragment is detached.
      ComponentActivity activity = fragment.requireActivity();
      ViewModelStore store = activity.getViewModelStore();
      return store;
   }
}
