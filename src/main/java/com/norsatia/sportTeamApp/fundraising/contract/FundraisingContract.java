/*
 * Defines both sides of the fundraising feature's presenter-view pair: the presenter starts four
 * team-scoped fetches, and the view has one show method for each kind of result bean.
 */
package com.norsatia.sportTeamApp.fundraising.contract;

import com.norsatia.sportTeamApp.BasePresenter;
import com.norsatia.sportTeamApp.BaseView;
import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;

public interface FundraisingContract {

    interface Presenter extends BasePresenter {
        /**
         * showLoading and isCancelable have the same names as the flags FundraisingModelImpl
         * passes on to HttpManager with each request.
         */
        void getOfferMain(String teamId, boolean showLoading, boolean isCancelable);

        void getTransferDetails(String teamId, boolean showLoading, boolean isCancelable);

        void getOfferBreakdown(String teamId, String offerType, boolean showLoading, boolean isCancelable);

        void getOfferDetails(String teamId, String offerId, boolean showLoading, boolean isCancelable);


    }

    /**
     * Each show method takes the same bean type that the matching FundraisingModel fetch hands to
     * its listener.
     */
    interface View extends BaseView {
        void showOfferMain(FundraisingMainBean fundraisingMainBean);

        void showTransferDetails(OfferTransferDetailBean offerTransferDetailBean);

        void showOfferBreakdown(OfferBreakdownBean offerBreakdownBean);

        void showOfferDetails(OfferDetailBean offerDetailBean);
    }
}
