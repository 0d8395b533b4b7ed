/*
 * Carries fundraising results back from the model: the onSuccess overload is chosen at compile
 * time from the argument's static type, and server failure messages and parse errors each have
 * their own method.
 */
package com.norsatia.sportTeamApp.fundraising.model;

import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;

public interface OnEventListener {
    void onSuccess(FundraisingMainBean fundraisingMainBean);

    void onSuccess(OfferTransferDetailBean offerTransferDetailBean);

    void onSuccess(OfferBreakdownBean offerBreakdownBean);

    void onSuccess(OfferDetailBean offerDetailBean);

    void onSaveSuccess();

    void onDeleteSuccess();

    void onSuccess();

    void onFailure(String failMsg);

    void onFailureException(String failMsg);
}
