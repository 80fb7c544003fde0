package io.peltaren.safedriving.application;

import j.a.c.d.b_2;

import kotlin.i0.d.g_2;

public final class AppModules {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; companion passes null.
         */
        public Companion(g_2 marker) {
            this();
        }

        public final void initModules() {
            // Uses the single shared ModuleSetup instance.
            b_2.b(null, ModuleSetup.instance, 1, null);
        }
    }
}
