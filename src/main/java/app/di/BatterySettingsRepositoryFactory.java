/*
 * Koin definition body for BatterySettingsRepositoryImplementation, the concrete type that
 * RecordingObstaclesViewModelFactory looks up by class.
 */
package app.di;

import io.peltaren.safedriving.recordingobstacles.BatterySettingsRepositoryImplementation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a BatterySettingsRepositoryImplementation with no dependencies. Every invoke creates a
 * new one, and scope and parameters go unread.
 */
final class BatterySettingsRepositoryFactory extends Lambda<BatterySettingsRepositoryImplementation>
      implements Function2<Scope, DefinitionParameters, BatterySettingsRepositoryImplementation> {
   /**
    * The lambda is stateless, so one instance is reused; the static block below assigns it when
    * the class is initialised.
    */
   public static final BatterySettingsRepositoryFactory INSTANCE;

   BatterySettingsRepositoryFactory() {
      super(2);
   }

   @Override
   public final BatterySettingsRepositoryImplementation invoke(Scope scope, DefinitionParameters parameters) {
      // Whether callers get one repository or many depends on how this definition is registered
      // with Koin, not on this line.
      return new BatterySettingsRepositoryImplementation();
   }

   static {
      BatterySettingsRepositoryFactory instance = new BatterySettingsRepositoryFactory();
      INSTANCE = instance;
   }
}
