/*
 * Declares the asynchronous checklist operations the presenter relies on. Each takes ids or beans
 * plus an OnChecklistListener and returns nothing, so results and errors arrive only through that
 * listener's callbacks.
 */
package com.norsatia.sportTeamApp.checklists.model;

import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;

public interface ChecklistModel {
    // Public Methods
    void getAllChecklists(String team_id, boolean show_progressbar, boolean allow_using_cache, OnChecklistListener onChecklistListener);

    /**
     * Loads one checklist by id, together with its type choices and the players that could be
     * assigned.
     */
    void getChecklist(String checklist_id, boolean show_progressbar, boolean allow_using_cache, OnChecklistListener onChecklistListener);

    void getChecklistTypes(String team_id, boolean show_progressbar, boolean allow_using_cache, OnChecklistListener onChecklistListener);

    void requestPayout(String team_id, OnChecklistListener onChecklistListener);

    void deleteChecklist(String checklist_id, OnChecklistListener onChecklistListener);

    /**
     * deletePlayer, changePlayerStatus and sendChecklistReminder all take an assignment id, not a
     * player id.
     */
    void deletePlayer(String assignement_id, OnChecklistListener onChecklistListener);

    void changePlayerStatus(String assignement_id, OnChecklistListener onChecklistListener);

    void createChecklist(ChecklistBean checklistBean, OnChecklistListener onChecklistListener);

    void editChecklist(ChecklistBean checklistBean, OnChecklistListener onChecklistListener);

    void addPlayer(ChecklistAssignmentBean checklistAssignment, OnChecklistListener onChecklistListener);

    void sendChecklistReminder(String assignement_id, OnChecklistListener onChecklistListener);

    /**
     * Takes a team id, as requestPayout does.
     */
    void cancelPayout(String team_id, OnChecklistListener onChecklistListener);

    void getAllPlayers(String team_id, OnChecklistListener onChecklistListener);
}
