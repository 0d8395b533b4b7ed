/*
 * Adds one string field, point, with its getter and setter, to the fields Bean supplies; it is
 * null until set.
 */
package com.norsatia.sportTeamApp.bean;

/**
 * A player with the loyalty points earned for the team; points are held as a string.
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
