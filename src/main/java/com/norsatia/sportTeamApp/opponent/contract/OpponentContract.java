/*
 * Pairs the add-opponent screen with its presenter. The presenter takes the team id and four form
 * strings, and answers the view with either the saved opponent or a message to show.
 */
package com.norsatia.sportTeamApp.opponent.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.OpponentBean;

public interface OpponentContract {
    interface View extends BaseView {
        void saveSuccess(OpponentBean opponentBean);

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {
        void saveOpponent(String teamId, String name, String contactNameStr, String email, String phoneStr);
    }
}
