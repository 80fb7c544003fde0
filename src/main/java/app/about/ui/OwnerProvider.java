package app.about.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the view model owner for the given fragment
public final class OwnerProvider extends Lambda<j.a.b.a.a> implements Function0<j.a.b.a.a> {
	final Fragment fragment;
	
	public OwnerProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}
	
	@Override
	public final j.a.b.a.a invoke() {
		// Runs only when the lazy view model is first read; the same fragment fills both
		// arguments.
		return j.a.b.a.a.c.a(fragment, fragment);
	}
}
