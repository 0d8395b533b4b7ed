/*
 * Carries a team id and a current tab name; both can be replaced after construction through
 * setters, so holders may see different values over time.
 */
package com.ralberia.chatsdk.event;

public class ChatClosedEvent {

    private String teamId;

    private String currentTab;

    public ChatClosedEvent(String teamId, String currentTab) {
        this.teamId = teamId;
        this.currentTab = currentTab;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
