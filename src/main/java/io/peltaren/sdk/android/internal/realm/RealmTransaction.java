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
     * Any exception from perform is logged and rethrown wrapped in a RuntimeException, and the
     * transaction is cancelled. Only a transaction that this call began is committed or cancelled.
     */
    public synchronized T execute(Realm realm) {
        boolean begun = false;
        try {
            realm.beginTransaction();
            begun = true;

            return perform();
        } catch (Exception e) {
            logger.error(e.toString(), e);
            if (begun) realm.cancelTransaction();
            begun = false;
            throw new RuntimeException(e);
        } finally {
            if (begun) realm.commitTransaction();
        }
    }
}
