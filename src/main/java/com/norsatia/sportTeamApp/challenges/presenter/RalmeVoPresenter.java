package com.norsatia.sportTeamApp.challenges.presenter;

import com.norsatia.sportTeamApp.bean.ChallengeTemplateBean;
import com.norsatia.sportTeamApp.bean.SportBean;
import com.norsatia.sportTeamApp.bean.RalmeVoBean;
import com.norsatia.sportTeamApp.challenges.contract.RalmeVoContract;
import com.norsatia.sportTeamApp.challenges.model.OnRalmeVoListener;
import com.norsatia.sportTeamApp.challenges.model.RalmeVoModel;
import com.norsatia.sportTeamApp.challenges.model.RalmeVoModelImpl;

import java.util.List;

/**
 * Bridges the team-challenge view and model. The presenter registers itself as the model's
 * listener and forwards each result to the view.
 */
public class RalmeVoPresenter implements RalmeVoContract.Presenter, OnRalmeVoListener {
    public RalmeVoPresenter(RalmeVoContract.View ralmeVoView) {
        mRalmeVoView = ralmeVoView;
        // Each presenter owns its own model instance, created here, and no other object holds a
        // reference to it.
        mRalmeVoModel = new RalmeVoModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Both references are cleared so late network callbacks cannot reach a destroyed view.
        // After this, any request method throws NullPointerException because the model is null.
        mRalmeVoView = null;
        mRalmeVoModel = null;

    }

    @Override
    public void onRalmeVoSuccess(RalmeVoBean challenge) {
        // Every callback checks the view for null, because responses can arrive after onDestroy.
        if (mRalmeVoView != null) mRalmeVoView.showRalmeVo(challenge);
    }

    @Override
    public void onRalmeVoTemplateListSuccess(List<ChallengeTemplateBean> templates) {
        if (mRalmeVoView != null) mRalmeVoView.showRalmeVoTemplateList(templates);
    }

    @Override
    public void onRalmeVoListSuccess(List<RalmeVoBean> challenges, String challengeType) {
        if (mRalmeVoView != null) mRalmeVoView.showRalmeVoList(challenges, challengeType);
    }

    @Override
    public void onRalmeVoCloseSuccess(String challengeId) {
        if (mRalmeVoView != null) mRalmeVoView.closeRalmeVoSuccess(challengeId);
    }

    @Override
    public void onRalmeVoDeleteSuccess(String challengeId) {
        if (mRalmeVoView != null) mRalmeVoView.deleteRalmeVoSuccess(challengeId);
    }

    @Override
    public void onSaveSuccess() {
        if (mRalmeVoView != null) mRalmeVoView.saveRalmeVoSuccess();
    }

    @Override
    public void onFailure(String error) {
        if (mRalmeVoView != null) mRalmeVoView.showFailed(error);
    }

    /**
     * Exceptions and ordinary failures both end in showFailed, so the view cannot tell them apart.
     */
    @Override
    public void onFailureException(String exception) {
        if (mRalmeVoView != null) mRalmeVoView.showFailed(exception);
    }

    /**
     * Add a new team challenge
     *
     * @param teamId The team id
     * @param challenge The form data
     */
    @Override
    public void addRalmeVo(String teamId, RalmeVoBean challenge) {
        // The model takes the challenge before the team id, the reverse of this method's parameter
        // order.
        mRalmeVoModel.addRalmeVo(challenge, teamId, this);
    }

    /**
     * Close a team challenge
     * @param teamId The team id
     * @param challengeId The challenge id
     */
    @Override
    public void closeRalmeVo(String teamId, String challengeId) {
        mRalmeVoModel.closeRalmeVo(teamId, challengeId, this);
    }

    /**
     * Delete a team challenge
     * @param teamId The team id
     * @param challengeId The challenge id
     */
    @Override
    public void deleteRalmeVo(String teamId, String challengeId) {
        mRalmeVoModel.deleteRalmeVo(teamId, challengeId, this);
    }

    /**
     * Edit a team challenge
     * @param challenge updated challenge
     */
    @Override
    public void editRalmeVo(String teamId, RalmeVoBean challenge) {
        // As with adding, the argument order is swapped when passing to the model.
        mRalmeVoModel.editRalmeVo(challenge, teamId, this);
    }

    /**
     * Get detail of team challenge
     * @param challengeId Challenge id to get
     * @param teamId The team id that challenge belongs to
     */
    @Override
    public void getRalmeVo(String challengeId, String teamId, boolean showLoading, boolean placeholderMode) {
        mRalmeVoModel.getRalmeVo(challengeId, teamId, showLoading, placeholderMode, this);
    }

    /**
     * Get templates for challenge creating
     *
     * @param teamId The team id
     * @param page Requested page
     * @param pageSize Page size
     * @param sports Filter team challenges by sports
     * @param showLoading Show loading animation
     * @param placeholderMode Show placeholder text while loading
     */
    @Override
    public void getRalmeVoTemplates(String teamId, int page, int pageSize, List<SportBean> sports, boolean showLoading, boolean placeholderMode) {
        mRalmeVoModel.getRalmeVoTemplates(teamId, page, pageSize, sports, showLoading, placeholderMode, this);
    }

    /**
     * Get a list of team challenges with paging
     * @param teamId The team id
     * @param currentPage Requested page
     * @param showLoading Show loading animation
     * @param placeholderMode Show placeholder text while loading
     */
    @Override
    public void getTeamChallenges(String teamId, String currentPage, boolean showLoading, boolean placeholderMode) {
        // The page is passed as a string, unlike the int page used for templates.
        mRalmeVoModel.getTeamChallenges(teamId, currentPage, showLoading, placeholderMode, this);
    }

    private RalmeVoContract.View mRalmeVoView;
    private RalmeVoModel mRalmeVoModel;
}
