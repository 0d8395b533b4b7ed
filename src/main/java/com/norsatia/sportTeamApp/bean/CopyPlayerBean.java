/*
 * Final bean pairing a type code, TEAM or PLAYER, with a contact count; the static getters return
 * the same constants.
 */
package com.norsatia.sportTeamApp.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CopyPlayerBean extends Bean {

	public static final int TEAM = 0;
	public static final int PLAYER = 1;

	/**
	 * Defaults to 0, which equals TEAM, so an instance never given a type reads as TEAM.
	 */
	private int type;
	private int contactCount;

	public static int getPLAYER() {
		return PLAYER;
	}

	public static int getTEAM() {
		return TEAM;
	}

	public int getContactCount() {
		return contactCount;
	}

	public int getType() {
		return type;
	}

	public void setContactCount(int contactCount) {
		this.contactCount = contactCount;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface TYPE {
	}
}
