/*
 * Connects a checklist screen to ChecklistModelImpl in both directions. Each request method passes
 * its arguments straight to the model, along with this presenter as the OnChecklistListener.
 * Results then come back asynchronously through the on… callbacks, and each callback calls one
 * matching view method. The view reference is the only state the two directions share: onDestroy
 * clears it, and every callback checks it for null, so results that arrive after teardown are
 * dropped.
 */
package com.norsatia.sportTeamApp.checklists.presenter;

import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.ChecklistAssignmentBean;
import com.norsatia.sportTeamApp.bean.ChecklistBean;
import com.norsatia.sportTeamApp.bean.ChecklistTypeBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.checklists.contract.ChecklistContract;
import com.norsatia.sportTeamApp.checklists.model.ChecklistModel;
import com.norsatia.sportTeamApp.checklists.model.ChecklistModelImpl;
import com.norsatia.sportTeamApp.checklists.model.OnChecklistListener;

import java.util.HashMap;
import java.util.List;

public class ChecklistPresenter implements ChecklistContract.Presenter, OnChecklistListener {
    /**
     * Set by the constructor and cleared in onDestroy, so it can be null whenever a callback
     * fires.
     */
    private ChecklistContract.View mChecklistView;
    /**
     * Owned by this presenter: it is created in the constructor rather than passed in, and
     * released in onDestroy.
     */
    private ChecklistModel mChecklistModel;

    public ChecklistPresenter(ChecklistContract.View view) {
        this.mChecklistView = view;
        mChecklistModel = new ChecklistModelImpl();
    }

    @Override
    public void getAllChecklists(String teamId, boolean useCache, boolean contentAsMd5) {
        // Both flags pass through unchanged; the list comes back through onChecklistsSuccess
        // together with the md5 map.
        mChecklistModel.getAllChecklists(teamId, useCache, contentAsMd5, this);
    }

    @Override
    public void getChecklist(String checklistId, boolean useCache, boolean contentAsMd5) {
        // Answered by onChecklistSuccess, which delivers the checklist together with the checklist
        // types and team players in a single call.
        mChecklistModel.getChecklist(checklistId, useCache, contentAsMd5, this);
    }

    @Override
    public void getChecklistTypes(String teamId, boolean useCache, boolean contentAsMd5) {
        mChecklistModel.getChecklistTypes(teamId, useCache, contentAsMd5, this);
    }

    @Override
    public void getAllPlayers(String teamId) {
        mChecklistModel.getAllPlayers(teamId, this);
    }

    @Override
    public void createChecklist(ChecklistBean checklistBean) {
        mChecklistModel.createChecklist(checklistBean, this);
    }

    @Override
    public void editChecklist(ChecklistBean checklistBean) {
        mChecklistModel.editChecklist(checklistBean, this);
    }

    @Override
    public void deleteChecklist(String checklistId) {
        mChecklistModel.deleteChecklist(checklistId, this);
    }

    @Override
    public void addPlayer(ChecklistAssignmentBean checklistAssignmentBean) { mChecklistModel.addPlayer(checklistAssignmentBean, this); }

    @Override
    public void deletePlayer(String playerId) {
        mChecklistModel.deletePlayer(playerId, this);
    }

    @Override
    public void sendChecklistReminder(String checklistId) {
        mChecklistModel.sendChecklistReminder(checklistId, this);
    }

    @Override
    public void changePlayerStatus(String checklistAssignmentId) {
        // Only the assignment id is sent and no target status, so the model decides what the new
        // status is.
        mChecklistModel.changePlayerStatus(checklistAssignmentId, this);
    }

    @Override
    public void requestPayout(String checklistAssignmentId) {
        mChecklistModel.requestPayout(checklistAssignmentId, this);
    }

    @Override
    public void cancelPayout(String checklistAssignmentId) {
        mChecklistModel.cancelPayout(checklistAssignmentId, this);
    }

    /**
     * Left empty; nothing is loaded when the view starts.
     */
    @Override
    public void start() {

    }

    @Override
    public void onChecklistSuccess(ChecklistBean checklist, List<ChecklistTypeBean> listChecklistTypes, List<Bean> teamPlayers) {
        if (mChecklistView != null) {
            mChecklistView.showChecklist(checklist, listChecklistTypes, teamPlayers);
        }
    }

    @Override
    public void onAllPlayersSuccess(List<PlayerBean> listAllPlayers) {
        if (mChecklistView != null) {
            mChecklistView.showPlayers(listAllPlayers);
        }
    }

    @Override
    public void onChecklistsSuccess(List<ChecklistBean> listChecklists, HashMap<String, Object> checklistMd5Map) {
        if (mChecklistView != null) {
            mChecklistView.showAllChecklists(listChecklists, checklistMd5Map);
        }
    }

    @Override
    public void onChecklistTypesSuccess(List<ChecklistTypeBean> listChecklistTypes) {
        if (mChecklistView != null) {
            mChecklistView.showChecklistTypes(listChecklistTypes);
        }
    }

    @Override
    public void onSaveSuccess() {
        if (mChecklistView != null) {
            mChecklistView.saveChecklistSuccess();
        }
    }

    @Override
    public void onDeleteChecklistSuccess() {
        if (mChecklistView != null) {
            mChecklistView.deleteChecklistSuccess();
        }
    }

    @Override
    public void onPlayerDeleteSuccess() {
        if (mChecklistView != null) {
            mChecklistView.showPlayerDeleted();
        }
    }

    @Override
    public void onPlayerAddSuccess() {
        if (mChecklistView != null) {
            mChecklistView.showPlayerAdded();
        }
    }

    @Override
    public void onChecklistReminderSuccess() {
        if (mChecklistView != null) {
            mChecklistView.checklistReminderSuccess();
        }
    }

    @Override
    public void onPlayerStatusChangeSuccess() {
        if (mChecklistView != null) {
            mChecklistView.playerStatusChanged();
        }
    }

    @Override
    public void onRequestPayoutSuccess() {
        if (mChecklistView != null) {
            mChecklistView.requestPayoutSuccess();
        }
    }

    @Override
    public void onCancelPayoutSuccess() {
        if (mChecklistView != null) {
            mChecklistView.cancelPayoutSuccess();
        }
    }

    @Override
    public void onFailure(String msg) {
        if (mChecklistView != null) {
            mChecklistView.showFailed(msg);
        }
    }

    /**
     * Both failure callbacks end in showFailed, so the view cannot tell a plain failure from an
     * exception.
     */
    @Override
    public void onFailureException(String msg) {
        if (mChecklistView != null) {
            mChecklistView.showFailed(msg);
        }
    }

    @Override
    public void onDestroy() {
        // After this, pending model callbacks reach no view. No new requests may be issued,
        // because the model reference is gone too.
        mChecklistView = null;
        mChecklistModel = null;
    }
}
