/*
 * Immutable holder for one GameDayBean, set once in the constructor and read back through its
 * getter.
 */
package com.norsatia.sportTeamApp.event;

import com.norsatia.sportTeamApp.bean.GameDayBean;

public class GameDayEvent {

    private final GameDayBean mGameDayBean;

    public GameDayEvent(GameDayBean mGameDayBean) {
        this.mGameDayBean = mGameDayBean;
    }

    public GameDayBean getGameDayBean() {
        return mGameDayBean;
    }
}
