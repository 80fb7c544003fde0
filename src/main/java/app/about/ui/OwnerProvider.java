/*
 * Lazy supplier of the Koin view model owner for one fragment. ViewModelProvider2 receives it as
 * its owner producer.
 */
package app.about.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

// Supplies the view model owner for the given fragment
public final class OwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
	final Fragment fragment;
	
	public OwnerProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}
	
	@Override
	public final ViewModelOwner invoke() {
		// The same fragment fills both owner arguments, so the view model belongs to this
		// fragment.
		return ViewModelOwner.Companion.from(fragment, fragment);
	}
}
