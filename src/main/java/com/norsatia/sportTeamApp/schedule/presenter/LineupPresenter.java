/*
 * Connects the lineup screen to LineupModelImp: each request method passes its arguments to the
 * model with this presenter as the OnLineupListener, and each callback hands the result to the
 * matching view method. onDestroy clears both references, so later view callbacks are skipped by
 * their null checks, and no request may be issued afterwards.
 */
package com.norsatia.sportTeamApp.schedule.presenter;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.PositionBean;
import com.norsatia.sportTeamApp.schedule.contract.LineupContract;
import com.norsatia.sportTeamApp.schedule.model.LineupModel;
import com.norsatia.sportTeamApp.schedule.model.LineupModelImp;
import com.norsatia.sportTeamApp.schedule.model.OnLineupListener;

/**
 * Acting as its own listener means the model's replies come back to this object, which routes edit
 * loads, view loads, saves and added positions to separate view calls.
 */
public class LineupPresenter implements LineupContract.Presenter, OnLineupListener {

    private LineupModel mLineupModel;
    private LineupContract.View mLineupView;

    public LineupPresenter(LineupContract.View mLineupView) {
        this.mLineupView = mLineupView;
        mLineupModel = new LineupModelImp();
    }


    @Override
    public void loadEditLineup(String eventId) {
        mLineupModel.loadEditLineup(eventId, this);
        Log.i("eventId: ", eventId);
    }

    @Override
    public void setLineup(LineupBean lineup) {
        mLineupModel.setLineup(lineup, this);
    }

    @Override
    public void loadViewLineup(String eventId) {
        Log.i("eventId: ", eventId);
        mLineupModel.loadViewLineup(eventId, this);
    }

    @Override
    public void start() {

    }

    @Override
    public void addPosition(PositionBean position) {
        mLineupModel.addPosition(position, this);
    }

    @Override
    public void onDestroy() {
        mLineupModel = null;
        mLineupView = null;
    }

    @Override
    public void onFailure(String result) {
        if (null != mLineupView)
            mLineupView.showMessage(result);
    }

    @Override
    public void onGetEditSuccess(LineupBean lineup) {
        // Null-checked, since a load may finish after onDestroy has cleared the view; the
        // same applies to onGetViewSuccess and the positionAdded call below.
        if (null != mLineupView)
            mLineupView.showEditLineup(lineup);
    }

    @Override
    public void onGetViewSuccess(LineupBean lineup) {
        if (null != mLineupView)
            mLineupView.showViewLineup(lineup);
    }

    @Override
    public void onSuccess() {
        // A successful save is reported to the view as lineupSet; no reply content is passed
        // along.
        if (null != mLineupView)
            mLineupView.lineupSet();
    }

    @Override
    public void onFailureException(String message) {

    }

    @Override
    public void onSuccess(PositionBean position) {
        if (null != mLineupView)
            mLineupView.positionAdded(position);
    }
}
