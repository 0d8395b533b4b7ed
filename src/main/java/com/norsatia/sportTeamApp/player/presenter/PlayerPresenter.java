/*
 * Checks player form input and forwards add, edit, detail-load, image-upload and delete requests
 * to a PlayerModelImpl, passing itself as the OnPlayerListener that receives the results. The
 * model answers through the on... callbacks, which relay results to the view unless onDestroy has
 * already cleared it. The plain and single-player onSuccess callbacks go to PlayerListenerNotifier
 * rather than the view. onDestroy drops both the view and the model, so the request methods must
 * not be called after it.
 */
package com.norsatia.sportTeamApp.player.presenter;

import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.bean.PlayerBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.player.contract.PlayerContract;
import com.norsatia.sportTeamApp.player.model.OnPlayerListener;
import com.norsatia.sportTeamApp.player.model.PlayerModel;
import com.norsatia.sportTeamApp.player.model.PlayerModelImpl;
import com.norsatia.sportTeamApp.player.model.PlayerListenerNotifier;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.util.StringUtil;

import java.util.List;

public class PlayerPresenter implements PlayerContract.Presenter, OnPlayerListener {

    private PlayerContract.View mPlayerView;

    private PlayerModel mPlayerModel;

    public PlayerPresenter(PlayerContract.View playerView) {
        mPlayerView = playerView;
        mPlayerModel = new PlayerModelImpl();
    }

    @Override
    public void start() {

    }

    @Override
    public void addPlayer(PlayerBean playerBean, String teamId, String countryId, String associationId,
                          String sportId, String playerType) {
        String playerName = playerBean.getName();
        String email = playerBean.getEmail();
        String contactName = playerBean.getContactName();

        // Checks run in a fixed order and return at the first failure, so only one message is
        // shown: name, then empty email, then email format, then contact name.
        if (StringUtil.isEmpty(playerName)) {
            mPlayerView.showMessage(Constants.PLAYER_NAME_CHECK_TIP);
            return;
        }

        if (StringUtil.isEmpty(email)) {
            mPlayerView.showMessage(Constants.PLAYER_EMAIL_CHECK_TIP);
            return;
        }

        // An empty email and a malformed one show the same tip. The empty check comes first, so
        // checkEmail only sees non-empty text.
        if (!EmailValidationUtil.checkEmail(email)) {
            mPlayerView.showMessage(Constants.PLAYER_EMAIL_CHECK_TIP);
            return;
        }

        // Contact name is required only when playerType is exactly "youth". Calling equals on the
        // literal means a null playerType counts as not youth instead of throwing.
        if ("youth".equals(playerType)) {
            // required contact name
            if (StringUtil.isEmpty(contactName)) {
                mPlayerView.showMessage(Constants.CONTACT_NAME_VALIDATION_TIP);
                return;
            }
        }

        // Reached only when every check passed; the model reports the outcome back through this
        // presenter.
        mPlayerModel.addPlayer(playerBean, teamId, countryId, associationId, sportId, playerType, this);
    }

    @Override
    public void editPlayer(PlayerBean playerBean) {
        // Editing checks only the name, not the email or contact name that adding requires.
        if (StringUtil.isEmpty(playerBean.getName())) {
            mPlayerView.showMessage(Constants.PLAYER_NAME_CHECK_TIP);
            return;
        }
        mPlayerModel.editPlayer(playerBean, this);
    }

    @Override
    public void loadPlayerDetail(String playerId, boolean isLinktApp, boolean isYouth) {
        mPlayerModel.loadPlayerDetail(playerId, isLinktApp, isYouth, this);
    }

    @Override
    public void uploadPlayerImage(String imagePath) {
        mPlayerModel.savePlayerImage(imagePath, this);
    }

    @Override
    public void deletePlayer(String player_id) {
        mPlayerModel.deletePlayer(player_id, this);
    }

    /**
     * These two success forms skip mPlayerView and hand this presenter to PlayerListenerNotifier.
     */
    @Override
    public void onSuccess() {
        PlayerListenerNotifier.notifySuccess(this);
    }

    @Override
    public void onSuccess(PlayerBean displayBean) {
        PlayerListenerNotifier.notifySuccessWithPlayer(this, displayBean);
    }

    @Override
    public void onSuccess(PlayerBean displayBean, List<ContactBean> contactlist) {
        // The null checks cover model callbacks that arrive after onDestroy has cleared the view.
        if (mPlayerView != null)
            mPlayerView.showPlayer(displayBean, contactlist);
    }

    @Override
    public void onAddSuccess() {
        if (mPlayerView != null)
            mPlayerView.addSuccess();
    }

    @Override
    public void onEditSuccess() {
        if (mPlayerView != null)
            mPlayerView.editSuccess();
    }

    /**
     * Upload success reuses the view's editSuccess, so the view handles it the same way as a
     * finished edit.
     */
    @Override
    public void onUploadSuccess() {
        if (mPlayerView != null)
            mPlayerView.editSuccess();
    }

    @Override
    public void onDeleteSuccess() {
        if (mPlayerView != null)
            mPlayerView.deleteSuccess();
    }

    @Override
    public void onFailure(String message) {
        if (mPlayerView != null)
            mPlayerView.showMessage(message);
    }

    @Override
    public void onFailureException(String s) {

    }

    @Override
    public void onDestroy() {
        mPlayerView = null;
        mPlayerModel = null;
    }
}
