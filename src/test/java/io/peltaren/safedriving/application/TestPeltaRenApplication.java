package io.peltaren.safedriving.application;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric creates this in place of the manifest's PeltaRenApplication (a "Test" class next to
 * it). It does what the manifest's content providers do on a device before Application.onCreate
 * and Robolectric leaves out: WorkManager is set up (on a test database, running work at once), the
 * default FirebaseApp is made from the app's resources, and Picasso's and the Facebook SDK's providers start.
 * It also gives the device what a phone has installed: Google Play services, at the version the
 * app's Play services libraries ask for, and the Play Store, both signed with Google's certificate
 * (google-play-services.pem, the one play-services-basement checks).
 */
public class TestPeltaRenApplication extends PeltaRenApplication {

    @Override
    public void onCreate() {
        installPlayServices();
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

    private void installPlayServices() {
        Signature google;
        try (InputStream pem = TestPeltaRenApplication.class.getResourceAsStream("/google-play-services.pem")) {
            google = new Signature(CertificateFactory.getInstance("X.509").generateCertificate(pem).getEncoded());
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        for (String packageName : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {google};
            shadowOf(getPackageManager()).installPackage(info);
        }
        // Play services' own code is not there: its advertising-ID service does not bind (Robolectric would connect
        // it with no binder, which the client's queue throws on)
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}
