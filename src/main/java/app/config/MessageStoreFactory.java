package app.config;

import app.history.mapping.TripsRepositoryImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Initializer of the messageStore lazy. invoke resolves TripsRepositoryImpl once, on the first
 * getValue, using the null qualifier and parameters from ServiceLocator.
 */
public final class MessageStoreFactory extends Lambda implements Function0 {
	final j.a.c.c.a $this_inject;
	final j.a.c.k.a $qualifier;
	final Function0 $parameters;

	public MessageStoreFactory(j.a.c.c.a component, j.a.c.k.a qualifier, Function0 parameters) {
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
		return koin.c().i().g(Reflection.getOrCreateKotlinClass(TripsRepositoryImpl.class), qualifier, parameters);
	}
}
