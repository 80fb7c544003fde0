/*
 * Two notification detail levels, each paired with a lowercase string that getName returns.
 */
package io.peltaren.sdk.android.enumeration;

public enum O7NotificationType {

    SHORT("short"),
    FULL("full");

    private String name;

    O7NotificationType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
