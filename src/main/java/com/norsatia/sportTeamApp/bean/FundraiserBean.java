/*
 * Holds one fundraiser's data as plain mutable state: association, season and team ids, status and
 * type strings, money totals and goals, dates, display links, and nested lists of player, team and
 * supporter entries. Every method is a bare getter or setter with no checks, conversion or
 * copying, so each value reads back exactly as last set and an unset field keeps its Java default.
 * Lists and nested beans are stored and returned by reference, so a caller that edits a returned
 * list also edits this bean's state.
 */
package com.norsatia.sportTeamApp.bean;

import java.util.List;

public class FundraiserBean extends Bean{
    protected String associationId;
    protected String seasonId;

    protected String model;
    protected String editUrl;
    protected String viewUrl;

    /**
     * Boxed Boolean, so it is null until setRunning is called. A caller that unboxes isRunning(),
     * for example in an if test, gets a NullPointerException rather than false, so test for null
     * first. The same holds for showLeaderBoard and canOnlySupportPlayers.
     */
    protected Boolean running;
    protected String partnerFundraiserId;

    protected String status;

    protected String fundraiserType;
    /**
     * Primitive, so an unset distance reads as 0; nothing here limits its range or fixes a unit.
     */
    protected int deliveryDistance;

    /**
     * Primitive float like the goal fields below, so an unset value reads as 0.0. Float stores
     * amounts in binary, so 0.1 is held as about 0.100000001, and nothing here rounds this total
     * or derives it from the leaderboard entries.
     */
    protected float amountRaised;

    /**
     * Goals exist at three levels (team, player, association) as separate fields; none is derived
     * from another, so each must be set on its own.
     */
    protected float teamGoal;

    protected float playerGoal;
    protected float associationGoal;

    /**
     * Dates are kept as raw strings with no parsing or validation, so callers receive whatever
     * format the source supplied. Nothing here checks that the start comes before the close or
     * draw date.
     */
    protected String startDate;
    protected String closeDate;
    protected String drawDate;
    protected String fundraiserDescription;

    protected String teamId;
    protected String type;
    /**
     * Nested player and team entries carry their own currencySymbol field, and setting this one
     * does not change theirs.
     */
    protected String currencySymbol;

    protected String teamName;
    protected Boolean showLeaderBoard;


    protected Boolean canOnlySupportPlayers;

    /**
     * The selected player and team are independent of leaderBoard and teamLeaderBoard: setting one
     * neither adds it to a list nor looks it up there. So either may be null, or may name an entry
     * that is not in the lists.
     */
    protected FundraiserPlayerBean selectedPlayer;


    protected FundraiserTeamBean selectedTeam;


    /**
     * No list field starts as an empty list, so each is null until set, and callers that iterate
     * must handle null as well as empty.
     */
    protected List<FundraiserPlayerBean> leaderBoard;
    protected List<FundraiserSupporterBean> supporters;
    protected List<FundraiserTeamBean> teamLeaderBoard;
    protected List<PlayerBean> connectedPlayers;


    public float getAmountRaised() {
        return amountRaised;
    }


    public float getAssociationGoal() {
        return associationGoal;
    }


    public String getAssociationId() {
        return associationId;
    }


    public Boolean getCanOnlySupportPlayers() {
        return canOnlySupportPlayers;
    }


    public String getCloseDate() {
        return closeDate;
    }


    public List<PlayerBean> getConnectedPlayers() {
        return connectedPlayers;
    }


    public String getCurrencySymbol() {
        return currencySymbol;
    }


    public int getDeliveryDistance() {
        return deliveryDistance;
    }


    public String getDrawDate() {
        return drawDate;
    }


    public String getEditUrl() {
        return editUrl;
    }


    public String getFundraiserDescription() {
        return fundraiserDescription;
    }


    public String getFundraiserType() {
        return fundraiserType;
    }


    public List<FundraiserPlayerBean> getLeaderBoard() {
        return leaderBoard;
    }


    public String getModel() {
        return model;
    }


    public String getPartnerFundraiserId() {
        return partnerFundraiserId;
    }


    public float getPlayerGoal() {
        return playerGoal;
    }


    public String getSeasonId() {
        return seasonId;
    }


    public FundraiserPlayerBean getSelectedPlayer() {
        return selectedPlayer;
    }


    public FundraiserTeamBean getSelectedTeam() {
        return selectedTeam;
    }


    public Boolean getShowLeaderBoard() {
        return showLeaderBoard;
    }


    public String getStartDate() {
        return startDate;
    }


    public String getStatus() {
        return status;
    }


    public List<FundraiserSupporterBean> getSupporters() {
        return supporters;
    }


    public float getTeamGoal() {
        return teamGoal;
    }


    public String getTeamId() {
        return teamId;
    }


    public List<FundraiserTeamBean> getTeamLeaderBoard() {
        return teamLeaderBoard;
    }


    public String getTeamName() {
        return teamName;
    }


    public String getType() {
        return type;
    }


    public String getViewUrl() {
        return viewUrl;
    }


    public Boolean isRunning() {
        return running;
    }


    public void setAmountRaised(float amountRaised) {
        this.amountRaised = amountRaised;
    }


    public void setAssociationGoal(float associationGoal) {
        this.associationGoal = associationGoal;
    }


    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }


    public void setCanOnlySupportPlayers(Boolean canOnlySupportPlayers) {
        this.canOnlySupportPlayers = canOnlySupportPlayers;
    }


    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }


    public void setConnectedPlayers(List<PlayerBean> connectedPlayers) {
        this.connectedPlayers = connectedPlayers;
    }


    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }


    public void setDeliveryDistance(int deliveryDistance) {
        this.deliveryDistance = deliveryDistance;
    }


    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }


    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }


    public void setFundraiserDescription(String fundraiserDescription) {
        this.fundraiserDescription = fundraiserDescription;
    }


    public void setFundraiserType(String fundraiserType) {
        this.fundraiserType = fundraiserType;
    }


    public void setLeaderBoard(List<FundraiserPlayerBean> leaderBoard) {
        this.leaderBoard = leaderBoard;
    }


    public void setModel(String model) {
        this.model = model;
    }


    public void setPartnerFundraiserId(String partnerFundraiserId) {
        this.partnerFundraiserId = partnerFundraiserId;
    }


    public void setPlayerGoal(float playerGoal) {
        this.playerGoal = playerGoal;
    }


    public void setRunning(Boolean running) {
        this.running = running;
    }


    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }


    public void setSelectedPlayer(FundraiserPlayerBean selectedPlayer) {
        this.selectedPlayer = selectedPlayer;
    }


    public void setSelectedTeam(FundraiserTeamBean selectedTeam) {
        this.selectedTeam = selectedTeam;
    }


    public void setShowLeaderBoard(Boolean showLeaderBoard) {
        this.showLeaderBoard = showLeaderBoard;
    }


    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public void setSupporters(List<FundraiserSupporterBean> supporters) {
        this.supporters = supporters;
    }


    public void setTeamGoal(float teamGoal) {
        this.teamGoal = teamGoal;
    }


    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }


    public void setTeamLeaderBoard(List<FundraiserTeamBean> teamLeaderBoard) {
        this.teamLeaderBoard = teamLeaderBoard;
    }


    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }


    public void setType(String type) {
        this.type = type;
    }


    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
