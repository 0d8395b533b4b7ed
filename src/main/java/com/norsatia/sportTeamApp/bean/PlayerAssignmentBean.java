package com.norsatia.sportTeamApp.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlayerAssignmentBean extends Bean {
	protected String playerName;
	protected String playerId;
	/**
	 * Expected to hold EveryoneRecipient or PlayerRecipient, though nothing here enforces it.
	 */
	protected int type;
	protected int playerCount;
	protected int playersSelected;
	/**
	 * Values for type, checked at compile time through the TYPE annotation below.
	 */
	public static final int EveryoneRecipient = 0;
	public static final int PlayerRecipient = 1;
	/**
	 * SOURCE retention means the annotation only guides lint and is dropped at compile time;
	 * setType still accepts any int.
	 */
	@Retention(RetentionPolicy.SOURCE)
    @IntDef({EveryoneRecipient, PlayerRecipient})
    public @interface TYPE {
    }

	/**
	 * @return the playerCount
	 */
	public int getPlayerCount() {
		return playerCount;
	}
	/**
	 * @return the playerId
	 */
	public String getPlayerId() {
		return playerId;
	}
	/**
	 * @return the playerName
	 */
	public String getPlayerName() {
		return playerName;
	}
	/**
	 * @return the playersSelected
	 */
	public int getPlayersSelected() {
		return playersSelected;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param playerCount the playerCount to set
	 */
	public void setPlayerCount(int playerCount) {
		this.playerCount = playerCount;
	}
	/**
	 * @param playerId the playerId to set
	 */
	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}
	/**
	 * @param playerName the playerName to set
	 */
	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}
	/**
	 * @param playersSelected the playersSelected to set
	 */
	public void setPlayersSelected(int playersSelected) {
		this.playersSelected = playersSelected;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

}
