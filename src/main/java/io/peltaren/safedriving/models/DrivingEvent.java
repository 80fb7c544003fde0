/*
 * Plain in-memory model of one driving event: type, image resource, description, score, duration,
 * average and percentage figures, aggressiveness, harsh acceleration and braking counts and an
 * optional special message. The constructor fixes type, image and description; everything else
 * arrives through setters, where setAvg and setPercentage ignore null so an earlier value
 * survives.
 */
package io.peltaren.safedriving.models;

/**
 * Class models a driving event.
 */
public class DrivingEvent {

  private String description;
  private int drivingEventType;
  private int imageResource;
  private Long duration;
  /**
   * score and the harsh counts are primitives and read 0 until set, while duration, percentage,
   * avg and aggressiveness are boxed and read null.
   */
  private int score;
  private Integer percentage;
  private Integer avg;
  private Integer aggressiveness;
  private String msg;
  private int numberOfHarshAccelerations;
  private int numberOfHarshBrakings;
  private String specialMessage;
  private boolean isSpecialMessageGood;

  public DrivingEvent(int eventType, int imageResource, String description) {
    this.drivingEventType = eventType;
    this.imageResource = imageResource;
    this.description = description;
  }

  public Integer getAggressiveness() {
    return aggressiveness;
  }

  public Integer getAvg() {
    return avg;
  }

  public String getDescription() {
    return description;
  }

  public int getDrivingEventType() {
    return drivingEventType;
  }

  public Long getDuration() {
    return duration;
  }

  public int getImageResource() {
    return imageResource;
  }

  public String getMsg() {
    return msg;
  }

  public int getNumberOfHarshAccelerations() {
    return numberOfHarshAccelerations;
  }

  public int getNumberOfHarshBrakings() {
    return numberOfHarshBrakings;
  }

  public Integer getPercentage() {
    return percentage;
  }

  public int getScore() {
    return score;
  }

  public String getSpecialMessage() {
    return specialMessage;
  }

  public boolean isSpecialMessageGood() {
    return isSpecialMessageGood;
  }

  /**
   * Takes a primitive, so aggressiveness can be set but never cleared back to null through this
   * method.
   */
  public void setAggressiveness(int aggressiveness) {
    this.aggressiveness = aggressiveness;
  }

  /**
   * A null argument is ignored: after setAvg(70) then setAvg(null), getAvg still returns 70, so
   * this setter cannot clear the value.
   */
  public void setAvg(Integer avg) {
    if (null != avg) {
      this.avg = avg;
    }
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDrivingEventType(int drivingEventType) {
    this.drivingEventType = drivingEventType;
  }

  public void setDuration(Long duration) {
    this.duration = duration;
  }

  public void setImageResource(int imageResource) {
    this.imageResource = imageResource;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setNumberOfHarshAccelerations(int numberOfHarshAccelerations) {
    this.numberOfHarshAccelerations = numberOfHarshAccelerations;
  }

  public void setNumberOfHarshBrakings(int numberOfHarshBrakings) {
    this.numberOfHarshBrakings = numberOfHarshBrakings;
  }

  /**
   * Same null rule as setAvg: a null percentage leaves the stored one in place.
   */
  public void setPercentage(Integer percentage) {
    if (null != percentage) {
      this.percentage = percentage;
    }
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setSpecialMessage(String specialMessage) {
    this.specialMessage = specialMessage;
  }

  /**
   * The field keeps its is-prefix, while the accessors are isSpecialMessageGood and
   * setSpecialMessageGood.
   */
  public void setSpecialMessageGood(boolean specialMessageGood) {
    isSpecialMessageGood = specialMessageGood;
  }
}
