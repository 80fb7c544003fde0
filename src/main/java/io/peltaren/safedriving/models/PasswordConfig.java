/*
 * Immutable pair of length bounds set once by the constructor. Nothing checks that minLength does
 * not exceed maxLength.
 */
package io.peltaren.safedriving.models;

/**
 * Allowed password length, from the "passwordConfig" runtime parameter.
 */
public class PasswordConfig {

    private final int minLength;

    private final int maxLength;

    public PasswordConfig(int minLength, int maxLength) {
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
