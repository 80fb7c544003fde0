package app.di;

import j.a.c.i.a;
import j.a.d.b;

public final class AppModules {
    /**
     * All three fields pass the same arguments to b.b and differ only in the definition object
     * passed.
     */
    private static final a coreModule = b.b(false, false, AppModule.INSTANCE, 3, (Object) null);
    private static final a serviceModule = b.b(false, false, ServicesModule.INSTANCE, 3, (Object)null);
    private static final a apiModule = b.b(false, false, ApiModuleDefinition.INSTANCE, 3, (Object)null);

    public static final a getApiModule() { return apiModule; }

    public static final a getServiceModule() { return serviceModule; }

    public static final a getCoreModule() { return coreModule; }

}
