/*
 * Records one vote: the option id, the voter's id and name, an optional full PlayerBean, and its
 * own created and modified values through overridden Bean accessors. playerId, playerName and
 * playerBean are set independently and are never checked against each other.
 */
package com.norsatia.sportTeamApp.bean;

public class PollResultBean extends Bean {

	protected int pollOptionId;
	protected int playerId;
	protected String playerName;
	protected String created6;
	protected String modified6;
	/**
	 * Null until setPlayerBean is called, and then holds the reference that was passed in.
	 */
	protected PlayerBean playerBean;
	@Override
	public String getCreated() {
		return created6;
	}
	@Override
	public String getModified() {
		return modified6;
	}
	public PlayerBean getPlayerBean() {
		return playerBean;
	}
	public int getPlayerId() {
		return playerId;
	}
	public String getPlayerName() {
		return playerName;
	}
	public int getPollOptionId() {
		return pollOptionId;
	}
	@Override
	public void setCreated(String created) {
		this.created6 = created;
	}
	@Override
	public void setModified(String modified) {
		this.modified6 = modified;
	}
	public void setPlayerBean(PlayerBean playerBean) {
		this.playerBean = playerBean;
	}
	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	public void setPollOptionId(int pollOptionId) {
		this.pollOptionId = pollOptionId;
	}
	
	
}
