/*
 * Realm-persisted text for one consent in one language: description, title and link, each a
 * nullable string set through plain accessors. ConsentRealm keeps a list of these, so one consent
 * can carry a label for each language.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;

@SuppressWarnings("unused")
public class ConsentLabelRealm extends RealmObject {
  
  private String description;
  private String language;
  private String link;
  private String title;

  public ConsentLabelRealm() {
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
