/*
 * Defines the presenter and view interfaces for lineup screens. The Presenter loads a lineup by
 * event id for viewing or for editing, adds a PositionBean and saves a LineupBean. The View
 * receives the loaded LineupBean, the added position, a done signal or a message string.
 */
package com.norsatia.sportTeamApp.schedule.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.PositionBean;

public interface LineupContract {

    interface Presenter extends BasePresenter {

        void loadViewLineup(String eventId);

        void loadEditLineup(String eventId);

        void addPosition(PositionBean mPosition);

        void setLineup(LineupBean mLineup);
    }

    interface View extends BaseView {
        void showViewLineup(LineupBean result);

        void showEditLineup(LineupBean result);

        void positionAdded(PositionBean newPosition);

        void lineupSet();

        void showMessage(String message);
    }
}
