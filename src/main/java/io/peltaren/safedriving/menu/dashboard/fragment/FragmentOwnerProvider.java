package io.peltaren.safedriving.menu.dashboard.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the owner for the competition view model. It is invoked by the factory, not here.
 */
public final class FragmentOwnerProvider extends Lambda<j.a.b.a.a> implements Function0<j.a.b.a.a> {
   final Fragment fragment;

   public FragmentOwnerProvider(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final j.a.b.a.a invoke() {
      j.a.b.a.a.a_2 companion = j.a.b.a.a.c;
      Fragment owner = this.fragment;
      // The same fragment is passed as both arguments.
      return companion.a(owner, owner);
   }
}
