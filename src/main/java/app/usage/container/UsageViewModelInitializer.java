/*
 * Builds the UsageViewModel on demand by forwarding a fragment, an optional Koin qualifier,
 * parameter and extras suppliers, and an owner supplier to Koin's fragment getViewModel extension.
 */
package app.usage.container;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import usage.viewmodel.UsageViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class UsageViewModelInitializer extends Lambda implements Function0 {
   final Fragment fragment;
   final Qualifier qualifier;
   final Function0 parameters;
   final Function0 owner;
   final Function0 extras;

   public UsageViewModelInitializer(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 owner, Function0 extras) {
      super(0);
      this.fragment = fragment;
      this.qualifier = qualifier;
      this.parameters = parameters;
      this.owner = owner;
      this.extras = extras;
   }

   @Override
   public final ViewModel invoke() {
      // Each invoke() repeats the lookup, so a caller that wants one instance wraps this in a
      // Lazy, as the fragment does; null suppliers are passed on unchanged.
      return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.parameters, this.owner, Reflection.getOrCreateKotlinClass(UsageViewModel.class), this.extras);
   }
}
