package com.norsatia.sportTeamApp.bean;

/**
 * One player's points in a loyalty program; id, name, picture and time stamp come from Bean. Points
 * are held as a string, as the server sends them.
 */
public class PlayerPointBean extends Bean
{
	private String point;

	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
}
