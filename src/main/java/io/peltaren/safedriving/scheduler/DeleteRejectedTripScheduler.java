package io.peltaren.safedriving.scheduler;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.peltaren.safedriving.realm.TripRealmDao;
import io.realm.Realm;

/**
 * Removes a rejected trip from Realm once the screen that listed it is destroyed, so the rejected
 * row stays visible (and its explanation reachable) while the list is open.
 */
public final class DeleteRejectedTripScheduler {

    private DeleteRejectedTripScheduler() {
    }

    public static void scheduleDelete(final FragmentActivity activity, final String tripId) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY && !activity.isChangingConfigurations()) {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        TripRealmDao.deleteTrip(realm, tripId);
                    }
                }
            }
        });
    }
}
