package com.ralberia.chatsdk.event;

/**
 * Part of the small replacement for the chat SDK core: posted when a chat opened from a push
 * belongs to a team, so the app can switch to that team.
 */
public class SwitchTeamEvent {

    private final String teamId;

    public SwitchTeamEvent(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }
}
