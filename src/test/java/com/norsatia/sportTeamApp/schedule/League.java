/*
 * Makes league games for the schedule tests on the shared store. On the first call it creates the
 * association, a season and an Open division. Later calls find that division again by its value.
 * Each team is entered in the league only if it has no association_teams row yet. The game is then
 * made, together with a 60-minute event of it for each team, and returned.
 */
package com.norsatia.sportTeamApp.schedule;

import com.norsatia.sportTeamApp.TestData;

import java.util.Map;

import backend.AssociationSectionApi;
import backend.EventApi;
import backend.Store;

/** A league ("City League", one season and division) whose games the schedule tests play. */
final class League {
    private League() {
    }

    /** A league game between the teams (entered in the league on first use), with each team's event of it. */
    static Map<String, Object> game(Map<String, Object> home, Map<String, Object> away, String start) {
        Store store = TestData.store();
        Map<String, Object> division = store.find("divisions", "value", "Open");
        // No league has been made in this store yet, so the whole chain is created once.
        if (division == null) {
            Map<String, Object> league = AssociationSectionApi.newAssociation(store, "City League");
            division = AssociationSectionApi.newDivision(store,
                    AssociationSectionApi.newSeason(store, league, "2024-2031", "0", "2024-01-01", "2031-12-31"), "Open", true);
        }
        // Both teams get the same check, so a team already entered by an earlier game is not
        // entered twice.
        for (Map<String, Object> team : new Map[]{home, away}) {
            if (store.find("association_teams", "team_id", team.get("id")) == null) {
                AssociationSectionApi.enter(store, team, division);
            }
        }
        Map<String, Object> game = AssociationSectionApi.newGame(store, division, home, away, start);
        // Each team gets its own event of the game, which is what the team screens open.
        EventApi.teamEventsOf(store, game, 60);
        return game;
    }
}
