/*
 * Starts the Koin dependency container for the process. Companion.initModules calls startKoin on
 * the global context with ModuleSetup's single instance as the setup function, and
 * PeltaRenApplication.onCreate calls it.
 */
package io.peltaren.safedriving.application;

import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppModules {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void initModules() {
            GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, ModuleSetup.instance);
        }
    }
}
