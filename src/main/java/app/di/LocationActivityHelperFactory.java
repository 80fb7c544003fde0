package app.di;

import io.peltaren.safedriving.onboarding.locationandactivity.ActivityRecognitionHelper;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Returns a new ActivityRecognitionHelper built with no arguments. It needs no other definition
 * and ignores both invoke arguments.
 */
final class LocationActivityHelperFactory extends m<ActivityRecognitionHelper>
      implements p<j.a.c.m.a, j.a.c.j.a, ActivityRecognitionHelper> {
   public static final LocationActivityHelperFactory INSTANCE;

   LocationActivityHelperFactory() {
      super(2);
   }

   @Override
   public final ActivityRecognitionHelper invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return new ActivityRecognitionHelper();
   }

   static {
      LocationActivityHelperFactory instance = new LocationActivityHelperFactory();
      INSTANCE = instance;
   }
}
