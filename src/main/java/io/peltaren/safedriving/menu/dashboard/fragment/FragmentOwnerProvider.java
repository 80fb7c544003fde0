/*
 * Builds the Koin ViewModelOwner for a fragment. The same fragment serves as both the
 * ViewModelStore owner and the saved-state registry owner, so view models resolved through it
 * belong to that fragment.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class FragmentOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
   final Fragment fragment;

   public FragmentOwnerProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final ViewModelOwner invoke() {
      ViewModelOwner.Companion companion = ViewModelOwner.Companion;
      Fragment owner = this.fragment;
      return companion.from(owner, owner);
   }
}
