/*
 * Declares the two sides of the checklist screens. The presenter takes ids, beans and loading
 * flags from the view. The view gets back lists, a single checklist, player lists, and success or
 * failure notices.
 */
package com.norsatia.sportTeamApp.checklists.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.ChecklistTypeBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;

import java.util.HashMap;
import java.util.List;

public interface ChecklistContract {

    /**
     * Only showAllChecklists, requestPayoutSuccess and cancelPayoutSuccess must be implemented.
     * Every other callback has an empty default body, so a screen overrides just the notices it
     * reacts to.
     */
    public interface View extends BaseView {

        /**
         * Shaped like the arguments of the model's onChecklistsSuccess, where both the list and
         * the extra-data map can be null when the server has no checklists.
         */
        void showAllChecklists(List<ChecklistBean> list, HashMap<String, Object> returned_data_hashmap);

        default void showChecklistTypes(List<ChecklistTypeBean> checklistTypeBeans) {}

        default void showChecklist(ChecklistBean checklistBean, List<ChecklistTypeBean> checklistTypeBeans, List<Bean> possibleAssignees) {}

        default void showPlayers(List<PlayerBean> playerBean) {}

        default void showFailed(String msg) {}

        void requestPayoutSuccess();

        default void deleteChecklistSuccess() {}

        void cancelPayoutSuccess();

        default void playerStatusChanged() {}

        default void saveChecklistSuccess() {}

        default void showPlayerAdded() {}

        default void showPlayerDeleted() {}

        default void checklistReminderSuccess() {}
    }

    /**
     * Mirrors the model's operations without the listener argument. The read methods carry the
     * same progress-bar and cache flags the model takes.
     */
    public interface Presenter extends BasePresenter {

        void getAllChecklists(String team_id, boolean show_progressbar, boolean allow_using_cache);

        void getChecklistTypes(String team_id, boolean show_progressbar, boolean allow_using_cache);

        void requestPayout(String team_id);

        void getChecklist(String checklist_id, boolean show_progressbar, boolean allow_using_cache);

        void deleteChecklist(String checklist_id);

        void cancelPayout(String checklist_id);

        void getAllPlayers(String team_id);

        void deletePlayer(String player_id);

        void changePlayerStatus(String assignment_id);

        void createChecklist(ChecklistBean checklistBean);

        void editChecklist(ChecklistBean checklist);

        void addPlayer(ChecklistAssignmentBean checklistAssignment);

        void sendChecklistReminder(String assignment_id);
    }
}
