package io.peltaren.safedriving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import app.config.UserPrefs;

import backend.BackendServer;

import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.realm.RealmCleaner;
import io.realm.Realm;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What tests of the app's jobs share: the backend stand-in in this process, the QA deep link that
 * points the app at it, the launcher activity started with that link and the activities it opens
 * followed, and the clean-up after the test (Koin stopped, Realm cleared, stand-in stopped).
 * Use under Robolectric with the manifest's application: start() in @Before, close() in @After.
 */
public final class AppHarness implements Closeable {

    public final BackendServer backend;

    private static final Map<Activity, ActivityController<?>> screens = new WeakHashMap<>();

    private AppHarness(BackendServer backend) {
        this.backend = backend;
    }

    /** Starts the backend stand-in on a free port of 127.0.0.1. */
    public static AppHarness start() throws IOException {
        try {
            // each test is a fresh process: no SDK singletons of an earlier test, and no click taken
            // yet (the app's single-click window is process-wide and runs on Robolectric's clock)
            io.peltaren.sdk.android.SdkDevice.freshProcess();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        openClickWindow();
        // earlier tests' screens are never destroyed, so their view models' Realm stays open on this
        // thread and their listeners would act on this test's rows (a challenge screen's archives a
        // won challenge before it is shown); a fresh process has none of them
        Realm realm = Realm.getDefaultInstance();
        while (!realm.isClosed()) {
            realm.close();
        }
        return new AppHarness(BackendServer.start(0));
    }

    /**
     * The QA site-configuration link BlankActivity reads: its last path segment is the base64 of
     * "siteType=…&url=<stand-in>". BlankActivity splits the link on '/', so a site type whose
     * encoding has no '/' is taken.
     */
    public Uri siteConfigLink() {
        for (String siteType : new String[]{"qa", "local", "test", "dev", "standin"}) {
            String config = "siteType=" + siteType + "&url=" + backend.baseUrl();
            String encoded = Base64.encodeToString(config.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            if (!encoded.contains("/")) {
                return Uri.parse("https://apps.company.example/site/" + encoded);
            }
        }
        throw new IllegalStateException("no site type encodes without '/' for " + backend.baseUrl());
    }

    /** Starts the launcher activity with the site-configuration link and follows what it opens. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_VIEW, siteConfigLink())
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        String launcher = ApplicationProvider.getApplicationContext().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        return follow(start(launcher, intent));
    }

    /**
     * Signs in from the launcher with the password form (the seed's demo account unless given
     * otherwise) on a device already set up, follows the screens it opens and returns the main screen.
     */
    public Activity signIn(String identifier, String password) {
        UserPrefs.setUserHasPerformedDeviceSetUp(ApplicationProvider.getApplicationContext(), true);
        Activity signIn = launch();
        ((EditText) signIn.findViewById(R.id.clearableAppCompatEditText)).setText(identifier);
        ((EditText) signIn.findViewById(R.id.passwordEditText)).setText(password);
        tap(signIn.findViewById(R.id.signInButton));
        return followTo(signIn, NavigationActivity.class);
    }

    public Activity signIn() {
        return signIn("demo@peltaren.example", "Drive-safe1");
    }

    /** Runs the main looper until the condition holds (the SDK answers on its IO threads); 30 s at most. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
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

    /**
     * A tap once the app's single-click window has passed: the screens drop a click that comes
     * within 400 ms of the last one taken on any view. That window runs on Robolectric's clock,
     * which moves only when something advances it, so the wait
     * is taken as done here rather than left to how far the clock has happened to move.
     * Like a finger, it reaches only a view that is shown, has a size and is enabled.
     */
    public static void tap(View view) {
        try {
            Thread.sleep(450);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        reachable(view);
        openClickWindow();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A long press, on a view a finger reaches. */
    public static void longPress(View view) {
        reachable(view);
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void reachable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.isEnabled()) {
            throw new AssertionError("no user can tap " + view + " (its id, visibility, enabled flag and bounds): shown "
                    + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + ", enabled " + view.isEnabled());
        }
    }

    /** No click taken in the last second (the app reads System.currentTimeMillis, Robolectric's uptime). */
    private static void openClickWindow() {
        try {
            org.robolectric.util.ReflectionHelpers.setStaticField(
                    Class.forName("app.core.validation.ClickTimeStore"), "lastClickTime",
                    android.os.SystemClock.uptimeMillis() - 1000);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main screen's start-up checks run (a second after it opens) and leaves what they
     * open over it (the consents, a challenge offer) unopened.
     */
    public static void skipStartUpPrompts(Activity home) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        while (shadowOf(home).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts what the given activity starts, and so on, until a screen of the given type is in front. */
    public static Activity followTo(Activity activity, Class<? extends Activity> type) {
        while (!type.isInstance(activity)) {
            Activity from = activity;
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            Intent next = shadowOf(from).getNextStartedActivity();
            activity = start(next.getComponent().getClassName(), next);
        }
        return activity;
    }

    /**
     * Starts each activity the given one has started (and the ones those start), as the system
     * would, and returns the last: the screen in front.
     */
    public static Activity follow(Activity activity) {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            activity = start(next.getComponent().getClassName(), next);
        }
    }

    private static Activity start(String className, Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            screens.put(screen.get(), screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates a screen as a configuration change does, and returns the new one. */
    public static Activity recreate(Activity activity) {
        ActivityController<?> screen = screens.remove(activity).recreate();
        screens.put(screen.get(), screen);
        return screen.get();
    }

    /** Pauses and stops a screen that another covers, as the system does: its views no longer take results. */
    public static void cover(Activity activity) {
        screens.get(activity).pause().stop();
    }

    @Override
    public void close() {
        GlobalContextExtKt.stopKoin();
        RealmCleaner.clearRealm();
        backend.stop();
    }
}
