/*
 * Enum of left, center and right positions, each carrying its lowercase label, which toString
 * returns and equalsName matches case-sensitively.
 */
package io.peltaren.safedriving.enums;

public enum ChallengePosition {
    left("left"),
    center("center"),
    right("right");

    private final String name;

    ChallengePosition(String name) {
        this.name = name;
    }
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    public String toString() {
        return name;
    }
}
