/*
 * Plain holder for a default locale string and an array of permitted locale strings, with no check
 * that the default is among the permitted ones.
 */
package io.peltaren.safedriving.models;

public class PeltaRenLocale {

    private String defaultLocale;
    private String[] permittedLocales;

    /**
     * Leaves both fields null until the setters run.
     */
    public PeltaRenLocale() {

    }

    public PeltaRenLocale(String defaultLocale, String[] permittedLocales) {
        this.defaultLocale = defaultLocale;
        this.permittedLocales = permittedLocales;
    }

    public String getDefaultLocale() {
        return defaultLocale;
    }

    public String[] getPermittedLocales() {
        return permittedLocales;
    }

    public void setDefaultLocale(String defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    public void setPermittedLocales(String[] permittedLocales) {
        this.permittedLocales = permittedLocales;
    }
}
