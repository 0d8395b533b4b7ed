/*
 * Holds one position entry: its abbreviation, description and status, and the ids of the team and
 * sport it belongs to. All of these are strings, read and written through plain accessors with no
 * checks.
 */
package com.norsatia.sportTeamApp.bean;

public class PositionBean extends Bean{
	/**
	 * The ids are strings here, unlike the int ids in the poll beans, and they read null when
	 * unset.
	 */
	protected String teamId;
	protected String abreviation;
	protected String status;
	protected String positionDescription;
	protected String sportId;
	
	public String getAbreviation() {
		return abreviation;
	}
	public String getPositionDescription() {
		return positionDescription;
	}
	public String getSportId() {
		return sportId;
	}

	public String getStatus() {
		return status;
	}
	public String getTeamId() {
		return teamId;
	}
	public void setAbreviation(String abreviation) {
		this.abreviation = abreviation;
	}
	public void setPositionDescription(String positionDescription) {
		this.positionDescription = positionDescription;
	}
	public void setSportId(String sportId) {
		this.sportId = sportId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	
	
}
