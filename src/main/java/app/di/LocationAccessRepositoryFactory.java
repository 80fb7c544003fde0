/*
 * Koin factory that returns a fresh LocationAccessRepositoryImplementation from its no-argument
 * constructor each time it is invoked; scope and parameters are unused. No dependencies are
 * resolved, so building it cannot fail on a missing Koin definition, and sharing depends on how it
 * is registered.
 */
package app.di;

import io.peltaren.safedriving.onboarding.locationandactivity.LocationAccessRepositoryImplementation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class LocationAccessRepositoryFactory extends Lambda<LocationAccessRepositoryImplementation>
      implements Function2<Scope, DefinitionParameters, LocationAccessRepositoryImplementation> {
   public static final LocationAccessRepositoryFactory INSTANCE;

   LocationAccessRepositoryFactory() {
      super(2);
   }

   @Override
   public final LocationAccessRepositoryImplementation invoke(Scope scope, DefinitionParameters parameters) {
      return new LocationAccessRepositoryImplementation();
   }

   static {
      // Stateless, so one INSTANCE is created at class initialisation.
      LocationAccessRepositoryFactory instance = new LocationAccessRepositoryFactory();
      INSTANCE = instance;
   }
}
