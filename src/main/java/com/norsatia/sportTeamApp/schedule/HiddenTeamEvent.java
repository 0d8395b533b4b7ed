/*
 * Holds one count of hidden teams, fixed when the object is created.
 */
package com.norsatia.sportTeamApp.schedule;

public class HiddenTeamEvent {
    private int hiddenTeamCount;

    public HiddenTeamEvent(int count) {
        this.hiddenTeamCount =  count;
    }

    public int getHiddenTeamCount() {
        return hiddenTeamCount;
    }
}
