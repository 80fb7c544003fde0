/*
 * Class with one constructor taking a boxed Boolean, and no fields.
 */
package app.sdk.model;

public class ModelS {

    public ModelS(Boolean flag) {

    }
}
