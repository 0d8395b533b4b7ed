/*
 * Holds a store URL and a settings flag. The URL is stored exactly as given, unlike
 * RalmeVoBean.setVideoUrl, which adds a scheme.
 */
package com.norsatia.sportTeamApp.bean;

public class TeamGearBean extends Bean 
{
	protected String storeUrl;
	protected boolean showSettings;
	
	public String getStoreUrl() {
		return storeUrl;
	}
	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}
	public boolean isShowSettings() {
		return showSettings;
	}
	public void setShowSettings(boolean showSettings) {
		this.showSettings = showSettings;
	}
}
