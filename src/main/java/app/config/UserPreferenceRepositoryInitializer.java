/*
 * Holds what a deferred Koin lookup needs and, on invoke, returns the UserPreferenceRepository
 * from the root scope. The constructor only stores its three arguments; all work happens in
 * invoke, which queries Koin anew on every call.
 */
package app.config;

import io.peltaren.safedriving.bluetooth.UserPreferenceRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * Backs the userPreferenceRepository lazy. invoke resolves UserPreferenceRepository once, on the first
 * getValue; ServiceLocator constructs it with a null qualifier and null parameters.
 */
public final class UserPreferenceRepositoryInitializer extends Lambda implements Function0 {
	final KoinComponent $this_inject;
	final Qualifier $qualifier;
	final Function0 $parameters;

	/**
	 * super(0) records arity zero, the argument count of Function0.invoke.
	 */
	public UserPreferenceRepositoryInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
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
		// A missing definition makes Koin throw here instead of returning null.
		return koin.getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserPreferenceRepository.class), qualifier, parameters);
	}
}
