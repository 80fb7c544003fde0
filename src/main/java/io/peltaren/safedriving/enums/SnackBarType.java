/*
 * Snack bar categories declared in lowercase: message, info or error.
 */
package io.peltaren.safedriving.enums;

public enum SnackBarType {
    message,
    info,
    error
}
