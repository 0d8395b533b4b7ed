/*
 * Presenter for the program-selection screen. It creates its own model and returns that model's
 * Observables unchanged, so subscribing, threading and error handling are left to the caller.
 */
package com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.presenter;

import android.content.Context;

import com.norsatia.sportTeamApp.base.presenter.impl.MvpBasePresenter;
import com.norsatia.sportTeamApp.bean.ProgramBean;
import com.norsatia.sportTeamApp.bean.QRCodeBean;
import com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.model.SelectProgramModelImpl;
import com.norsatia.sportTeamApp.loyaltyProgram.selectProgram.view.SelectProgramView;

import io.reactivex.Observable;

import java.util.List;

public class SelectProgramPresenter extends MvpBasePresenter<SelectProgramView> {

    private SelectProgramModelImpl model;

    public SelectProgramPresenter(Context context) {
        super(context);
        // Each presenter gets its own model instance.
        model = new SelectProgramModelImpl();
    }

    /**
     * Returns a cold Observable, and no request is sent until the caller subscribes.
     */
    public Observable<List<ProgramBean>> getPrograms(String teamId, boolean isShowError, boolean isHasCache) {
        return model.getPrograms(teamId, isShowError, isHasCache);
    }

    public Observable<QRCodeBean> setProgram(String teamId, String programId, String oldLoyaytyProgramTeamId, String playerBreakdown, String autoRenew) {
        return model.setProgram(teamId, programId, oldLoyaytyProgramTeamId, playerBreakdown, autoRenew);
    }
}
