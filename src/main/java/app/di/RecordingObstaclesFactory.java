package app.di;

import io.peltaren.safedriving.recordingobstacles.BatterySettingsRepositoryImplementation;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Builds a BatterySettingsRepositoryImplementation with no dependencies. Every invoke creates a
 * new one, and scope and parameters go unread.
 */
final class RecordingObstaclesFactory extends m<BatterySettingsRepositoryImplementation>
      implements p<j.a.c.m.a, j.a.c.j.a, BatterySettingsRepositoryImplementation> {
   public static final RecordingObstaclesFactory INSTANCE;

   RecordingObstaclesFactory() {
      super(2);
   }

   @Override
   public final BatterySettingsRepositoryImplementation invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return new BatterySettingsRepositoryImplementation();
   }

   static {
      RecordingObstaclesFactory instance = new RecordingObstaclesFactory();
      INSTANCE = instance;
   }
}
