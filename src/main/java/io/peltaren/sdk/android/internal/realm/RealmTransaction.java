package io.peltaren.sdk.android.internal.realm;

import io.realm.Realm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs {@link #perform()} inside a transaction on the given realm.
 */
abstract public class RealmTransaction<T> {

    private static final Logger logger = LoggerFactory.getLogger(RealmTransaction.class);

    abstract protected T perform();

    /**
     * Any exception from perform is logged and rethrown wrapped in a RuntimeException. The finally
     * step runs on both the success and the failure path.
     */
    public synchronized T execute(Realm realm) {
        try {
            realm.beginTransaction();

            return perform();
        } catch (Exception e) {
            logger.error(e.toString(), e);
            throw new RuntimeException(e);
        } finally {
            realm.commitTransaction();
        }
    }
}
