/*
 * Two application types, each paired with a lowercase string that getName returns.
 */
package io.peltaren.sdk.android.enumeration;

public enum O7AppType {
    individual("individual"),
    fleet("fleet");

    private String name;

    O7AppType(String name) {
        this.name = name;
    }

    /**
     * Compares ordinals, so the result is the same as appType == fleet; a null argument throws
     * NullPointerException.
     */
    public static boolean isFleet(O7AppType appType) {
        return appType.ordinal() == fleet.ordinal();
    }

    public String getName() {
        return name;
    }
}
