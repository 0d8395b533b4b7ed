/*
 * Describes one email recipient option: type holds one of the codes declared here, alongside a
 * player id and name, a tag, and total and selected contact counts, all stored as set.
 */
package com.norsatia.sportTeamApp.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmailRecipientBean extends Bean {

	/**
	 * Codes 0 to 4, each used once; type defaults to 0, so a new bean reads as EveryoneRecipient
	 * until setType is called.
	 */
	public static final int ContactRecipient = 4;
	public static final int EveryoneRecipient = 0;
	public static final int NonPlayersRecipient = 2;
	public static final int PlayerRecipient = 3;
	public static final int PlayersRecipient = 1;

	protected String playerId;
	protected String playerName;
	protected String tag;
	/**
	 * contactCount and contactsSelected are separate, and nothing keeps the selected count within
	 * the total.
	 */
	protected int contactCount;
	protected int contactsSelected;
	protected int type;

	public int getContactCount() {
		return this.contactCount;
	}

	public int getContactsSelected() {
		return this.contactsSelected;
	}

	public String getPlayerId() {
		return this.playerId;
	}

	public String getPlayerName() {
		return this.playerName;
	}

	public String getTag() {
		return this.tag;
	}

	public int getType() {
		return this.type;
	}

	public void setContactCount(int contactCount) {
		this.contactCount = contactCount;
	}

	public void setContactsSelected(int contactsSelected) {
		this.contactsSelected = contactsSelected;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Empty source-retention marker, discarded at compile time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface TYPE {

	}
}
