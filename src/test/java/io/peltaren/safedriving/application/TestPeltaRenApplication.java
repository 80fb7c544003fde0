package io.peltaren.safedriving.application;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * Robolectric creates this in place of the manifest's PeltaRenApplication (a "Test" class next to
 * it). It does what the manifest's content providers do on a device before Application.onCreate
 * and Robolectric leaves out: WorkManager is set up (on a test database, running work at once), the
 * default FirebaseApp is made from the app's resources, and Picasso's and the Facebook SDK's providers start.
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
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        org.robolectric.Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
        super.onCreate();
    }
}
