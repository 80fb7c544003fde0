/*
 * Class with one constructor taking a boolean, and no fields.
 */
package app.sdk.model;

public class ModelK {
    public ModelK(boolean flag) {

    }
}
