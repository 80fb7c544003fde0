package io.peltaren.safedriving.application;

import j.a.c.b_2;

import shared.app.core.di.DependencyModules;

import kotlin.a0;
import kotlin.i0.c.l;
import kotlin.i0.d.m;

final class ModuleSetup extends m implements l {
    public static final ModuleSetup instance = new ModuleSetup();

    ModuleSetup() {
        super(1);
    }

    /**
     * Hands the application instance to the receiver, then the service, core and api modules in
     * that order. The instance must already be set, or null is passed.
     */
    public final void configure(b_2 receiver) {
        PeltaRenApplication application = PeltaRenApplication.getInstance();
        j.a.a.a.b.a.a(receiver, application);
        receiver.f(kotlin.d0.l.j(new j.a.c.i.a[]{DependencyModules.getServiceModule(), DependencyModules.getCoreModule(), DependencyModules.getApiModule()}));
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a b_2 throws ClassCastException.
        configure((b_2) o);
        return a0.a;
    }
}
