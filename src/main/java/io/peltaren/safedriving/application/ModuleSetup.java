/*
 * Configures the Koin application when startKoin invokes this single function object. invoke casts
 * its argument and calls configure. configure registers the running application as the Android
 * context and loads the service, core and API modules. It reads PeltaRenApplication.getInstance(),
 * so it relies on attachBaseContext having stored the instance before startup runs.
 */
package io.peltaren.safedriving.application;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.module.Module;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ModuleSetup extends Lambda implements Function1 {
    public static final ModuleSetup instance = new ModuleSetup();

    ModuleSetup() {
        super(1);
    }

    public final void configure(KoinApplication receiver) {
        PeltaRenApplication application = PeltaRenApplication.getInstance();
        KoinExtKt.androidContext(receiver, application);
        receiver.modules(CollectionsKt.listOf(new Module[]{app.di.AppModules.getServiceModule(), app.di.AppModules.getCoreModule(), app.di.AppModules.getApiModule()}));
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a KoinApplication throws ClassCastException.
        configure((KoinApplication) o);
        return Unit.INSTANCE;
    }
}
