/*
 * Offer data operations whose results arrive through the passed OnNorsatiaOfferListener instead of
 * return values; each call reports through its callbacks.
 */
package com.norsatia.sportTeamApp.offers.model;

public interface NorsatiaOfferModel {
    void getAvailableOffers(String category_id, boolean showProgress, boolean isTab,OnNorsatiaOfferListener listener);
    void getOffer(String offer_id, String connection_id, boolean showProgress, boolean isTab,OnNorsatiaOfferListener listener);
    void redeemOffer(String offer_id, String connection_id,OnNorsatiaOfferListener listener);
    void updateUserOfferLastAccess(String flag, OnNorsatiaOfferListener offerListener);
}
