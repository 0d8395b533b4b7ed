/*
 * Presenter for the QR code scanning screen. It owns one ScanQRCodeModelImpl and passes loyalty
 * program requests straight to it, returning the model's Observable so the caller chooses threads
 * and subscribes.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.presenter;

import android.content.Context;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.model.ScanQRCodeModelImpl;
import com.norsatia.sportTeamApp.loyaltyProgram.scanQRCode.view.ScanQRCodeView;

import io.reactivex.Observable;

public class ScanQRCodePresenter extends MvpBasePresenter<ScanQRCodeView> {
    private ScanQRCodeModelImpl model ;
    public ScanQRCodePresenter(Context context) {
        super(context);
        // The model is built once per presenter, so every request from this presenter goes through
        // the same instance.
        model = new ScanQRCodeModelImpl();
    }

    public Observable<ScanQRCodeModelImpl.LoyaltyProgram> getLoyaltyProgram(TeamBean teamBean, boolean onlyAvailable,boolean filter) {
        return model.getLoyaltyProgram(teamBean,onlyAvailable,filter);
    }
}
