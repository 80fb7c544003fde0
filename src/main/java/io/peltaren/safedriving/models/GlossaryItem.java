/*
 * Mutable glossary entry holding a title, a description, icon and text colour ints, its
 * GlossaryItemEnumeration kind and whether its description is shown. The class declares no
 * constructor, so every field starts at its Java default (null, 0 or false) and the description
 * stays hidden until setDescriptionVisible(true) is called.
 */
package io.peltaren.safedriving.models;

import io.peltaren.safedriving.enums.GlossaryItemEnumeration;

/**
 * Class models glossary item
 */
public class GlossaryItem {
  private String title;
  private String description;
  /**
   * icon and textColor are plain ints; nothing here checks that they name a valid resource or
   * colour.
   */
  private int icon;
  private GlossaryItemEnumeration glossaryItemEnum;
  private int textColor;
  private boolean isDescriptionVisible;

  public String getDescription() {
    return description;
  }

  public GlossaryItemEnumeration getGlossaryItemEnum() {
    return glossaryItemEnum;
  }

  public int getIcon() {
    return icon;
  }

  public int getTextColor() {
    return textColor;
  }

  public String getTitle() {
    return title;
  }

  public boolean isDescriptionVisible() {
    return isDescriptionVisible;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDescriptionVisible(boolean descriptionVisible) {
    isDescriptionVisible = descriptionVisible;
  }

  public void setGlossaryItemEnum(GlossaryItemEnumeration glossaryItemEnum) {
    this.glossaryItemEnum = glossaryItemEnum;
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
