// Stands in for Realm Java's io.realm.annotations.PrimaryKey (in-memory Realm for tests/Robolectric).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the field copyToRealmOrUpdate / insertOrUpdate match stored objects on. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
