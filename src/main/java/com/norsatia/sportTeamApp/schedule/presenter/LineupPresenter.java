package com.norsatia.sportTeamApp.schedule.presenter;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.PositionBean;
import com.norsatia.sportTeamApp.schedule.contract.LineupContract;
import com.norsatia.sportTeamApp.schedule.model.LineupModel;
import com.norsatia.sportTeamApp.schedule.model.LineupModelImp;
import com.norsatia.sportTeamApp.schedule.model.OnLineupListener;

/**
 * Presenter for lineup screens; it is its own OnLineupListener.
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

    /**
     * Once this runs, any further request throws NullPointerException because mLineupModel is
     * null.
     */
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
        // Not null-checked, so a load finishing after onDestroy throws NullPointerException; the
        // same applies to onGetViewSuccess and the positionAdded call below.
        mLineupView.showEditLineup(lineup);
    }

    @Override
    public void onGetViewSuccess(LineupBean lineup) {
        mLineupView.showViewLineup(lineup);
    }

    @Override
    public void onSuccess() {
        if (null != mLineupView)
            mLineupView.lineupSet();
    }

    /**
     * Parse failures are dropped without telling the view.
     */
    @Override
    public void onFailureException(String message) {

    }

    @Override
    public void onSuccess(PositionBean position) {
        mLineupView.positionAdded(position);
    }
}
