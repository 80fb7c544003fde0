/*
 * Empty class with no fields or methods, so an instance carries only its identity and type.
 */
package io.peltaren.sdk.android.trip;

public class TripMarker {
}
