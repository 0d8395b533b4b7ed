/*
 * Holds a code string and its formatted form, the player and user names, a points value, an
 * inactive reason, auto-renew and breakdown flags, and the linked ProgramBean. Every value is
 * stored as given; nothing here formats, validates or computes any of them.
 */
package com.norsatia.sportTeamApp.bean;

public class QRCodeBean extends Bean {

    private String qrCodeStr;
    /**
     * Set separately from qrCodeStr, so changing one never updates the other.
     */
    private String formatQrCodeStr;
    private String playerName;
    private String userName;
    /**
     * The points value is kept as text, so callers must parse it before doing arithmetic and must
     * handle null.
     */
    private String points;
    private String inactiveReason;
    private boolean autoRenew;
    private boolean showBreakDown;
    /**
     * Stores the reference it is given; the ProgramBean is not copied, so changes to it show
     * through this bean.
     */
    private ProgramBean programBean;

    public String getFormatQrCodeStr() {
        return formatQrCodeStr;
    }

    public void setFormatQrCodeStr(String formatQrCodeStr) {
        this.formatQrCodeStr = formatQrCodeStr;
    }

    public String getInactiveReason() {
        return inactiveReason;
    }

    public void setInactiveReason(String inactiveReason) {
        this.inactiveReason = inactiveReason;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public ProgramBean getProgramBean() {
        return programBean;
    }

    public void setProgramBean(ProgramBean programBean) {
        this.programBean = programBean;
    }

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public void setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public boolean isShowBreakDown() {
        return showBreakDown;
    }

    public void setShowBreakDown(boolean showBreakDown) {
        this.showBreakDown = showBreakDown;
    }
}
