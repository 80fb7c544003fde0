/*
 * Holds one language choice as plain strings plus a selection flag, with no persistence or
 * validation; callers read and change it through its getters and setters.
 */
package io.peltaren.safedriving.models;

public class LanguageDescription {

    private String languageId;
    private String langAbbreviation;
    private String title;
    private  boolean isSelected;

    /**
     * Starts every string as empty rather than null, so callers can use them without null checks;
     * isSelected keeps the default false.
     */
    public LanguageDescription() {
        this.languageId = "";
        this.langAbbreviation = "";
        this.title = "";
    }

    /**
     * Stores the arguments as given, so a null passed here stays null.
     */
    public LanguageDescription(String languageId, String langAbbreviation, String title, boolean isSelected) {
        this.languageId = languageId;
        this.langAbbreviation = langAbbreviation;
        this.title = title;
        this.isSelected = isSelected;
    }

    public String getLangAbbreviation() {
        return langAbbreviation;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLangAbbreviation(String langAbbreviation) {
        this.langAbbreviation = langAbbreviation;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
