/*
 * Announcement with a title and a message, added to the fields Bean provides and exposed through
 * unchecked getters and setters.
 */
package com.norsatia.sportTeamApp.bean;

public class AnnouncementBean extends Bean {
  protected String message;
  protected String title;

  public String getMessage() {
    return message;
  }

  public String getTitle() {
    return title;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
