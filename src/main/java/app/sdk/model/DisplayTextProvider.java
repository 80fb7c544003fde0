/*
 * Abstract base whose subclasses must supply the text returned by getDisplayText.
 */
package app.sdk.model;

public abstract class DisplayTextProvider {

    public abstract String getDisplayText();
}
