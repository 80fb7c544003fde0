/*
 * Callback handed to an ApiResult's loading hook that accepts the usage value and does nothing, so
 * loading states leave the screen unchanged; one shared INSTANCE serves every call.
 */
package app.usage.container;

import io.peltaren.safedriving.models.UsageRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpUsageConsumer extends Lambda implements Function1 {
   public static final NoOpUsageConsumer INSTANCE = new NoOpUsageConsumer();

   NoOpUsageConsumer() {
      super(1);
   }

   // Does nothing while the usage is loading
   public final void handleUsage(UsageRealm data) {
   }

   @Override
   public Object invoke(Object data) {
      this.handleUsage((UsageRealm) data);
      return Unit.INSTANCE;
   }
}
