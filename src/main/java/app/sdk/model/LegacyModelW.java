/*
 * Empty deprecated class with no fields, methods or declared constructor.
 */
package app.sdk.model;

@Deprecated
public class LegacyModelW {
}
