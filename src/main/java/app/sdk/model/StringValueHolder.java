/*
 * Holds one String set at construction, read back through getValue.
 */
package app.sdk.model;

public class StringValueHolder {

    private String value;

    public StringValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
