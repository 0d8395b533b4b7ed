/*
 * Pairs one player with the list of that player's poll results. The list has no initial value, so
 * it is null until setPollResultBeansList is called, and the getter's element type rests on an
 * unchecked cast.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.ArrayList;

public class PollUserPlayerBean extends Bean {

	protected ArrayList pollResultBeansList;
	protected PlayerBean playerBean;

	public PlayerBean getPlayerBean() {
		return playerBean;
	}

	public ArrayList<PollResultBean> getPollResultBeansList() {
		return pollResultBeansList;
	}

	public void setPlayerBean(PlayerBean playerBean) {
		this.playerBean = playerBean;
	}

	public void setPollResultBeansList(ArrayList<PollResultBean> pollResultBeansList) {
		this.pollResultBeansList = pollResultBeansList;
	}
	
	
}
