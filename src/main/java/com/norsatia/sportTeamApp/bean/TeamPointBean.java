/*
 * Stores a team name plus earned, goal and progress values, all as strings. The progress value is
 * kept as given and is not derived from the other two.
 */
package com.norsatia.sportTeamApp.bean;

public class TeamPointBean extends Bean 
{
	/**
	 * These fields are private, unlike the protected fields of the other beans, so a subclass can
	 * reach them only through the accessors.
	 */
	private String teamName;
	private String pointEarned;
	private String goaldPoint;
	private String progress;
	
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getPointEarned() {
		return pointEarned;
	}
	public void setPointEarned(String pointEarned) {
		this.pointEarned = pointEarned;
	}
	public String getGoaldPoint() {
		return goaldPoint;
	}
	public void setGoaldPoint(String goaldPoint) {
		this.goaldPoint = goaldPoint;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	
	
	
}
