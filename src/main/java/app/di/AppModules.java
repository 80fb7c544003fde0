package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class AppModules {
    /**
     * All three fields pass the same arguments to ModuleKt.module and differ only in the definition object
     * passed.
     */
    private static final Module coreModule = ModuleKt.module(false, false, AppModule.INSTANCE);
    private static final Module serviceModule = ModuleKt.module(false, false, ServicesModule.INSTANCE);
    private static final Module apiModule = ModuleKt.module(false, false, ApiModuleDefinition.INSTANCE);

    public static final Module getApiModule() { return apiModule; }

    public static final Module getServiceModule() { return serviceModule; }

    public static final Module getCoreModule() { return coreModule; }

}
