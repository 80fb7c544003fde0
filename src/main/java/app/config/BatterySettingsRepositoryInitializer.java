/*
 * Carries a Koin component, a qualifier and a parameters supplier from construction to invoke,
 * where they are used to fetch BatterySettingsRepositoryImplementation from the root scope.
 * Nothing is cached here, so each invoke asks Koin again.
 */
package app.config;

import io.peltaren.safedriving.recordingobstacles.BatterySettingsRepositoryImplementation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves BatterySettingsRepositoryImplementation. The only lazy built around it is discarded in
 * ServiceLocator's static block, so invoke is never reached from there.
 */
public final class BatterySettingsRepositoryInitializer extends Lambda implements Function0 {
	final KoinComponent $this_inject;
	final Qualifier $qualifier;
	final Function0 $parameters;

	public BatterySettingsRepositoryInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
		// Arity 0 declares that invoke takes no arguments, as Function0 requires.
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
		// The Java class is turned into a KClass for Koin's lookup, while the qualifier and
		// parameters supplier pass through unchanged.
		return koin.getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(BatterySettingsRepositoryImplementation.class), qualifier, parameters);
	}
}
