/*
 * Registers and cancels the app's periodic background jobs with WorkManager. Each job is
 * identified by a tag taken from its worker's companion. Each schedule method first cancels all
 * work carrying that tag, then enqueues a new periodic request under the same tag. Because plain
 * enqueue adds a job rather than replacing one, this cancel step keeps repeated calls from
 * stacking duplicate jobs. scheduleAll and cancelAll cover six workers; the challenge reminder is
 * scheduled and cancelled on its own with a caller-chosen interval. Callers reach everything
 * through the static `companion` instance, since Companion's constructor is private.
 */
package io.peltaren.safedriving.worker;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class WorkScheduler {

    public static final Companion companion = new Companion();

    public static final class Companion {

        /**
         * Runs every 7 days with no constraints; the first run is held back by 1 day.
         */
        private void scheduleCheckLastUserTrip(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            // Removes any copy left by an earlier call before the new request is enqueued.
            workManager.cancelAllWorkByTag(CheckLastUserTripWorker.Companion.getWorkerName());

            final PeriodicWorkRequest.Builder periodicBuilder =
                    new PeriodicWorkRequest
                            .Builder(CheckLastUserTripWorker.class, 7, TimeUnit.DAYS)
                            .setInitialDelay(1, TimeUnit.DAYS);

            final PeriodicWorkRequest task = periodicBuilder
                    .addTag(CheckLastUserTripWorker.Companion.getWorkerName())
                    .build();

            workManager.enqueue(task);
        }

        /**
         * Runs every 8 hours, only while a network connection is available. With no initial delay,
         * the first run can start as soon as that constraint is met.
         */
        private void scheduleConnectedVehiclesCaching(Context context) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(ConnectedVehiclesCachingWorker.Companion.getWorkerName());

            final PeriodicWorkRequest.Builder periodicBuilder =
                    new PeriodicWorkRequest
                            .Builder(ConnectedVehiclesCachingWorker.class, 8, TimeUnit.HOURS)
                            .setConstraints(constraints);

            final PeriodicWorkRequest task = periodicBuilder
                    .addTag(ConnectedVehiclesCachingWorker.Companion.getWorkerName())
                    .build();

            workManager.enqueue(task);
        }

        /**
         * Runs once a day with no constraints and no initial delay.
         */
        private void scheduleDeleteOldPassengerTrips(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(DeleteOldPassengerTripsWorker.Companion.getWorkerName());

            final PeriodicWorkRequest.Builder periodicBuilder =
                    new PeriodicWorkRequest
                            .Builder(DeleteOldPassengerTripsWorker.class, 1, TimeUnit.DAYS);

            final PeriodicWorkRequest task = periodicBuilder
                    .addTag(DeleteOldPassengerTripsWorker.Companion.getWorkerName())
                    .build();

            workManager.enqueue(task);
        }

        /**
         * Runs every 7 days with no constraints. Unlike the last-trip check, there is no initial
         * delay, so the first run may come right after scheduling.
         */
        private void scheduleDeleteOldTrips(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(DeleteOldTripsWorker.Companion.getWorkerName());

            final PeriodicWorkRequest.Builder periodicBuilder =
                    new PeriodicWorkRequest
                            .Builder(DeleteOldTripsWorker.class, 7, TimeUnit.DAYS);

            final PeriodicWorkRequest task = periodicBuilder
                    .addTag(DeleteOldTripsWorker.Companion.getWorkerName())
                    .build();

            workManager.enqueue(task);
        }

        /**
         * Runs every 12 hours, only while a network connection is available.
         */
        private void scheduleGetPendingTrips(Context context) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();

            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(GetPendingTripsWorker.Companion.getWorkerName());

            final PeriodicWorkRequest.Builder periodicBuilder =
                    new PeriodicWorkRequest
                            .Builder(GetPendingTripsWorker.class, 12, TimeUnit.HOURS)
                            .setConstraints(constraints);

            final PeriodicWorkRequest task = periodicBuilder
                    .addTag(GetPendingTripsWorker.Companion.getWorkerName())
                    .build();

            workManager.enqueue(task);
        }

        /**
         * Runs every 12 hours with no network constraint.
         */
        private void scheduleRecordingObstacles(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(RecordingObstaclesWorker.Companion.getWorkerName());

            final PeriodicWorkRequest.Builder periodicBuilder =
                    new PeriodicWorkRequest
                            .Builder(RecordingObstaclesWorker.class, 12, TimeUnit.HOURS);

            final PeriodicWorkRequest task = periodicBuilder
                    .addTag(RecordingObstaclesWorker.Companion.getWorkerName())
                    .build();

            workManager.enqueue(task);
        }

        /**
         * Each cancel method removes all work with its worker's tag, whether waiting or running.
         * Each uses the same tag its schedule method adds.
         */
        private void cancelCheckLastUserTrip(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(CheckLastUserTripWorker.Companion.getWorkerName());
        }

        private void cancelConnectedVehiclesCaching(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(ConnectedVehiclesCachingWorker.Companion.getWorkerName());
        }

        private void cancelDeleteOldPassengerTrips(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(DeleteOldPassengerTripsWorker.Companion.getWorkerName());
        }

        private void cancelDeleteOldTrips(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(DeleteOldTripsWorker.Companion.getWorkerName());
        }

        private void cancelGetPendingTrips(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(GetPendingTripsWorker.Companion.getWorkerName());
        }

        private void cancelRecordingObstacles(Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(RecordingObstaclesWorker.Companion.getWorkerName());
        }

        /**
         * Repeats every `minutes` minutes and waits one full interval before the first run. For
         * example, 30 gives a first reminder after about 30 minutes, then one every 30 minutes.
         * WorkManager raises periodic intervals below its 15-minute minimum up to that minimum.
         */
        public void scheduleChallengeReminder(@NotNull Context context, int minutes) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(ChallengeReminderWorker.Companion.getWorkerName());

            final PeriodicWorkRequest.Builder work =
                    new PeriodicWorkRequest
                            .Builder(ChallengeReminderWorker.class,
                            (long) minutes, TimeUnit.MINUTES)
                            .setInitialDelay((long) minutes, TimeUnit.MINUTES);

            final WorkRequest task = work
                    .addTag(ChallengeReminderWorker.Companion.getWorkerName())
                    .build();

            workManager.enqueue((PeriodicWorkRequest) task);
        }

        /**
         * Leaves the challenge reminder untouched; it is managed only by its own schedule and
         * cancel methods.
         */
        public void scheduleAll(@NotNull Context context) {
            scheduleGetPendingTrips(context);
            scheduleDeleteOldPassengerTrips(context);
            scheduleRecordingObstacles(context);
            scheduleDeleteOldTrips(context);
            scheduleConnectedVehiclesCaching(context);
            scheduleCheckLastUserTrip(context);
        }

        public void cancelChallengeReminder(@NotNull Context context) {
            final WorkManager workManager = WorkManager
                    .getInstance(context);

            workManager.cancelAllWorkByTag(ChallengeReminderWorker.Companion.getWorkerName());
        }

        /**
         * Cancels the same six jobs scheduleAll creates; a scheduled challenge reminder keeps
         * running.
         */
        public void cancelAll(@NotNull Context context) {
            cancelGetPendingTrips(context);
            cancelDeleteOldPassengerTrips(context);
            cancelRecordingObstacles(context);
            cancelDeleteOldTrips(context);
            cancelConnectedVehiclesCaching(context);
            cancelCheckLastUserTrip(context);
        }

        /**
         * Private, so the static `companion` field holds the only instance.
         */
        private Companion() {
        }
    }
}
