package io.peltaren.safedriving.menu.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.config.UserPrefs;

import com.google.firebase.messaging.RemoteMessage;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.messages.activity.MessagesActivity;
import io.peltaren.safedriving.realm.MessageRealmDao;
import io.peltaren.safedriving.receivers.PeltaRenMessagingService;
import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inbox and push jobs, signed in as the demo account against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    private AppHarness app;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        UserPrefs.setUserHasPerformedDeviceSetUp(context, true);
        signIn();
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void inboxListsTheAccountsMessages() {
        Activity inbox = Robolectric.buildActivity(MessagesActivity.class, new Intent(context, MessagesActivity.class)).setup().get();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void pushedMessageIsStoredAndNotified() {
        Map<String, String> data = new HashMap<>();
        data.put("aps", "{\"alert\":{\"title\":\"A new challenge is waiting\",\"body\":\"Score 80 or more\"},\"category\":\"message\"}");
        data.put("contentId", "message-1");
        RemoteMessage message = new RemoteMessage.Builder("app@fcm").setData(data).build();

        Robolectric.buildService(PeltaRenMessagingService.class).create().get().onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(8));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNotNull(MessageRealmDao.findById(realm, "message-1"));
        }
    }

    @Test
    public void plainPushWithoutUrlIsOnlyNotified() {
        Map<String, String> data = new HashMap<>();
        data.put("aps", "{\"alert\":{\"title\":\"Drive safe\",\"body\":\"Rain ahead\"},\"category\":\"plain\"}");
        Robolectric.buildService(PeltaRenMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(7));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(0, realm.where(io.peltaren.safedriving.models.MessageRealm.class).count());
        }
    }

    private void signIn() {
        Activity screen = app.launch();
        ((EditText) screen.findViewById(R.id.clearableAppCompatEditText)).setText("demo@peltaren.example");
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText("Drive-safe1");
        screen.findViewById(R.id.signInButton).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(AppHarness.follow(screen) != screen);
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
