/*
 * Class with one constructor taking a boolean, and no fields.
 */
package app.sdk.model;

public class ModelE {
    public ModelE(boolean flag) {

    }
}
