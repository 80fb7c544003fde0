/*
 * Supplies a fragment's CompetitionViewModel through Koin on demand. The constructor stores the
 * fragment, qualifier, parameter producer, owner producer and extras producer. Each invoke call
 * hands them unchanged to FragmentExtKt.getViewModel. CompetitionWidgetFragment wraps this in a
 * lazy delegate, so the lookup runs once, at first use.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.competition.viewmodel.CompetitionViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class CompetitionViewModelFactory extends Lambda implements Function0 {
   final Fragment $this_sharedBoundCompetitionViewModel;
   final Qualifier $qualifier;
   final Function0 $parameters;
   final Function0 $ownerProducer;
   final Function0 $extrasProducer;

   public CompetitionViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 ownerProducer, Function0 extrasProducer) {
      super(0);
      this.$this_sharedBoundCompetitionViewModel = fragment;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
      this.$ownerProducer = ownerProducer;
      this.$extrasProducer = extrasProducer;
   }

   @Override
   public final ViewModel invoke() {
      Fragment fragment = this.$this_sharedBoundCompetitionViewModel;
      Qualifier qualifier = this.$qualifier;
      Function0 parameters = this.$parameters;
      Function0 ownerProducer = this.$ownerProducer;
      Function0 extrasProducer = this.$extrasProducer;
      // The Kotlin class of CompetitionViewModel tells Koin which definition to resolve. Any null
      // qualifier, parameters or extras producer given to the constructor is forwarded as null.
      return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(fragment, qualifier, parameters, ownerProducer, Reflection.getOrCreateKotlinClass(CompetitionViewModel.class), extrasProducer);
   }
}
