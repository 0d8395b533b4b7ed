/*
 * Links the add-opponent view to OpponentModelImpl. saveOpponent forwards the form values to the
 * model with this presenter as the listener, and each listener callback is relayed to the view.
 * Both failure kinds end in the view's showMessage.
 */
package com.norsatia.sportTeamApp.opponent.presenter;

import com.norsatia.sportTeamApp.bean.OpponentBean;
import com.norsatia.sportTeamApp.opponent.contract.OpponentContract;
import com.norsatia.sportTeamApp.opponent.model.OnOpponentListListener;
import com.norsatia.sportTeamApp.opponent.model.OpponentModel;
import com.norsatia.sportTeamApp.opponent.model.OpponentModelImpl;

public class OpponentPresenter implements OpponentContract.Presenter, OnOpponentListListener {

    private OpponentContract.View mOpponentView;
    private OpponentModel mOpponentModel;

    public OpponentPresenter(OpponentContract.View teamView) {
        mOpponentView = teamView;
        mOpponentModel = new OpponentModelImpl();
    }

    @Override
    public void start() {
    }

    @Override
    public void onDestroy() {
        // After this, callbacks still in flight find a null view and do nothing. saveOpponent must
        // not be called again, because the model is gone too.
        mOpponentView = null;
        mOpponentModel = null;
    }

    @Override
    public void onFailure(String error) {
        if (mOpponentView != null) {
            mOpponentView.showMessage(error);
        }
    }

    @Override
    public void onSuccess(OpponentBean opponentBean) {
        if (mOpponentView != null) {
            mOpponentView.saveSuccess(opponentBean);
        }
    }

    @Override
    public void saveOpponent(String teamId, String name, String contactNameStr, String email, String phone) {
        mOpponentModel.saveOpponent(teamId, name, contactNameStr, email, phone, this);
    }

    @Override
    public void onFailureException(String exception) {
        if (mOpponentView != null) {
            mOpponentView.showMessage(exception);
        }
    }
}
