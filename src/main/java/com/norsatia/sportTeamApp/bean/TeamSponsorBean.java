/*
 * Describes one sponsor: its team and association ids, a website URL and a thumbnail URL, each
 * stored and returned as given.
 */
package com.norsatia.sportTeamApp.bean;

/**
 * Team and association ids are strings here, unlike the int team id in RalmeVoBean.
 */
public class TeamSponsorBean extends Bean 
{
	protected String teamId;
	protected String associationId;
	/**
	 * Neither URL is normalised here, so a value without a scheme stays that way.
	 */
	protected String websiteUrl;
	protected String thumbUrl;
	
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public String getAssociationId() {
		return associationId;
	}
	public void setAssociationId(String associationId) {
		this.associationId = associationId;
	}
	public String getWebsiteUrl() {
		return websiteUrl;
	}
	public void setWebsiteUrl(String websiteUrl) {
		this.websiteUrl = websiteUrl;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
