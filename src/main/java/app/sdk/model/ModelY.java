/*
 * Final empty class, so it cannot be subclassed, with no members.
 */
package app.sdk.model;

public final class ModelY {
}
