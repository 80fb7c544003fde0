package app.usage.container;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import usage.viewmodel.UsageViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Called by the lazy delegate on first access; qualifier, parameters and extras may be null, and
 * the view model class is handed over as a Kotlin class.
 */
public final class UsageViewModelInitializer extends Lambda implements Function0 {
   final Fragment fragment;
   final j.a.c.k.a qualifier;
   final Function0 parameters;
   final Function0 owner;
   final Function0 extras;

   public UsageViewModelInitializer(Fragment fragment, j.a.c.k.a qualifier, Function0 parameters, Function0 owner, Function0 extras) {
      super(0);
      this.fragment = fragment;
      this.qualifier = qualifier;
      this.parameters = parameters;
      this.owner = owner;
      this.extras = extras;
   }

   @Override
   public final ViewModel invoke() {
      return j.a.b.a.e.a.b_2.a(this.fragment, this.qualifier, this.parameters, this.owner, Reflection.getOrCreateKotlinClass(UsageViewModel.class), this.extras);
   }
}
