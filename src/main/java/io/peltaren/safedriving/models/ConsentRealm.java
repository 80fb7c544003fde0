/*
 * Realm-persisted consent keyed by its name, recording whether it is mandatory, whether it was
 * accepted, when it was answered, its version and its display order. Its per-language texts are
 * held as a list of ConsentLabelRealm objects.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class ConsentRealm extends RealmObject {

  private boolean accepted;
  private boolean mandatory;
  private int order;
  /**
   * As primary key, each consent name maps to a single stored row; saving another object with the
   * same name conflicts unless written with an update.
   */
  @PrimaryKey
  private String name;
  /**
   * The response time is kept as an unparsed string.
   */
  private String respondedAt;
  private String version;

  public RealmList<ConsentLabelRealm> getConsentLabels() {
    return consentLabels;
  }

  public void setConsentLabels(RealmList<ConsentLabelRealm> consentLabels) {
    this.consentLabels = consentLabels;
  }

  private RealmList<ConsentLabelRealm> consentLabels;

  /**
   * Starts with an empty list so getConsentLabels on a newly created object returns a list rather
   * than null.
   */
  public ConsentRealm() {
    consentLabels = new RealmList<>();
  }

  public boolean isAccepted() {
    return accepted;
  }

  public void setAccepted(boolean accepted) {
    this.accepted = accepted;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  public void setMandatory(boolean mandatory) {
    this.mandatory = mandatory;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getRespondedAt() {
    return respondedAt;
  }

  public void setRespondedAt(String respondedAt) {
    this.respondedAt = respondedAt;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
}
