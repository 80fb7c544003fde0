package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.RobolectricTestRunner;

/** Remote config (the stand-in in stubs/) answers the app's repository from the app's own defaults. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void stopKoin() {
        GlobalContextExtKt.stopKoin();
    }

    @Test
    public void learnMoreLinkAndExtraMenuComeFromTheDefaults() {
        FirebaseRemoteConfigRepository repository = new FirebaseRemoteConfigRepository();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://www.company.example/logs", repository.fetchLearnMoreLink().getValue());
        assertEquals("road_assistant", repository.fetchExtraMenuItems().getValue().get(0).getName());
    }
}
