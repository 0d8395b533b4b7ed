/*
 * Carries the QRCodeBean that SelectProgramActivity posts on the default EventBus after a program
 * is saved.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.selectProgram;

import com.norsatia.sportTeamApp.bean.QRCodeBean;

public class LoyaltyProgramEvent {
    private QRCodeBean qrCodeBean;

    public LoyaltyProgramEvent(QRCodeBean qrCodeBean) {
        this.qrCodeBean = qrCodeBean;
    }

    public QRCodeBean getQrCodeBean() {
        return qrCodeBean;
    }
}
