/*
 * Supplies the Koin definition body for ActivityRecognitionHelper: Koin calls invoke with the
 * resolving scope and the definition parameters and gets a newly constructed helper back.
 */
package app.di;

import io.peltaren.safedriving.onboarding.locationandactivity.ActivityRecognitionHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Returns a new ActivityRecognitionHelper built with no arguments. It needs no other definition
 * and ignores both invoke arguments.
 */
final class ActivityRecognitionHelperFactory extends Lambda<ActivityRecognitionHelper>
      implements Function2<Scope, DefinitionParameters, ActivityRecognitionHelper> {
   /**
    * The lambda holds no fields, so this one instance can serve every resolution.
    */
   public static final ActivityRecognitionHelperFactory INSTANCE;

   ActivityRecognitionHelperFactory() {
      // Arity 2 tells the Kotlin runtime that the lambda takes the two invoke arguments.
      super(2);
   }

   @Override
   public final ActivityRecognitionHelper invoke(Scope scope, DefinitionParameters parameters) {
      return new ActivityRecognitionHelper();
   }

   static {
      ActivityRecognitionHelperFactory instance = new ActivityRecognitionHelperFactory();
      INSTANCE = instance;
   }
}
