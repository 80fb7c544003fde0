/*
 * Immutable value describing one menu entry by its label, image and destination id. Equality, hash
 * code and text form are all built from these same three fields, so entries with equal values
 * compare equal and hash alike.
 */
package io.peltaren.safedriving.menu.bottomnavigation.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Entry of the bottom navigation menu: its label, image and destination id.
 */
public final class MenuItem {

    private final String label;
    private final int image;
    private final int destinationId;

    public MenuItem(String label, int image, int destinationId) {
        // A null label is rejected here with an exception, so every constructed entry has a
        // non-null label.
        Intrinsics.checkParameterIsNotNull(label, "label");
        this.label = label;
        this.image = image;
        this.destinationId = destinationId;
    }

    public final int getDestinationId() {
        return destinationId;
    }

    public final int getImage() {
        return image;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MenuItem) {
                MenuItem menuItem = (MenuItem) obj;
                // The label is compared null-safely by value; image and destination id are
                // compared as plain ints.
                if (Intrinsics.areEqual(this.label, menuItem.label) && this.image == menuItem.image && this.destinationId == menuItem.destinationId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.label;
        // Combines the fields as (labelHash * 31 + image) * 31 + destinationId, since
        // Integer.hashCode returns the int itself.
        return ((((str != null ? str.hashCode() : 0) * 31) + Integer.hashCode(this.image)) * 31) + Integer.hashCode(this.destinationId);
    }

    @Override
    public String toString() {
        return "MenuItem(label=" + this.label + ", image=" + this.image + ", destinationId=" + this.destinationId + ")";
    }
}
