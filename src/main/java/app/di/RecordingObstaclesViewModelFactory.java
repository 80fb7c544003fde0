/*
 * Koin definition body for RecordingObstaclesViewModel: after rejecting null arguments, it
 * resolves the battery settings repository from the scope and passes it straight to the
 * constructor. The lookup uses the concrete implementation class, so a definition exposed only
 * under some other type would not match it.
 */
package app.di;

import io.peltaren.safedriving.recordingobstacles.BatterySettingsRepositoryImplementation;
import io.peltaren.safedriving.recordingobstacles.RecordingObstaclesViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds RecordingObstaclesViewModel from BatterySettingsRepositoryImplementation, the concrete
 * class ServicesModule pairs with BatterySettingsRepositoryFactory.
 */
final class RecordingObstaclesViewModelFactory extends Lambda<RecordingObstaclesViewModel> implements Function2<Scope, DefinitionParameters, RecordingObstaclesViewModel> {
    public static final RecordingObstaclesViewModelFactory INSTANCE = new RecordingObstaclesViewModelFactory();

    RecordingObstaclesViewModelFactory() {
        super(2);
    }

    @Override
    public final RecordingObstaclesViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The null checks come first; in the thrown error, scope is named by its Kotlin receiver
        // label and parameters by it.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Fetched by the implementation class, not an interface. parameters goes unread.
        return new RecordingObstaclesViewModel((BatterySettingsRepositoryImplementation) scope.get(Reflection.getOrCreateKotlinClass(BatterySettingsRepositoryImplementation.class), null, null));
    }
}
