/*
 * Drives the inbox and push handling end to end from a signed-in main screen whose sign-in sync
 * has stored the account's three messages. UI tests reach the inbox through inbox(), which also
 * sets the inbox field that the row, action-mode and follow calls rely on, so it must run before
 * any of them. Push tests skip the UI and hand a built RemoteMessage straight to the messaging
 * service. Results are checked in three places: the Realm store, the server's JSON account read
 * live through serverMessages(), and the shadow NotificationManager.
 */
package io.peltaren.safedriving.menu.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.messages.activity.MessagesActivity;
import io.peltaren.safedriving.models.MessageRealm;
import io.peltaren.safedriving.realm.MessageRealmDao;
import io.peltaren.safedriving.receivers.PeltaRenMessagingService;
import io.realm.Realm;

import java.io.IOException;
import java.time.Duration;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Inbox and push jobs, signed in as the demo account against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    private AppHarness app;
    private Activity home;
    /**
     * Set only by inbox(); stays null in tests that never open the inbox.
     */
    private Activity inbox;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        home = app.signIn();
        AppHarness.skipStartUpPrompts(home);
        // the sign-in's message sync has stored the account's three messages
        AppHarness.waitFor(() -> storedMessages() == 3);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void inboxOpensAMessageAndMarksItRead() {
        RecyclerView list = inbox();
        // the newest: the seed's unread challenge message
        AppHarness.tap(row(list, 0));

        // The detail screen is whatever the inbox started after the tap on row 0.
        Activity detail = AppHarness.follow(inbox);
        assertEquals("Accept the weekly challenge and score at least 80 on 5 trips to win 10% off your next refuel.",
                ((TextView) detail.findViewById(R.id.contentTextView)).getText().toString());
        // Marking as read reaches the server asynchronously, so this waits rather than asserting
        // at once.
        AppHarness.waitFor(() -> serverMessage("message-1").get("read").getAsBoolean());
    }

    @Test
    public void selectedMessageIsDeletedHereAndOnTheServer() {
        RecyclerView list = inbox();
        AppHarness.longPress(row(list, 0));
        // A long press starts an action mode that the activity does not expose, so it is read from
        // the AppCompat delegate's private field by name.
        ActionMode mode = ReflectionHelpers.getField(((AppCompatActivity) inbox).getDelegate(), "mActionMode");
        mode.getMenu().performIdentifierAction(R.id.action_delete, 0);

        // The action key appears only once the deletion has reached the server; the value is then
        // checked separately.
        AppHarness.waitFor(() -> serverMessage("message-1").has("action"));
        assertEquals("D", serverMessage("message-1").get("action").getAsString());
        // The local store drops the row right away (three to two), while the adapter may refresh
        // later, hence the wait below.
        assertEquals(2, storedMessages());
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void allMessagesAreDeletedHereAndOnTheServer() {
        RecyclerView list = inbox();
        AppHarness.longPress(row(list, 0));
        ActionMode mode = ReflectionHelpers.getField(((AppCompatActivity) inbox).getDelegate(), "mActionMode");
        mode.getMenu().performIdentifierAction(R.id.action_delete_all, 0);
        // Runs the queued fragment transaction so the confirmation dialog is attached before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) inbox).getSupportFragmentManager().findFragmentByTag("AlertDialog");
        AppHarness.tap(confirm.requireDialog().findViewById(R.id.okButton));

        // allMatch covers every server message, so each of the three must have been marked.
        AppHarness.waitFor(() -> serverMessages().allMatch(m -> m.has("action")));
        assertEquals(0, storedMessages());
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void eachPushCategoryIsNotifiedAndRefreshesItsData() {
        // Each row lists the category, the extra key/value pairs, the notification id it posts and
        // the request prefix of the refresh it starts; the two ubiCampaign rows differ only by
        // notificationType and expect the same id 11.
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // category, extra data, the notification it posts, the request of the refresh it starts
        Object[][] pushes = {
            {"tripResults", new String[]{"tripData", "{\"tripId\":\"trip-9\",\"score\":88}"}, 0, "GET /trips"},
            {"competition", new String[]{}, 6, "GET /v3/competitions/latest"},
            {"challenge", new String[]{"contentId", "challenge-9"}, 9, "GET /v2/challenges/latest"},
            {"ubiCampaign", new String[]{"externalUrl", app.backend.baseUrl() + "/offer"}, 11, "GET /v2/account"},
            {"ubiCampaign", new String[]{"externalUrl", app.backend.baseUrl() + "/offer", "notificationType", "full"}, 11, "GET /v2/account"},
        };
        for (Object[] p : pushes) {
            // Resets between rows so a notification or request left by an earlier push cannot
            // satisfy the next row's checks.
            notifications.cancelAll();
            app.backend.state.requests.clear();
            push("{\"alert\":{\"title\":\"News\",\"body\":\"For you\"},\"category\":\"" + p[0] + "\"}", (String[]) p[1]);

            // No wait is needed here, since push() idles the main looper; the category labels a
            // failing row.
            assertNotNull((String) p[0], shadowOf(notifications).getNotification((Integer) p[2]));
            // A prefix match, so query parameters or a longer path after it still count.
            AppHarness.waitFor(() -> app.backend.state.requests.stream().anyMatch(r -> r.startsWith((String) p[3])));
            // and the SDK's campaign tracking event, sent to SQS
            AppHarness.waitFor(() -> app.backend.state.sqsMessages.stream().anyMatch(m -> m.body().contains("\"category\":\"" + p[0] + "\"")));
        }
    }

    @Test
    public void pushedMessageIsFetchedStoredAndNotified() {
        JsonObject sent = new JsonObject();
        sent.addProperty("id", "message-4");
        sent.addProperty("createdAt", "2026-01-01T00:00:00Z");
        sent.addProperty("title", "Your trip was scored");
        sent.addProperty("content", "Smooth driving: 92.");
        // The message must exist on the server before the push, because the service fetches it by
        // the contentId it carries.
        app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonArray("messages").add(sent);

        push("{\"alert\":{\"title\":\"Your trip was scored\",\"body\":\"92\"},\"category\":\"message\"}", "contentId", "message-4");

        // Posted under id 8, unlike the ids in the category table.
        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(8));
        AppHarness.waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                MessageRealm stored = MessageRealmDao.findById(realm, "message-4");
                return stored != null && "Smooth driving: 92.".equals(stored.getContent());
            }
        });
    }

    @Test
    public void plainPushWithoutUrlIsOnlyNotified() {
        push("{\"alert\":{\"title\":\"Drive safe\",\"body\":\"Rain ahead\"},\"category\":\"plain\"}");

        // The plain category posts under id 7 and stores nothing, so the count stays at the
        // baseline three.
        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(7));
        assertEquals(3, storedMessages());
    }

    /** Delivers a push message (aps and further key/value pairs) to the app's messaging service, as Firebase does. */
    private void push(String aps, String... data) {
        // The aps JSON goes under its own key; the remaining data is read in pairs, so an odd
        // count would index past the array's end.
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm").addData("aps", aps);
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // The service is created but not started, and onMessageReceived is called on this thread;
        // the idle afterwards lets posted work finish.
        Robolectric.buildService(PeltaRenMessagingService.class).create().get().onMessageReceived(message.build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The inbox as the user opens it (the main screen's messages icon), with the account's three messages listed. */
    private RecyclerView inbox() {
        AppHarness.tap(home.findViewById(R.id.notificationImageView));
        inbox = AppHarness.followTo(home, MessagesActivity.class);
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        // Waits for the adapter to be attached and filled with all three rows before any row is
        // touched.
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // past the rows' double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed size makes the RecyclerView create its view holders;
        // without this, findViewHolderForAdapterPosition returns null and the itemView access
        // throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mainLayout);
    }

    private JsonObject serverMessage(String id) {
        // A missing id fails the test with that id as its message.
        return serverMessages().filter(m -> id.equals(m.get("id").getAsString())).findFirst()
                .orElseThrow(() -> new AssertionError(id));
    }

    private Stream<JsonObject> serverMessages() {
        // Reads the live array on every call, so waits polling through it see changes the server
        // makes later.
        JsonArray messages = app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonArray("messages");
        return StreamSupport.stream(messages.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static int storedMessages() {
        // try-with-resources closes the Realm instance opened for this count.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(MessageRealm.class).findAll().size();
        }
    }
}
