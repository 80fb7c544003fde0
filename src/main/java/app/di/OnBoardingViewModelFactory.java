/*
 * Assembles an OnBoardingViewModel from two collaborators resolved from the scope, a
 * LocationAccessRepositoryImplementation and an ActivityRecognitionHelper. Invoke looks both up,
 * in that order, before constructing the view model.
 */
package app.di;

import app.navigation.OnBoardingViewModel;

import io.peltaren.safedriving.onboarding.locationandactivity.ActivityRecognitionHelper;
import io.peltaren.safedriving.onboarding.locationandactivity.LocationAccessRepositoryImplementation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class OnBoardingViewModelFactory extends Lambda<OnBoardingViewModel>
        implements Function2<Scope, DefinitionParameters, OnBoardingViewModel> {
    public static final OnBoardingViewModelFactory INSTANCE = new OnBoardingViewModelFactory();

    OnBoardingViewModelFactory() {
        super(2);
    }

    @Override
    public final OnBoardingViewModel invoke(Scope scope, DefinitionParameters it) {
        // Requested as the concrete implementation class rather than an interface, with no
        // qualifier or parameters, so Koin must hold a definition registered or bound under that
        // class.
        LocationAccessRepositoryImplementation locationAccessRepository =
                (LocationAccessRepositoryImplementation) scope.get(
                        Reflection.getOrCreateKotlinClass(LocationAccessRepositoryImplementation.class), null, null);
        ActivityRecognitionHelper activityRecognitionHelper = (ActivityRecognitionHelper) scope.get(
                Reflection.getOrCreateKotlinClass(ActivityRecognitionHelper.class), null, null);
        // Argument order follows the constructor, with the location repository first and the
        // activity recognition helper second.
        return new OnBoardingViewModel(
                locationAccessRepository,
                activityRecognitionHelper
        );
    }
}
