/*
 * Declares the three FlipGive operations: requesting tokens for a team and name, logging consent,
 * and logging an open.
 */
package com.norsatia.sportTeamApp.FlipGive.model;

public interface FlipGiveModel {
    void generateIdentifiedToken(String team_id,String name,OnFlipGiveListener listener);
    void logFlipGiveConsent(String team_id,String consent, OnFlipGiveListener listener);
    void logFlipGiveOpen(String team_id,String consent,String source,String utms,OnFlipGiveListener listener);

}
