package app.di;

import io.peltaren.safedriving.onboarding.locationandactivity.LocationAccessRepositoryImplementation;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Every invoke returns a new LocationAccessRepositoryImplementation built without arguments.
 * Neither scope nor parameters is consulted, so no other definition is needed.
 */
final class LocationActivityPageFactory extends m<LocationAccessRepositoryImplementation>
      implements p<j.a.c.m.a, j.a.c.j.a, LocationAccessRepositoryImplementation> {
   public static final LocationActivityPageFactory INSTANCE;

   LocationActivityPageFactory() {
      super(2);
   }

   @Override
   public final LocationAccessRepositoryImplementation invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return new LocationAccessRepositoryImplementation();
   }

   static {
      LocationActivityPageFactory instance = new LocationActivityPageFactory();
      INSTANCE = instance;
   }
}
