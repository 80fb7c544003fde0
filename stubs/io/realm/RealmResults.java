// Stands in for Realm Java's io.realm.RealmResults (in-memory Realm for tests/Robolectric): a live
// result that runs its query again whenever the store changed, and calls its change listeners after
// a commit that changed what it holds.
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<?> query;
    private List<E> items;
    private long evaluated;
    private final List<Object> listeners = new ArrayList<>();
    private final List<Looper> loopers = new ArrayList<>();
    private List<E> shownItems;
    private List<Object> shownValues;

    RealmResults(Realm realm, RealmQuery<?> query) {
        this.realm = realm;
        this.query = query;
    }

    @SuppressWarnings("unchecked")
    private synchronized List<E> current() {
        long version = realm.store.version;
        if (items == null || evaluated != version) {
            items = Collections.unmodifiableList((List<E>) query.evaluate());
            evaluated = version;
        }
        return items;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    /** Iterates over the objects held when it was made, whatever is deleted meanwhile. */
    @Override
    public Iterator<E> iterator() {
        return current().iterator();
    }

    public E first() {
        List<E> items = current();
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, query.sorted(fieldName, sortOrder));
    }

    public boolean deleteAllFromRealm() {
        realm.store.checkInTransaction();
        List<E> items = current();
        for (E object : items) {
            realm.store.delete((RealmObject) object);
        }
        return !items.isEmpty();
    }

    // ---- change listeners

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        addListener(listener);
    }

    private void addListener(Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        synchronized (this) {
            if (listeners.isEmpty()) {
                shownItems = current();
                shownValues = values(shownItems);
            }
            listeners.add(listener);
            // A thread with no looper is accepted, and its listener later runs at once on the
            // committing thread, where Realm Java throws IllegalStateException when adding a
            // listener there.
            loopers.add(Looper.myLooper());
        }
        realm.store.observe(this);
    }

    /**
     * A null or unknown listener is silently ignored, where Realm Java throws
     * IllegalArgumentException for null.
     */
    synchronized void removeChangeListener(Object listener) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            loopers.remove(index);
        }
    }

    public synchronized void removeAllChangeListeners() {
        listeners.clear();
        loopers.clear();
    }

    /** After a commit: calls the listeners when objects came, went or changed. */
    void notifyIfChanged() {
        int[] changes;
        synchronized (this) {
            if (listeners.isEmpty() || realm.isClosed()) {
                return;
            }
            List<E> now = current();
            List<Object> values = values(now);
            boolean sameObjects = now.size() == shownItems.size();
            for (int i = 0; sameObjects && i < now.size(); i++) {
                sameObjects = now.get(i) == shownItems.get(i);
            }
            if (sameObjects && values.equals(shownValues)) {
                return;
            }
            List<Integer> changed = new ArrayList<>();
            for (int i = 0; i < now.size(); i++) {
                for (int j = 0; j < shownItems.size(); j++) {
                    if (shownItems.get(j) == now.get(i) && !shownValues.get(j).equals(values.get(i))) {
                        changed.add(i);
                    }
                }
            }
            changes = changed.stream().mapToInt(Integer::intValue).toArray();
            shownItems = now;
            shownValues = values;
        }
        call(changes);
    }

    /** The first call after an async find. */
    void notifyLoaded() {
        synchronized (this) {
            if (listeners.isEmpty() || realm.isClosed()) {
                return;
            }
            shownItems = current();
            shownValues = values(shownItems);
        }
        call(new int[0]);
    }

    @SuppressWarnings("unchecked")
    private void call(int[] changes) {
        List<Object> listeners;
        List<Looper> loopers;
        synchronized (this) {
            listeners = new ArrayList<>(this.listeners);
            loopers = new ArrayList<>(this.loopers);
        }
        // Only the indices of objects whose values changed are passed, and inserted or deleted
        // objects are not reported as such, unlike Realm Java's change sets, which list insertions
        // and deletions.
        OrderedCollectionChangeSet changeSet = changes::clone;
        for (int i = 0; i < listeners.size(); i++) {
            Object listener = listeners.get(i);
            RealmStore.deliver(loopers.get(i), () -> {
                if (listener instanceof RealmChangeListener) {
                    ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
                } else {
                    ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(this, changeSet);
                }
            });
        }
    }

    private static List<Object> values(List<?> items) {
        List<Object> values = new ArrayList<>();
        for (Object item : items) {
            values.add(RealmStore.snapshot(item, 2));
        }
        return values;
    }
}
