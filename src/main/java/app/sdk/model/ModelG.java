/*
 * Empty class with no fields, methods or declared constructor.
 */
package app.sdk.model;

public class ModelG {
}
