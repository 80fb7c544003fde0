// Part of the stand-in for Realm Java (in-memory, for tests/Robolectric): the objects of one
// configuration (by name), kept in memory for the life of the process, and its write lock.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Object DELETED = new Object();

    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final List<WeakReference<Object>> observers = new ArrayList<>();
    /** Bumped by every write through the Realm API and by every commit; results re-run their query when it moved. */
    volatile long version;

    /**
     * Stores are keyed by name alone, so a second configuration with the same name but other
     * settings silently shares the store, where Realm Java throws IllegalArgumentException when a
     * different configuration opens a file already open.
     */
    static synchronized RealmStore of(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new RealmStore();
            STORES.put(configuration.name, store);
        }
        return store;
    }

    // ---- transactions

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
    }

    void commit() {
        checkInTransaction();
        version++;
        writeLock.unlock();
        notifyObservers();
    }

    /**
     * Nothing written during the transaction is undone: copies, deletes and field writes all stay,
     * unlike Realm Java's cancelTransaction, which rolls them back.
     */
    void cancel() {
        version++;
        writeLock.unlock();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- rows

    synchronized List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    /** Stores a copy of source (and of the objects it links to), or, by primary key, updates the stored one. */
    synchronized RealmObject copy(RealmObject source, boolean update, Map<Object, Object> copied) {
        checkInTransaction();
        if (source.realmStore == this) {
            if (source.realmDeleted) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            return source;
        }
        RealmObject done = (RealmObject) copied.get(source);
        if (done != null) {
            return done;
        }
        Class<?> clazz = source.getClass();
        Field key = primaryKey(clazz);
        RealmObject target = null;
        if (key != null) {
            Object value = read(key, source);
            for (RealmObject row : table(clazz)) {
                if (Objects.equals(read(key, row), value)) {
                    target = row;
                    break;
                }
            }
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + value);
            }
        }
        if (target == null) {
            target = newInstance(clazz);
            target.realmStore = this;
            table(clazz).add(target);
        }
        copied.put(source, target);
        for (Field field : fields(clazz)) {
            Object value = copyValue(read(field, source), update, copied);
            // a stored object's list is never null: an unset one reads as empty
            if (value == null && field.getType() == RealmList.class) {
                value = new RealmList<>();
            }
            write(field, target, value);
        }
        version++;
        return target;
    }

    private Object copyValue(Object value, boolean update, Map<Object, Object> copied) {
        if (value instanceof RealmObject) {
            return copy((RealmObject) value, update, copied);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element, update, copied));
            }
            return list;
        }
        return value;
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        if (object.realmStore != this) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        List<RealmObject> table = table(object.getClass());
        for (Iterator<RealmObject> it = table.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
            }
        }
        object.realmDeleted = true;
        version++;
    }

    synchronized void deleteAll(Class<?> clazz) {
        checkInTransaction();
        for (Map.Entry<Class<?>, List<RealmObject>> entry : tables.entrySet()) {
            if (clazz == null || entry.getKey() == clazz) {
                for (RealmObject object : entry.getValue()) {
                    object.realmDeleted = true;
                }
                entry.getValue().clear();
            }
        }
        version++;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    // ---- fields, by reflection

    /** The stored fields: those declared below RealmObject, not static, transient or @Ignore. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> cached = FIELDS.get(clazz);
        if (cached != null) {
            return cached;
        }
        if (!RealmObject.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(clazz.getName() + " is not a RealmObject");
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        FIELDS.put(clazz, fields);
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a field, or of a linked object's field for a dotted path ("a.b"). */
    static Object value(Object object, String path) {
        Object value = object;
        for (String name : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            // A path through a list field fails here, since a RealmList is not a RealmObject and
            // fields throws IllegalArgumentException, whereas Realm Java queries through list
            // links and matches when any element matches.
            value = read(field(value.getClass(), name), value);
        }
        return value;
    }

    /** The stored values of an object (two links deep), for telling whether a commit changed it. */
    static Object snapshot(Object value, int depth) {
        if (value instanceof RealmObject) {
            RealmObject object = (RealmObject) value;
            if (object.realmDeleted) {
                return DELETED;
            }
            if (depth == 0) {
                return new IdentityKey(object);
            }
            List<Object> values = new ArrayList<>();
            for (Field field : fields(object.getClass())) {
                values.add(snapshot(read(field, object), depth - 1));
            }
            return values;
        }
        if (value instanceof List) {
            List<Object> values = new ArrayList<>();
            for (Object element : (List<?>) value) {
                values.add(snapshot(element, depth));
            }
            return values;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    private static final class IdentityKey {
        final Object object;

        IdentityKey(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof IdentityKey && ((IdentityKey) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }

    // ---- change listeners

    /** Registers a RealmResults or RealmObject that has listeners; it is told after every commit. */
    synchronized void observe(Object observer) {
        for (WeakReference<Object> ref : observers) {
            if (ref.get() == observer) {
                return;
            }
        }
        observers.add(new WeakReference<>(observer));
    }

    private void notifyObservers() {
        List<Object> current = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<Object>> it = observers.iterator(); it.hasNext(); ) {
                Object observer = it.next().get();
                if (observer == null) {
                    it.remove();
                } else {
                    current.add(observer);
                }
            }
        }
        for (Object observer : current) {
            if (observer instanceof RealmResults) {
                ((RealmResults<?>) observer).notifyIfChanged();
            } else {
                ((RealmObject) observer).notifyIfChanged();
            }
        }
    }

    /** Runs a listener call on the thread the listener was added on (at once when that is this thread). */
    static void deliver(Looper looper, Runnable call) {
        if (looper == null || looper == Looper.myLooper()) {
            call.run();
        } else {
            new Handler(looper).post(call);
        }
    }
}
