/*
 * Feedback category with a display name, a numeric id and a send-logs flag, all mutable; the
 * static ints hold the ids 1 to 5 of the known categories.
 */
package io.peltaren.safedriving.models;

public class FeedbackCategory {
  private String name;
  private int id;
  private boolean isSendLogs;

  /**
   * The ids are declared out of numeric order, so match categories by value rather than by
   * position.
   */
  public static int SCORE = 2;
  public static int SUGGESTIONS = 3;
  public static int OTHER = 4;
  public static int USABILITY = 1;
  public static int TECHNICAL_ISSUES = 5;

  public FeedbackCategory(String name, int id, boolean isSendLogs) {
    this.name = name;
    this.id = id;
    this.isSendLogs = isSendLogs;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public boolean isSendLogs() {
    return isSendLogs;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSendLogs(boolean sendLogs) {
    isSendLogs = sendLogs;
  }
}
