/*
 * Declares an empty final class with no fields or methods.
 */
package io.peltaren.safedriving.menu.trips.activity;

public final class TripCharacterizationStatusMap {
}
