/*
 * Declares the four team-scoped fundraising fetches; unlike the presenter's versions, each one
 * takes an OnEventListener that receives the parsed bean or a failure message.
 */
package com.norsatia.sportTeamApp.fundraising.model;

public interface FundraisingModel {

    void getOfferMain(String teamId, boolean showLoading, boolean isCancelable, OnEventListener listener);

    void getTransferDetails(String teamId, boolean showLoading, boolean isCancelable, OnEventListener listener);

    void getOfferBreakdown(String teamId, String offerType, boolean showLoading, boolean isCancelable, OnEventListener listener);

    void getOfferDetails(String teamId, String offerId, boolean showLoading, boolean isCancelable, OnEventListener listener);

}
