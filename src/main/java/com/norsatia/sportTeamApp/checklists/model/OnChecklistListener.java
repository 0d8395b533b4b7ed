/*
 * Receives every outcome of the checklist model: one success callback per operation, onFailure for
 * messages from the server, and onFailureException for replies that could not be parsed.
 */
package com.norsatia.sportTeamApp.checklists.model;

import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.ChecklistTypeBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;

import java.util.HashMap;
import java.util.List;

public interface OnChecklistListener {

    /**
     * Both arguments can be null when the server reports no checklists.
     */
    void onChecklistsSuccess(List<ChecklistBean> checklistBeanList, HashMap<String, Object> returned_data_hashmap);

    /**
     * All three arguments can be null in the same no-data case.
     */
    void onChecklistSuccess(com.norsatia.sportTeamApp.bean.ChecklistBean checklistBean, List<ChecklistTypeBean> checklistTypeBeanList, List<Bean> availablePlayerBeans);

    /**
     * On success the list starts with a synthetic "everyone" entry.
     */
    void onAllPlayersSuccess(List<PlayerBean> playerBeans);

    void onChecklistTypesSuccess(List<ChecklistTypeBean> checklistTypeBeanList);

    void onFailure(String returned_Message);

    void onRequestPayoutSuccess();

    void onDeleteChecklistSuccess();

    void onFailureException(String returned_Message);

    void onPlayerAddSuccess();

    void onCancelPayoutSuccess();

    void onPlayerDeleteSuccess();

    void onPlayerStatusChangeSuccess();

    void onSaveSuccess();

    void onChecklistReminderSuccess();

}
