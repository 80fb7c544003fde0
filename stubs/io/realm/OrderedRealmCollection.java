// Stands in for Realm Java's io.realm.OrderedRealmCollection (in-memory Realm for tests/Robolectric).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
