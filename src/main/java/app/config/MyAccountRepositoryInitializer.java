package app.config;

import app.profile.data.MyAccountRepositoryImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * Initializer of ServiceLocator's myAccountRepository lazy. invoke runs once, on the first getValue, and
 * resolves MyAccountRepositoryImpl with the null qualifier and parameters ServiceLocator supplies.
 */
public final class MyAccountRepositoryInitializer extends Lambda implements Function0 {
	final KoinComponent $this_inject;
	final Qualifier $qualifier;
	final Function0 $parameters;

	public MyAccountRepositoryInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
		super(0);
		this.$this_inject = component;
		this.$qualifier = qualifier;
		this.$parameters = parameters;
	}

	@Override
	public final Object invoke() {
		org.koin.core.Koin koin = this.$this_inject.getKoin();
		Qualifier qualifier = this.$qualifier;
		Function0 parameters = this.$parameters;
		return koin.getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(MyAccountRepositoryImpl.class), qualifier, parameters);
	}
}
