/*
 * Starts one opponent save for a team and reports the outcome through the given listener.
 */
package com.norsatia.sportTeamApp.opponent.model;

public interface OpponentModel {
    void saveOpponent(String teamId, String name, String contactNameStr, String email, String phone,
                    OnOpponentListListener listener);
}
