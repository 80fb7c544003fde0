package app.di;

import io.peltaren.safedriving.recordingobstacles.BatterySettingsRepositoryImplementation;
import io.peltaren.safedriving.recordingobstacles.RecordingObstaclesViewModel;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds RecordingObstaclesViewModel from BatterySettingsRepositoryImplementation, the concrete
 * class ServicesModule pairs with RecordingObstaclesFactory.
 */
final class ObstacleRecorderFactory extends Lambda<RecordingObstaclesViewModel> implements Function2<j.a.c.m.a, j.a.c.j.a, RecordingObstaclesViewModel> {
    public static final ObstacleRecorderFactory INSTANCE = new ObstacleRecorderFactory();

    ObstacleRecorderFactory() {
        super(2);
    }

    @Override
    public final RecordingObstaclesViewModel invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // Fetched by the implementation class, not an interface. parameters goes unread.
        return new RecordingObstaclesViewModel((BatterySettingsRepositoryImplementation) scope.g(Reflection.getOrCreateKotlinClass(BatterySettingsRepositoryImplementation.class), null, null));
    }
}
