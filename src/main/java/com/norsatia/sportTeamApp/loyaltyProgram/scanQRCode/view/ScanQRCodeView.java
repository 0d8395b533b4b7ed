/*
 * View contract for the QR scanning screen that adds nothing to MvpView.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.view;

import com.norsatia.sportTeamApp.base.view.MvpView;

public interface ScanQRCodeView extends MvpView {
}
