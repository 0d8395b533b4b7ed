/*
 * Declared abstract with no fields, so its helpers share no state.
 */
package com.norsatia.sportTeamApp.offers.model;

import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.UserBean;

import java.util.ArrayList;

/**
 * Static helpers, one for each OnNorsatiaOfferListener callback. Each takes the listener first
 * and then that callback's arguments.
 */
public abstract class OfferCallbackLogger {

    /**
     * Matches onFailure, used for HTTP failures and unrecognized redemption types.
     */
    public static void notifyFailure(
            OnNorsatiaOfferListener listener,
            String message) {
    }

    /**
     * Matches onFailureException, used when a reply fails to parse.
     */
    public static void notifyFailureException(
            OnNorsatiaOfferListener listener,
            String message) {
    }

    /**
     * Matches the no-argument onSuccess, used when the last-access reply yields no user bean.
     */
    public static void notifySuccess(OnNorsatiaOfferListener listener) {
    }

    /**
     * Matches the single-offer result of getOffer.
     */
    public static void notifyOfferSuccess(
            OnNorsatiaOfferListener listener,
            NorsatiaOfferBean norsatiaOfferBean) {
    }

    /**
     * Matches the user bean result of updateUserOfferLastAccess.
     */
    public static void notifyUserSuccess(
            OnNorsatiaOfferListener listener,
            UserBean userBean) {
    }

    /**
     * Matches redeemOffer's result of type and data.
     */
    public static void notifyRedeemSuccess(
            OnNorsatiaOfferListener listener,
            String redemptionType,
            String data) {
    }

    /**
     * The parameters follow the seven-argument onSuccess in order.
     */
    public static void notifyOffersSuccess(
            OnNorsatiaOfferListener listener,
            ArrayList categoryList,
            ArrayList categoryOffers,
            ArrayList latest,
            ArrayList recommended,
            ArrayList expiring,
            Boolean hasOffers,
            String submitLink) {
    }
}
