/*
 * Static helpers that take a NewChatView and update its player list, selected players, season
 * contacts and wait dialog; each method body is empty, so a call returns without touching the
 * view.
 */
package com.norsatia.sportTeamApp.chat.newchat.view;

import java.util.HashMap;
import java.util.List;

public abstract class NewChatViewUpdates {

	public static void clearPlayerList(NewChatView view) {
	}

	public static void showWaitDialog(NewChatView view) {
	}

	public static void showPlayers(NewChatView view, List players) {
	}

	public static void hideWaitDialog(NewChatView view) {
	}

	public static void showSeasonContacts(NewChatView view , List seasons, HashMap memberMapBySeason, HashMap teamMapBySeason){
	}

	public static void showSelectedPlayers(NewChatView view, List players) {
	}

	public static void updatePlayerAt(NewChatView view, int position) {
	}

}
