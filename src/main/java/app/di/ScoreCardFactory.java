package app.di;

import performance.repository.PerformanceRepository;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Creates a new PerformanceRepository on every invoke with no constructor arguments. Scope and
 * parameters are never read.
 */
final class ScoreCardFactory extends m<PerformanceRepository> implements p<j.a.c.m.a, j.a.c.j.a, PerformanceRepository> {
   public static final ScoreCardFactory INSTANCE;

   ScoreCardFactory() {
      super(2);
   }

   @Override
   public final PerformanceRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return new PerformanceRepository();
   }

   static {
      ScoreCardFactory instance = new ScoreCardFactory();
      INSTANCE = instance;
   }
}
