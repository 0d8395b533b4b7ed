/*
 * Callback contract for lineup requests; it has no defaults, so an implementer must define all six
 * outcomes, including both failure kinds.
 */
package com.norsatia.sportTeamApp.schedule.model;

import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.PositionBean;

public interface OnLineupListener {


    void onGetEditSuccess(LineupBean lineup);

    void onFailure(String result);

    void onGetViewSuccess(LineupBean lineup);

    void onSuccess();

    void onSuccess(PositionBean position);

    void onFailureException(String message);
}
