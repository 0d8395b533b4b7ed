/*
 * Validates a contact form and forwards save, delete and invite requests to a ContactModelImpl.
 * The presenter registers itself as the listener for every request, so server results come back to
 * onSuccess or onFailure and are passed on to the view. Once onDestroy has run, those callbacks
 * skip the view.
 */
package com.norsatia.sportTeamApp.player.contact.presenter;

import com.norsatia.sportTeamApp.bean.ContactBean;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.common.OnBaseListener;
import com.norsatia.sportTeamApp.player.contact.contract.ContactContract;
import com.norsatia.sportTeamApp.player.contact.model.ContactModel;
import com.norsatia.sportTeamApp.player.contact.model.ContactModelImpl;
import com.norsatia.sportTeamApp.util.EmailValidationUtil;
import com.norsatia.util.StringUtil;

public class ContactPresenter implements ContactContract.Presenter, OnBaseListener {

    private ContactContract.View mContactView;
    private ContactModel mContactModel;


    /**
     * Each presenter creates its own model instance and keeps the view it is given.
     */
    public ContactPresenter(ContactContract.View view) {
        this.mContactView = view;
        mContactModel = new ContactModelImpl();
    }

    @Override
    public void onDestroy() {
        // Clearing the view lets a request that finishes after the screen is gone end quietly,
        // because onSuccess and onFailure check for null.
        mContactView = null;
        if (mContactModel != null) {
            mContactModel = null;
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onFailure(String info) {

        if (mContactView != null) {
            mContactView.showMessage(info);
        }
    }

    @Override
    public void onFailureException(String info) {

    }

    @Override
    public void saveContact(ContactBean mEditBean,String playerId,String sendInviteFlag, boolean isadd) {
        if (StringUtil.isEmpty(mEditBean.getName())) {
            mContactView.showMessage(Constants.PLAYER_NAME_CHECK_TIP);
            return;
        }
        if (StringUtil.isEmpty(mEditBean.getRelationship())) {
            mContactView.showMessage(Constants.RELATIONSHIP_CHECK_TIP);
            return;
        }
        if (!(EmailValidationUtil.checkEmail(mEditBean.getEmail()) && !StringUtil.isEmpty(mEditBean.getEmail()))) {
            mContactView.showMessage(Constants.EMAIL_VALIDATION_TIP);
            return;
        }
        if (mEditBean.getContactTypeId()==0) {
            mContactView.showMessage(Constants.CONTACT_TYPE_CHECK_TIP);
            return;
        }

        mContactModel.saveContact(mEditBean,playerId,sendInviteFlag, this,isadd);
    }

    @Override
    public void onSuccess() {
        if (mContactView != null) {
                mContactView.saveSuccess();

        }
    }

    @Override
    public void deleteContact(String teamId) {
        mContactModel.deleteContact(teamId, this);
    }

    @Override
    public void sendInvite(String teamId) {
        mContactModel.sendInvite(teamId, this);
    }

}
