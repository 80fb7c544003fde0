// Stands in for Realm Java's io.realm.RealmQuery (in-memory Realm for tests/Robolectric): the
// conditions are tested on the stored objects' field values, read by reflection.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions;
    private String sortField;
    private Sort sortOrder;
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = new ArrayList<>();
        RealmStore.fields(clazz);
    }

    private RealmQuery(RealmQuery<E> other) {
        realm = other.realm;
        clazz = other.clazz;
        conditions = new ArrayList<>(other.conditions);
        sortField = other.sortField;
        sortOrder = other.sortOrder;
        limit = other.limit;
    }

    // ---- conditions (all of them must hold)

    private RealmQuery<E> condition(String field, Predicate<Object> test) {
        RealmStore.field(clazz, field.split("\\.")[0]);
        conditions.add(object -> test.test(RealmStore.value(object, field)));
        return this;
    }

    private RealmQuery<E> compare(String field, Object value, IntPredicate accept) {
        return condition(field, v -> v != null && accept.test(compareValues(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> v == null ? value == null : value != null && compareValues(v, value) == 0);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return compare(fieldName, from, c -> c >= 0).compare(fieldName, to, c -> c <= 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compare(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return condition(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return condition(fieldName, Objects::nonNull);
    }

    /** An empty list (a list field never set counts as empty) or a 0-length string. */
    public RealmQuery<E> isEmpty(String fieldName) {
        boolean list = Collection.class.isAssignableFrom(RealmStore.field(clazz, fieldName).getType());
        return condition(fieldName, v -> v == null ? list
                : v instanceof Collection ? ((Collection<?>) v).isEmpty()
                : v instanceof String && ((String) v).isEmpty());
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 is allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(clazz, fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    // ---- finders

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, new RealmQuery<>(this));
    }

    /** Evaluated at once; the listeners added on the result are called once "loaded", from this thread's looper. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        Looper looper = Looper.myLooper();
        // On a thread without a looper, no loaded call is posted and nothing is thrown, unlike
        // Realm Java, which throws IllegalStateException for an async query on such a thread.
        if (looper != null) {
            new Handler(looper).post(results::notifyLoaded);
        }
        return results;
    }

    /** Null when nothing matches. */
    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Never null: when nothing matches, an invalid object (isValid() false). The listeners added on
     * it are called once "loaded", from this thread's looper.
     */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        E found = findFirst();
        RealmObject object = (RealmObject) found;
        if (object == null) {
            object = RealmStore.newInstance(clazz);
            object.realmStore = realm.store;
            object.realmDeleted = true;
        }
        Looper looper = Looper.myLooper();
        // As in findAllAsync, a thread without a looper gets no loaded call and no exception,
        // where Realm Java throws IllegalStateException.
        if (looper != null) {
            RealmObject loaded = object;
            List<Object[]> listenersBefore = loaded.listeners();
            new Handler(looper).post(() -> loaded.notifyLoaded(listenersBefore));
        }
        return (E) object;
    }

    /** The largest value of a numeric field among the matches, null when nothing matches. */
    public Number max(String fieldName) {
        RealmStore.field(clazz, fieldName);
        Object max = null;
        for (E object : evaluate()) {
            Object value = RealmStore.value(object, fieldName);
            if (value != null && (max == null || compareValues(value, max) > 0)) {
                max = value;
            }
        }
        return (Number) max;
    }

    // ---- evaluation

    List<E> evaluate() {
        // Nothing here checks that the Realm is still open or used on its own thread, unlike Realm
        // Java's finders, which throw IllegalStateException in either case.
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.store.rows(clazz)) {
            boolean matches = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(object)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add(clazz.cast(object));
            }
        }
        if (sortField != null) {
            String field = sortField;
            Comparator<Object> ascending = (a, b) -> compareValues(RealmStore.value(a, field), RealmStore.value(b, field));
            found.sort(sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending);
        }
        if (limit >= 0 && found.size() > limit) {
            found = new ArrayList<>(found.subList(0, (int) limit));
        }
        return found;
    }

    RealmQuery<E> sorted(String fieldName, Sort sortOrder) {
        return new RealmQuery<>(this).sort(fieldName, sortOrder);
    }

    /** Nulls first; numbers by value whatever their boxed type; dates by time. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        throw new IllegalArgumentException("Cannot compare " + a.getClass().getSimpleName());
    }
}
