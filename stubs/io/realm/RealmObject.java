// Stands in for Realm Java's io.realm.RealmObject (in-memory Realm for tests/Robolectric).
// A managed object is the stored instance itself: queries return it, and writes to it inside a
// transaction are what the Realm holds.
package io.realm;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject implements RealmModel {
    transient RealmStore realmStore;
    transient boolean realmDeleted;
    private transient List<Object[]> realmListeners;
    private transient Object realmShown;

    /** False once deleted from the Realm; an object that was never stored is valid. */
    public final boolean isValid() {
        return !realmDeleted;
    }

    public final boolean isManaged() {
        return realmStore != null;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realmDeleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realmStore.delete(this);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (realmStore == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        synchronized (this) {
            if (realmListeners == null) {
                realmListeners = new ArrayList<>();
                realmShown = RealmStore.snapshot(this, 2);
            }
            realmListeners.add(new Object[]{listener, Looper.myLooper()});
        }
        realmStore.observe(this);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        synchronized (this) {
            if (realmListeners != null) {
                realmListeners.removeIf(entry -> entry[0] == listener);
            }
        }
    }

    public final void removeAllChangeListeners() {
        synchronized (this) {
            realmListeners = null;
        }
    }

    /** After a commit: calls the listeners when the stored values changed or the object was deleted. */
    final void notifyIfChanged() {
        List<Object[]> listeners;
        synchronized (this) {
            if (realmListeners == null) {
                return;
            }
            Object now = RealmStore.snapshot(this, 2);
            if (now.equals(realmShown)) {
                return;
            }
            realmShown = now;
            listeners = new ArrayList<>(realmListeners);
        }
        call(listeners);
    }

    /**
     * The first call an async find makes to the listeners added since it returned (the stored
     * instance is shared, so others' listeners may have come and gone meanwhile).
     */
    final void notifyLoaded(List<Object[]> listenersBefore) {
        List<Object[]> listeners = listeners();
        listeners.removeAll(listenersBefore);
        call(listeners);
    }

    final synchronized List<Object[]> listeners() {
        return realmListeners == null ? new ArrayList<>() : new ArrayList<>(realmListeners);
    }

    @SuppressWarnings("unchecked")
    private void call(List<Object[]> listeners) {
        for (Object[] entry : listeners) {
            RealmStore.deliver((Looper) entry[1], () -> ((RealmChangeListener<Object>) entry[0]).onChange(this));
        }
    }
}
