// Stands in for Realm Java's io.realm.RealmList (in-memory Realm for tests/Robolectric). A list held
// by a stored object is part of the store: changing it inside a transaction changes what is stored.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }
}
