package com.norsatia.sportTeamApp.team.presenter;

import com.norsatia.sportTeamApp.bean.Bean;
import com.norsatia.sportTeamApp.bean.EventWaiverBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.bean.TeamBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.team.contract.TeamContract;
import com.norsatia.sportTeamApp.team.model.OnTeamListListener;
import com.norsatia.sportTeamApp.team.model.TeamListDispatcher;
import com.norsatia.sportTeamApp.team.model.TeamModel;
import com.norsatia.sportTeamApp.team.model.TeamModelImpl;
import com.norsatia.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for the team edit, team settings and event waiver screens. It passes itself to every
 * model call as the listener, so the model's results come back through the OnTeamListListener
 * methods below and are handed on to the view.
 */
public class TeamPresenter implements TeamContract.Presenter, OnTeamListListener {

    private TeamContract.View mTeamView;

    private TeamModel mTeamModel;

    public TeamPresenter(TeamContract.View teamView) {
        mTeamView = teamView;
        mTeamModel = new TeamModelImpl();
    }

    @Override
    public void start() {

    }

    /**
     * The first argument tells the model whether the team is created (true) or edited; the last
     * one is the sponsor code sent with the team.
     */
    @Override
    public void saveTeam(boolean isCreate, TeamBean teamBean, String sponsorCode) {
        mTeamModel.saveTeam(isCreate, teamBean, sponsorCode, this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time.
     */
    @Override
    public boolean checkForm(TeamBean teamBean) {
        String message = null;
        if (StringUtil.isEmpty(teamBean.getName())) {
            message = Constants.TEAM_NAME_CHECK_TIP;
        } else if (StringUtil.isEmpty(teamBean.getSport())) {
            message = Constants.SPORT_CHECK_TIP;
        } else if (StringUtil.isEmpty(teamBean.getCountry())) {
            message = Constants.COUNTRY_CHECK_TIP;
        } else if (StringUtil.isEmpty(teamBean.getState())) {
            message = Constants.STATE_CHECK_TIP;
        } else if (StringUtil.isEmpty(teamBean.getCity())) {
            message = Constants.CITY_CHECK_TIP;
        } else if (StringUtil.isEmpty(teamBean.getTimeZone())) {
            message = Constants.TIMEZONE_CHECK_TIP;
        } else if (StringUtil.isEmpty(teamBean.getTeamType())) {
            message = Constants.TEAM_TYPE_CHECK_TIP;
        }

        if (message != null) {
            if (mTeamView != null)
                mTeamView.showMessage(message);
            return false;
        }
        return true;
    }

    /**
     * The model reads the cropped team icon from the image cache by the team id.
     */
    @Override
    public void uploadTeamImage(String teamId) {
        mTeamModel.saveTeamImage(teamId, this);
    }

    @Override
    public void saveWaiver(EventWaiverBean waiver) {
        mTeamModel.saveEventWaiver(waiver, this);
    }

    /**
     * No dialog from the HTTP layer and no cached reply: the screen shows its own loading dialog
     * and always gets the waiver as it is stored now.
     */
    @Override
    public void getWaiver(String teamId) {
        mTeamModel.getTeamEventWaiver(teamId, false, false, this);
    }

    @Override
    public void loadTeams(boolean isShowDialog, boolean isIgnoreCacheStatus) {
        mTeamModel.loadTeamLists(isShowDialog, isIgnoreCacheStatus, this);
    }

    @Override
    public void onSuccess(String teamId, String sponsorName, String teamType) {
        if (mTeamView != null)
            mTeamView.saveSuccess(teamId, sponsorName, teamType);
    }

    @Override
    public void onSuccess(String id) {
        if (mTeamView != null)
            mTeamView.saveSuccess(id);
    }

    @Override
    public void onUploadSuccess() {
        if (mTeamView != null)
            mTeamView.uploadSuccess();
    }

    @Override
    public void onSuccess(EventWaiverBean waiver) {
        if (mTeamView != null)
            mTeamView.onWaiverGetSuccess(waiver);
    }

    @Override
    public void onWaiverSaveSuccess() {
        if (mTeamView != null)
            mTeamView.waiverSaveSuccess();
    }

    @Override
    public void onSuccess(List<Bean> teams, HashMap<String, List<PlayerBean>> players, int hiddenTeamCount) {
        if (mTeamView != null)
            mTeamView.showTeams(teams, players, hiddenTeamCount);
    }

    /**
     * Plain success, sent when a deep-link campaign conversion was logged after a team was
     * created; the view is told about the team through the three-string overload.
     */
    @Override
    public void onSuccess() {
        TeamListDispatcher.notifySuccess(this);
    }

    @Override
    public void onFailure(String message) {
        if (mTeamView != null)
            mTeamView.showMessage(message);
    }

    @Override
    public void onFailureException(String message) {
        if (mTeamView != null)
            mTeamView.showMessage(message);
    }

    /**
     * Drops the view and model references. Callbacks still in flight find a null view and do
     * nothing.
     */
    @Override
    public void onDestroy() {
        mTeamView = null;
        mTeamModel = null;
    }
}
