package io.peltaren.safedriving.application;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * Robolectric creates this in place of the manifest's PeltaRenApplication (a "Test" class next to
 * it). It does what the manifest's content providers do on a device before Application.onCreate
 * and Robolectric leaves out: WorkManager is set up (on a test database, running work at once) and
 * the default FirebaseApp is made from the app's resources.
 */
public class TestPeltaRenApplication extends PeltaRenApplication {

    @Override
    public void onCreate() {
        Configuration configuration = new Configuration.Builder()
                .setDefaultProcessName(getPackageName())
                .setExecutor(Runnable::run)
                .build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration, new WorkManagerTaskExecutor(Runnable::run), true));
        com.google.firebase.FirebaseApp.initializeApp(this);
        // Picasso.get() takes its context from Picasso's provider, which Robolectric does not create
        new com.squareup.picasso.PicassoProvider().attachInfo(this, null);
        super.onCreate();
    }
}
