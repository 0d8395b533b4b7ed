/*
 * Records an assignment: a predefined id, whether it is a player, and the assigned player's id and
 * name, all stored exactly as given.
 */
package com.norsatia.sportTeamApp.bean;

public class AssignmentBean extends Bean {
  /**
   * Starts false; setPlayer writes it and isPlayer reads it, so the field and its getter share one
   * name.
   */
  private boolean isPlayer;
  private String predefinedId;
  private String assignedPlayerId;
  private String assignedPlayerName;

  public String getAssignedPlayerId() {
    return assignedPlayerId;
  }

  public String getAssignedPlayerName() {
    return assignedPlayerName;
  }

  public String getPredefinedId() {
    return predefinedId;
  }

  public boolean isPlayer() {
    return isPlayer;
  }

  public void setAssignedPlayerId(String assignedPlayerId) {
    this.assignedPlayerId = assignedPlayerId;
  }

  public void setAssignedPlayerName(String assignedPlayerName) {
    this.assignedPlayerName = assignedPlayerName;
  }

  public void setPlayer(boolean player) {
    isPlayer = player;
  }

  public void setPredefinedId(String predefinedId) {
    this.predefinedId = predefinedId;
  }
}
