package app.config;

import io.peltaren.safedriving.recordingobstacles.BatterySettingsRepositoryImplementation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves BatterySettingsRepositoryImplementation. The only lazy built around it is discarded in
 * ServiceLocator's static block, so invoke is never reached from there.
 */
public final class RecordingObstacleFactory extends Lambda implements Function0 {
	final j.a.c.c.a $this_inject;
	final j.a.c.k.a $qualifier;
	final Function0 $parameters;

	public RecordingObstacleFactory(j.a.c.c.a component, j.a.c.k.a qualifier, Function0 parameters) {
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
		return koin.c().i().g(Reflection.getOrCreateKotlinClass(BatterySettingsRepositoryImplementation.class), qualifier, parameters);
	}
}
