/*
 * Koin factory that creates a new PerformanceRepository with no arguments on every invoke, taking
 * nothing from the scope or parameters. It resolves no dependencies, so whether callers share one
 * repository depends only on the definition kind it is registered under.
 */
package app.di;

import performance.repository.PerformanceRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PerformanceRepositoryFactory extends Lambda<PerformanceRepository> implements Function2<Scope, DefinitionParameters, PerformanceRepository> {
   public static final PerformanceRepositoryFactory INSTANCE;

   PerformanceRepositoryFactory() {
      super(2);
   }

   @Override
   public final PerformanceRepository invoke(Scope scope, DefinitionParameters parameters) {
      return new PerformanceRepository();
   }

   static {
      // Created once at class initialisation.
      PerformanceRepositoryFactory instance = new PerformanceRepositoryFactory();
      INSTANCE = instance;
   }
}
