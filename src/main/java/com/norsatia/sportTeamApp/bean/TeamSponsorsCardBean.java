/*
 * Groups a sponsor list with two display flags. shuffleSponsors reorders that list in place; this
 * class only stores shuffleData and never reads it.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.Collections;
import java.util.List;

public class TeamSponsorsCardBean extends Bean 
{
	/**
	 * This is a package-private raw list, and the getter returns it typed as TeamSponsorBean
	 * without any check on its elements.
	 */
	List sponsors;
	protected boolean showManageButton;
	protected boolean shuffleData;
	
	public List<TeamSponsorBean> getSponsors() {
		return sponsors;
	}
	public void setSponsors(List<TeamSponsorBean> sponsors) {
		this.sponsors = sponsors;
	}
	public boolean isShowManageButton() {
		return showManageButton;
	}
	public void setShowManageButton(boolean showManageButton) {
		this.showManageButton = showManageButton;
	}
	public boolean isShuffleData() {
		return shuffleData;
	}
	public void setShuffleData(boolean shuffleData) {
		this.shuffleData = shuffleData;
	}
	
	/**
	 * Shuffles the content of sponsors.
	 *
	 * return void
	 */
	public void shuffleSponsors()
	{
		// Reorders the shared list itself. A null list throws NullPointerException, and so does
		// nothing else.
		Collections.shuffle(this.sponsors);
	}
}
