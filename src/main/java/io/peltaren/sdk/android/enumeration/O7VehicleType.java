/*
 * Maps four vehicle types to integer codes 0 to 3; getValue gives a type's code and fromIntValue
 * turns a code back into a type.
 */
package io.peltaren.sdk.android.enumeration;

/**
 * This enum lists the supported vehicle types.
 */
public enum O7VehicleType {
    Car(0),
    Motorcycle(1),
    Bicycle(2),
    MassTransit(3);

    private int value;

    O7VehicleType(int value) {
        this.value = value;
    }

    /**
     * A null argument throws NullPointerException when the switch unboxes it.
     */
    public static O7VehicleType fromIntValue(Integer value) {
        switch (value) {
            // The default label sits before case 0 and falls through to it, so any unlisted code,
            // e.g. 7 or -1, yields Car.
            default:
            case 0:
                return Car;
            case 1:
                return Motorcycle;
            case 2:
                return Bicycle;
            case 3:
                return MassTransit;
        }
    }

    public int getValue() {
        return value;
    }
}
