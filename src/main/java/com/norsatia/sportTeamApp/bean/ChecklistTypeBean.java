/*
 * Extends Bean with a single type string, stored and returned unchanged.
 */
package com.norsatia.sportTeamApp.bean;

public class ChecklistTypeBean extends Bean {

	protected String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
