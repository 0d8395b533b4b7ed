/*
 * Holds the data for a recent-photos display: a list of MediaBean items, whether to show an add
 * button, and where that button goes.
 */
package com.norsatia.sportTeamApp.util.JsonUtils;

import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.MediaBean;

import java.util.List;

public class RecentPhotosBean extends Bean {
	protected boolean showAddButton;
	protected String addButtonLocation;
	/**
	 * Declared as a raw List, so the getter hands it back as List<MediaBean> without a type check.
	 */
	List recentPhotos;

	public String getAddButtonLocation() {
		return addButtonLocation;
	}
	public List<MediaBean> getRecentPhotos() {
		return recentPhotos;
	}
	public boolean isShowAddButton() {
		return showAddButton;
	}
	public void setAddButtonLocation(String addButtonLocation) {
		this.addButtonLocation = addButtonLocation;
	}
	public void setRecentPhotos(List<MediaBean> recentPhotos) {
		this.recentPhotos = recentPhotos;
	}
	public void setShowAddButton(boolean showAddButton) {
		this.showAddButton = showAddButton;
	}
}
