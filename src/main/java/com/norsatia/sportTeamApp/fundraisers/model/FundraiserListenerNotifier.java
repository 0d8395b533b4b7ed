/*
 * Offers one static method per OnFundraiserListener callback, each taking the listener first and
 * then that callback's arguments; for example, reportFundraiserWithAssociation mirrors
 * onSuccess(FundraiserBean, AssociationBean). Every body is empty, so calling any of them neither
 * reaches the listener nor reads the other arguments. FundraiserModelImpl calls the listener
 * methods directly.
 */
package com.norsatia.sportTeamApp.fundraisers.model;

import com.norsatia.sportTeamApp.bean.AssociationBean;
import com.norsatia.sportTeamApp.bean.FundraiserBean;

import java.util.HashMap;
import java.util.List;

// No-op counterparts of the OnFundraiserListener callbacks.
public abstract class FundraiserListenerNotifier {

    public static void reportSuccess(OnFundraiserListener fundraiserListener) {
    }

    public static void reportFundraiser(OnFundraiserListener fundraiserListener, FundraiserBean fundraiser) {
    }

    /**
     * Takes the same seven values that getAll passes to the list onSuccess overload. In those
     * values, banking_info is never null and the other maps may be.
     */
    public static void reportSuggestedContent(OnFundraiserListener fundraiserListener, List<FundraiserBean> fundraisers, HashMap<String, Object> suggested_content_message, HashMap<String, Object> suggested_content_sell, HashMap<String, Object> suggested_content_host, HashMap<String, Object> suggested_content_accept, HashMap<String, Object> banking_info, HashMap<String, Object> flipgive_info) {
    }

    public static void reportFundraiserWithAssociation(OnFundraiserListener fundraiserListener, FundraiserBean fundraiser, AssociationBean association) {
    }

    public static void reportFundraiserList(OnFundraiserListener fundraiserListener, List<FundraiserBean> fundraisers, String url) {
    }

    public static void reportFailure(OnFundraiserListener fundraiserListener, String result) {
    }

    public static void reportFailureException(OnFundraiserListener fundraiserListener, String message) {
    }
}
