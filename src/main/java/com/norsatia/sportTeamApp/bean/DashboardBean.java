/*
 * Groups the data for a dashboard: connected players, cards as string-keyed maps, quicklinks as
 * both objects and keys, and a user reference.
 */
package com.norsatia.sportTeamApp.bean;

import com.norsatia.sportTeamApp.dashboard.model.Quicklink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DashboardBean extends Bean {

    /**
     * Each list starts empty, so getters return a non-null list until a setter passes null.
     * Getters hand out the live list, so adding to it changes the bean, and setters replace the
     * reference rather than copy it.
     */
    private List<PlayerBean> connectedPlayers = new ArrayList<>();
    /**
     * Card values are typed Object, so readers must cast each entry.
     */
    private List<HashMap<String, Object>> dashboardCards = new ArrayList<>();
    private List<Quicklink> quicklinkDicts = new ArrayList<>();
    private List<String> quicklinkKeys = new ArrayList<>();
    private UserBean userBean;

    public List<PlayerBean> getConnectedPlayers() {
        return this.connectedPlayers;
    }

    public List<HashMap<String, Object>> getDashboardCards() {
        return this.dashboardCards;
    }

    public List<Quicklink> getQuicklinkDicts() {
        return this.quicklinkDicts;
    }

    public List<String> getQuicklinkKeys() {
        return this.quicklinkKeys;
    }

    public void setConnectedPlayers(List<PlayerBean> connectedPlayers) {
        this.connectedPlayers = connectedPlayers;
    }

    public void setDashboardCards(List<HashMap<String, Object>> dashboardCards) {
        this.dashboardCards = dashboardCards;
    }

    public void setQuicklinkDicts(List<Quicklink> quicklinkDicts) {
        this.quicklinkDicts = quicklinkDicts;
    }

    public void setQuicklinkKeys(List<String> quicklinkKeys) {
        this.quicklinkKeys = quicklinkKeys;
    }
}
