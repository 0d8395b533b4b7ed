/*
 * Declares the fundraiser data calls that FundraiserModelImpl fulfils. Each call takes a team id
 * and returns nothing, and its outcome reaches the caller only through the supplied
 * OnFundraiserListener.
 */
package com.norsatia.sportTeamApp.fundraisers.model;

public interface FundraiserModel {
    void getAll(String team_id, boolean is_manager, boolean is_player, boolean is_observer, OnFundraiserListener fundraiserListener);
    void getMoreInfo(String team_id, OnFundraiserListener fundraiserListener);
    void getAssociationFundraiserDetails(String team_id, String fundraiser_id, boolean is_manager, boolean is_player, OnFundraiserListener fundraiserListener);
    void getPlayerFundraiserDetails(String team_id, String fundraiser_id, String player_id, boolean is_manager, boolean is_player, OnFundraiserListener fundraiserListener);
}
