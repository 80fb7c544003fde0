/*
 * Compare categories; the constant names are lower case, so valueOf needs those exact strings.
 */
package compare.model;

public enum CompareType {
    you,
    average,
    best
}
