package io.peltaren.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import backend.BackendServer;

import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.enumeration.O7RecordingMode;
import io.peltaren.sdk.android.internal.builder.O7Configuration;
import io.peltaren.sdk.android.internal.crash.CrashDetector;
import io.peltaren.sdk.android.internal.realm.TripManager;
import io.peltaren.sdk.android.internal.recordingengine.DrivingDetector;
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine;
import io.peltaren.sdk.android.model.O7SignInResponse;
import io.peltaren.sdk.android.osevenreceiver.PeltaRenBroadcastReceiver;
import io.peltaren.sdk.android.restapi.O7AuthenticationApi;
import io.peltaren.sdk.android.service.TripUploadingJobIntentService;
import io.peltaren.sdk.android.util.RunTimeConfiguration;
import io.peltaren.sdk.android.util.SDKHelper;
import io.realm.Realm;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The phone an SDK test runs on, as a fresh process: the backend stand-in started and the app pointed at
 * it (the QA setting), location permissions granted, GPS on, Wi-Fi connected, WorkManager on a test
 * database with synchronous executors. The SDK keeps process-wide singletons, which a new test process
 * would not have: they are cleared here.
 */
public final class SdkDevice {

    /** The app's callbacks, in the order the SDK made them ("onTripStart", "pendingTrip 1/0" …). */
    static final List<String> callbacks = new CopyOnWriteArrayList<>();

    final BackendServer server;
    final Application context;

    SdkDevice() throws Exception {
        freshProcess();
        server = BackendServer.start(0);
        context = ApplicationProvider.getApplicationContext();
        RunTimeConfiguration.setRunTimeConfiguration(context, "develop", server.baseUrl());
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        network(ConnectivityManager.TYPE_WIFI);
        Executor direct = Runnable::run;
        Configuration config = new Configuration.Builder().setDefaultProcessName(context.getPackageName())
                .setExecutor(direct).setTaskExecutor(direct).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    void stop() {
        server.stop();
    }

    /** The SDK's configuration as the tests' app gives it (1 s of driving inactivity ends a trip). */
    static O7Configuration.Builder config() {
        return new O7Configuration.Builder().apiKey("test-api-key").broadCastReceiver(Callbacks.class)
                .recordingMode(O7RecordingMode.auto).drivingInactivity(1L);
    }

    void signIn() {
        signIn(config());
    }

    /** The SDK set up as the app does at start, then the demo driver signed in. */
    void signIn(O7Configuration.Builder configuration) {
        O7SDK.Companion.getInstance(context).setupWith(configuration.build());
        O7SignInResponse[] reply = new O7SignInResponse[1];
        O7AuthenticationApi.Companion.getInstance().signIn(context, "demo@peltaren.example", "Drive-safe1", true,
                new OnServerResponded<O7SignInResponse, O7SignInResponse>() {
                    @Override
                    public void onSuccess(O7SignInResponse response) {
                        reply[0] = response;
                    }

                    @Override
                    public void onFailure(O7SignInResponse response) {
                        reply[0] = response;
                    }
                });
        await(() -> reply[0] != null);
        if (reply[0].getStatusCode() != 200) throw new AssertionError("sign-in " + reply[0].getStatusCode());
    }

    void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** One GPS fix a second later than the last one. */
    void fix(int i, float speedMetresPerSecond) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.9800 + i * 0.0003);
        location.setLongitude(23.7200 + i * 0.0003);
        location.setSpeed(speedMetresPerSecond);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next service the SDK asked the system to start that is of the given class (earlier ones skipped). */
    Intent started(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(context).getNextStartedService()) != null) {
            if (service.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** The next service the SDK asked the system to stop that is of the given class (earlier ones skipped). */
    Intent stopped(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(context).getNextStoppedService()) != null) {
            if (service.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError(service.getSimpleName() + " was not stopped");
    }

    /** Runs the main looper until the condition holds (work of the SDK's own threads included). */
    static void await(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) throw new AssertionError("timed out; state " + TripRecordingEngine.getState() + ", callbacks " + callbacks);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The system's part in an upload: the job the SDK enqueued (id 1000) is run. */
    void runUploadJob() throws Exception {
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobs.getPendingJob(1000) == null) throw new AssertionError("no upload job enqueued");
        jobs.cancel(1000);
        TripUploadingJobIntentService service = Robolectric.buildService(TripUploadingJobIntentService.class).create().get();
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, new Intent());
    }

    /** The alarm the SDK set whose broadcast goes to the given receiver, or null. */
    ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && receiver.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a worker once through WorkManager (synchronous executors), as its schedule would. */
    void runWorker(Class<? extends ListenableWorker> worker) throws Exception {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(worker)).getResult().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A trip the SDK finished recording earlier (or left open when stopDate is null), with its packets. */
    String recordedTrip(int packets, Date stopDate) {
        try (Realm realm = sdkRealm()) {
            String tripId = TripManager.startTrip(context, realm);
            for (int i = 0; i < packets; i++) {
                TripManager.insertPacket(context, tripId, "[{\"type\":\"location\",\"n\":" + i + "}]", realm, null);
            }
            if (stopDate != null) TripManager.endTrip(context, tripId, stopDate, realm);
            return tripId;
        }
    }

    Realm sdkRealm() {
        return Realm.getInstance(SDKHelper.getRealmConfiguration(context));
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void freshProcess() throws Exception {
        for (String name : new String[]{"sdkInstance", "broadcastReceiver", "okHttpClient", "appContext"}) {
            setStatic(O7SDK.class, name, null);
        }
        setStatic(TripRecordingEngine.class, "instance", null);
        setStatic(TripRecordingEngine.class, "currentState", null);
        setStatic(DrivingDetector.class, "instance", null);
        CrashDetector.Companion.clearInstance();
        setStatic(EventBus.class, "defaultInstance", null);
        java.lang.reflect.Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        try (Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(ApplicationProvider.getApplicationContext()))) {
            realm.executeTransaction(Realm::deleteAll);
        }
        callbacks.clear();
    }

    private static void setStatic(Class<?> owner, String field, Object value) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The app's receiver of SDK callbacks (the SDK makes it by reflection from its class name). */
    public static class Callbacks extends PeltaRenBroadcastReceiver {
        @Override
        public void onTripStart(String tripId) {
            callbacks.add("onTripStart");
        }

        @Override
        public void onTripStop(String tripId) {
            callbacks.add("onTripStop");
        }

        @Override
        public void shortTripDetected() {
            callbacks.add("shortTripDetected");
        }

        @Override
        public void pendingTrip(Context context, String tripId, String endTime, String startTime, int total,
                                int packetsUploaded) {
            callbacks.add("pendingTrip " + total + "/" + packetsUploaded);
        }

        @Override
        public void forcedLogout(Context context, io.peltaren.sdk.android.enumeration.O7SignOutReason reason) {
            callbacks.add("forcedLogout " + reason);
        }

        @Override
        public void onTripRecordingResumed() {
            callbacks.add("onTripRecordingResumed");
        }
    }
}
