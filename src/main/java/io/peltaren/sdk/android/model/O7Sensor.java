/*
 * Declares an empty class with no fields or methods.
 */
package io.peltaren.sdk.android.model;

public class O7Sensor {
}
