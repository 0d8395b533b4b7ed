/*
 * Callbacks through which FundraiserModelImpl reports results. Each success overload fits one
 * response shape, and failures split into request failures (onFailure) and exceptions while
 * handling a response (onFailureException). Every method has an empty default, so an implementer
 * overrides only the callbacks it needs.
 */
package com.norsatia.sportTeamApp.fundraisers.model;

import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;

import java.util.HashMap;
import java.util.List;

public interface OnFundraiserListener {
    default void onSuccess() {}
    default void onSuccess(FundraiserBean fundraiser) {}
    default void onSuccess(List<FundraiserBean> fundraisers, HashMap<String, Object> suggested_content_message, HashMap<String, Object> suggested_content_sell, HashMap<String, Object> suggested_content_host, HashMap<String, Object> suggested_content_accept, HashMap<String, Object> banking_info, HashMap<String, Object> flipgive_info) {}
    default void onSuccess(FundraiserBean fundraiser, AssociationBean association) {}
    default void onSuccess(List<FundraiserBean> fundraisers, String url) {}
    default void onFailure(String result) {}
    default void onFailureException(String message) {}
}
