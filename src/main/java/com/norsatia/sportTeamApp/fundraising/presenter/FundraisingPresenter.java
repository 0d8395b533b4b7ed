/*
 * Passes the view's four fundraising data requests straight to a model that the presenter creates
 * itself, and gives itself as the listener. It then relays each typed success result from the
 * model back to the view. The model calls back through the onSuccess overload that matches the
 * bean type it delivers, so each kind of request reaches its own show method on the view. The
 * presenter holds no data of its own beyond the view and model references.
 */
package com.norsatia.sportTeamApp.fundraising.presenter;

import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;
import com.norsatia.sportTeamApp.fundraising.contract.FundraisingContract;
import com.norsatia.sportTeamApp.fundraising.model.FundraisingModel;
import com.norsatia.sportTeamApp.fundraising.model.FundraisingModelImpl;
import com.norsatia.sportTeamApp.fundraising.model.OnEventListener;

public class FundraisingPresenter implements FundraisingContract.Presenter, OnEventListener {
    private FundraisingContract.View mFundraisingView;

    private FundraisingModel mFundraisingModel;


    /**
     * The model is always a new FundraisingModelImpl built here, so every presenter owns its own
     * model and callers cannot supply another one.
     */
    public FundraisingPresenter(FundraisingContract.View fundraisingView) {
        this.mFundraisingView = fundraisingView;
        this.mFundraisingModel = new FundraisingModelImpl();
    }


    @Override
    public void getOfferMain(String authToken, boolean readFromCache, boolean isForFirstTime) {
        // Passing this as the listener is what routes the model's result back into the matching
        // onSuccess overload below; the other three requests follow the same pattern.
        mFundraisingModel.getOfferMain(authToken, readFromCache, isForFirstTime, this);
    }

    @Override
    public void getOfferDetails(String offerId, String authToken, boolean readFromCache, boolean isForFirstTime) {
        mFundraisingModel.getOfferDetails(offerId, authToken, readFromCache, isForFirstTime, this);
    }

    @Override
    public void getOfferBreakdown(String offerId, String authToken, boolean readFromCache, boolean isForFirstTime) {
        mFundraisingModel.getOfferBreakdown(offerId, authToken, readFromCache, isForFirstTime, this);
    }

    @Override
    public void getTransferDetails(String authToken, boolean readFromCache, boolean isForFirstTime) {
        mFundraisingModel.getTransferDetails(authToken, readFromCache, isForFirstTime, this);
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onSuccess(FundraisingMainBean fundraisingMainBean) {
        // Results are shown only while a view reference is held; with a null view the bean is
        // dropped.
        if (mFundraisingView != null)
            mFundraisingView.showOfferMain(fundraisingMainBean);
    }

    @Override
    public void onSuccess(OfferDetailBean offerDetailBean) {
        if (mFundraisingView != null)
            mFundraisingView.showOfferDetails(offerDetailBean);
    }

    @Override
    public void onSuccess(OfferBreakdownBean offerBreakdownBean) {
        if (mFundraisingView != null)
            mFundraisingView.showOfferBreakdown(offerBreakdownBean);
    }

    @Override
    public void onSuccess(OfferTransferDetailBean offerTransferDetailBean) {
        if (mFundraisingView != null)
            mFundraisingView.showTransferDetails(offerTransferDetailBean);
    }

    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onFailureException(String serverError) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start() {

    }
}
