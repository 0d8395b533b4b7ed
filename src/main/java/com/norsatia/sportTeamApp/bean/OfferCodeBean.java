/*
 * Carries a QR code string and a second formatted form of it, with the player, user and team it
 * belongs to. Both code strings are stored as given; neither is built from the other.
 */
package com.norsatia.sportTeamApp.bean;

public class OfferCodeBean extends Bean {

    /**
     * Set separately from qrCodeStr, so the two can disagree if callers set only one.
     */
    private String formatQrCodeStr;
    private String playerName;
    private String qrCodeStr;
    private String teamId;
    private String userName;


    public String getFormatQrCodeStr() {
        return formatQrCodeStr;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getUserName() {
        return userName;
    }


    // Setters

    public void setFormatQrCodeStr(String formatQrCodeStr) {
        this.formatQrCodeStr = formatQrCodeStr;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
