/*
 * Callback-based contract for loading a lineup for editing or viewing and saving positions and
 * lineups, each reporting through an OnLineupListener.
 */
package com.norsatia.sportTeamApp.schedule.model;

import com.norsatia.sportTeamApp.bean.LineupBean;
import com.norsatia.sportTeamApp.bean.PositionBean;

public interface LineupModel {
    void loadEditLineup(String eventId, final OnLineupListener onLineupLoaded);
    void loadViewLineup(String eventId, final OnLineupListener onLineupLoaded);

    void addPosition(PositionBean saveBean, final OnLineupListener onLineupLoaded);
    void setLineup(LineupBean lineupBean, final OnLineupListener onLineupLoaded);

}
