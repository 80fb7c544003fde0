/*
 * Class with one constructor taking a boolean and a String, no fields.
 */
package app.sdk.model;

public class ModelP {
    public ModelP(boolean flag, String value) {

    }
}
