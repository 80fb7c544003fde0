/*
 * Single-constant enum whose lowercase label is returned by toString and matched exactly,
 * case-sensitively, by equalsName.
 */
package io.peltaren.safedriving.enums;

public enum ChallengeObjectiveType
{
    score("score");

    private final String name;

    ChallengeObjectiveType(String name) {
        this.name = name;
    }
    public boolean equalsName(String otherName) {
        return name.equals(otherName);
    }

    public String toString() {
        return name;
    }
}
