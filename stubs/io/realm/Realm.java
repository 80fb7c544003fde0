// Stands in for Realm Java's io.realm.Realm (in-memory, for tests/Robolectric: the real library's
// native code does not load on the JVM). Each configuration name has one in-memory store for the
// life of the process; instances are counted per thread like Realm's, and writes need a transaction.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final ThreadLocal<Map<String, Realm>> OPEN = ThreadLocal.withInitial(HashMap::new);
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final String name;
    private volatile int openCount;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.store = RealmStore.of(configuration);
        this.name = configuration.name;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.name);
        if (realm == null) {
            realm = new Realm(configuration);
            open.put(configuration.name, realm);
        }
        realm.openCount++;
        return realm;
    }

    /** Each getInstance needs its close; the last one closes the instance for this thread. */
    @Override
    public void close() {
        if (openCount <= 0) {
            return;
        }
        if (--openCount == 0) {
            OPEN.get().remove(name);
            if (store.inTransaction()) {
                store.cancel();
            }
        }
    }

    public boolean isClosed() {
        return openCount <= 0;
    }

    /**
     * This stub checks only that the instance is still open, while Realm also throws when an
     * instance is used from a thread other than the one that opened it.
     */
    private void checkIfValid() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    // ---- transactions

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    /** Changes made before the transaction throws are not rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.inTransaction()) {
                store.cancel();
            }
            throw e;
        }
        if (store.inTransaction()) {
            commitTransaction();
        }
    }

    // ---- writes

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        return (E) store.copy(model(object), false, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkIfValid();
        checkHasPrimaryKey(object);
        return (E) store.copy(model(object), true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealmOrUpdate(object));
        }
        return copies;
    }

    /** Like copyToRealmOrUpdate; an object without a primary key is added. */
    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        store.copy(model(object), true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        Map<Object, Object> copied = new IdentityHashMap<>();
        checkIfValid();
        for (RealmModel object : objects) {
            store.copy(model(object), true, copied);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.deleteAll(clazz);
    }

    public void deleteAll() {
        checkIfValid();
        store.deleteAll(null);
    }

    /** Removes the listeners added on this Realm itself; collection and object listeners stay. */
    public void removeAllChangeListeners() {
        // This stub only checks that the instance is open, because it holds no Realm-level
        // listeners, while Realm removes the listeners registered on the instance.
        checkIfValid();
    }

    private static RealmObject model(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // Any object that does not extend RealmObject fails this cast with a ClassCastException in
        // this stub, unlike Realm, which also accepts classes that only implement RealmModel.
        return (RealmObject) object;
    }

    private static void checkHasPrimaryKey(RealmModel object) {
        if (object != null && RealmStore.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
    }
}
