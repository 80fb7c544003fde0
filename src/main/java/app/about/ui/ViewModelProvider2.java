/*
 * Lazy factory that asks Koin for the ProfileViewModel of a fragment. It forwards the stored
 * qualifier, parameter supplier, owner producer and extras unchanged.
 */
package app.about.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.profile.action.ProfileViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

// Resolves the ProfileViewModel for the given fragment
public final class ViewModelProvider2 extends Lambda implements Function0 {
	final Fragment fragment;
	final Qualifier qualifier;
	final Function0 parameters;
	final Function0 ownerProducer;
	final Function0 extras;
	
	public ViewModelProvider2(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 ownerProducer, Function0 extras) {
		super(0);
		this.fragment = fragment;
		this.qualifier = qualifier;
		this.parameters = parameters;
		this.ownerProducer = ownerProducer;
		this.extras = extras;
	}
	
	@Override
	public final ViewModel invoke() {
		// QuoteNotificationDialogFragment passes null for qualifier, parameters and extras, so
		// only OwnerProvider shapes the lookup. Because it is wrapped in a Kotlin lazy there, this
		// runs once.
		return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(fragment, qualifier, parameters, ownerProducer, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), extras);
	}
}
