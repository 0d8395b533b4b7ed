/*
 * Callbacks for NorsatiaOfferModel results; each has an empty default body, so an implementation
 * overrides only the ones its calls can produce.
 */
package com.norsatia.sportTeamApp.offers.model;

import com.norsatia.sportTeamApp.bean.NorsatiaOfferBean;
import com.norsatia.sportTeamApp.bean.NorsatiaOfferCategoryBean;
import com.norsatia.sportTeamApp.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface OnNorsatiaOfferListener {

    default void onFailure(String message) {}

    default void onFailureException(String message) {}
    default void onSuccess() {}
    default void onSuccess(NorsatiaOfferBean norsatiaOfferBean) {}
    default void onSuccess(UserBean userBean) {}
    /**
     * Receives url, url_code, coupon_code or qr_code in the casing the reply used, with its data.
     */
    default void onSuccess(String redemptionType, String data) {}
    /**
     * categoryList starts with the All entry of id 0.
     */
    default void onSuccess(ArrayList<NorsatiaOfferCategoryBean> categoryList, ArrayList<HashMap<String, Object>> categoryOffers, ArrayList<HashMap<String, Object>> latest, ArrayList<HashMap<String, Object>> recommended, ArrayList<HashMap<String, Object>> expiring, Boolean hasOffers, String submitLink) {}

}
