package app.config;

import fenvivio.repository.FenviVioRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Backs the alertStore lazy. It resolves FenviVioRepository once, on the first read;
 * ServiceLocator constructs it with a null qualifier and null parameters.
 */
public final class AlertStoreFactory extends Lambda implements Function0 {
	final j.a.c.c.a $this_inject;
	final j.a.c.k.a $qualifier;
	final Function0 $parameters;

	public AlertStoreFactory(j.a.c.c.a component, j.a.c.k.a qualifier, Function0 parameters) {
		super(0);
		this.$this_inject = component;
		this.$qualifier = qualifier;
		this.$parameters = parameters;
	}

	@Override
	public final Object invoke() {
		j.a.c.a koin = this.$this_inject.a();
		j.a.c.k.a qualifier = this.$qualifier;
		Function0 parameters = this.$parameters;
		return koin.c().i().g(Reflection.getOrCreateKotlinClass(FenviVioRepository.class), qualifier, parameters);
	}
}
