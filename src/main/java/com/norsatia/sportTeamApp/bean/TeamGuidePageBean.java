/*
 * Holds the title and body text of one guide page, both stored and returned unchanged.
 */
package com.norsatia.sportTeamApp.bean;

public class TeamGuidePageBean extends Bean 
{
	protected String title;
	protected String body;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
}
