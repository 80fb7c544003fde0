package app.usage.container;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the owner for the view model lookup, passing the same fragment as both arguments.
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
      return companion.a(owner, owner);
   }
}
