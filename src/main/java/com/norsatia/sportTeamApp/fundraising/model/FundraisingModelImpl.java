/*
 * Fetches fundraising data for a team from the server and turns each JSON reply into a bean for an
 * OnEventListener, and it also wraps two write requests in RxJava Observables. Each fetch posts
 * through the shared HttpManager with the API key, the given ids and the user id from
 * SharedPreferencesUtil, then parses the reply's "payload" object inside its success callback. A
 * JSONException while parsing goes to onFailureException. A server failure whose message matches
 * NO_DATA_TIP or NO_TEAM_TIP becomes a success with an empty bean, and any other failure goes to
 * onFailure. The two Observable methods emit one localized confirmation string and complete, or
 * they emit an error carrying the failure message.
 */
package com.norsatia.sportTeamApp.fundraising.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.sportTeamApp.bean.FundraisingMainBean;
import com.norsatia.sportTeamApp.bean.OfferBean;
import com.norsatia.sportTeamApp.bean.OfferBreakdownBean;
import com.norsatia.sportTeamApp.bean.OfferCodeBean;
import com.norsatia.sportTeamApp.bean.OfferDetailBean;
import com.norsatia.sportTeamApp.bean.OfferTransferDetailBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.common.Constants;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.JsonUtils.OfferCodeJsonUtils;
import com.norsatia.sportTeamApp.util.JsonUtils.OfferJsonUtils;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so every call is independent, and the listener passed in is the only
 * link back to the caller; the anonymous callbacks capture it and call it when HttpManager invokes
 * them.
 */
public class FundraisingModelImpl implements FundraisingModel {
    @Override
    public void getOfferMain(String teamId, boolean showLoading, boolean isCancelable, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_FUNDRAISING_MAIN_URL, showLoading, isCancelable, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean requestTooFrequent) {
                try {
                    if (result != null && result.length() > 0) {
                        Log.i("info", result);
                        JSONObject object = new JSONObject(result);
                        FundraisingMainBean fundraisingMainBean = new FundraisingMainBean();
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // so any absent field below stops the whole parse and goes to the catch
                        // block; the listener never receives a partly filled bean.
                        JSONObject payloadJSONObject = object.getJSONObject("payload");
                        fundraisingMainBean.setCreditTotal(payloadJSONObject.getString("credit_total"));
                        fundraisingMainBean.setCreditTotalDisplay(payloadJSONObject.getString("credit_total_display"));
                        fundraisingMainBean.setCashbackTotal(payloadJSONObject.getString("cashback_total"));
                        fundraisingMainBean.setCashbackTotalDisplay(payloadJSONObject.getString("cashback_total_display"));
                        fundraisingMainBean.setHelpUrl(payloadJSONObject.getString("help_url"));
                        // The add-business link sits one level deeper than the totals, under
                        // add_business.web_url.
                        JSONObject addBusinessJSONObject = payloadJSONObject.getJSONObject("add_business");
                        fundraisingMainBean.setAddBusinessUrl(addBusinessJSONObject.getString("web_url"));
                        JSONArray offersJSONArray = payloadJSONObject.getJSONArray("offers");
                        // The list is sized to the array length; an empty offers array gives an
                        // empty list, not null.
                        ArrayList<OfferBean> offerList = new ArrayList<>(offersJSONArray.length());
                        for (int i = 0; i < offersJSONArray.length(); i++) {
                            JSONObject offerObject = offersJSONArray.getJSONObject(i);
                            // In this reply each array element is itself the offer object, unlike
                            // the transfer and breakdown replies, where the offer sits under an
                            // "offer" key next to per-entry totals.
                            OfferBean offerBean = new OfferJsonUtils().initFromJsonObject(offerObject);
                            Log.i("info", "Offer Object");
                            offerList.add(offerBean);
                        }
                        fundraisingMainBean.setOffers(offerList);
                        Log.i("info", "check offers");
                        // This line is only reached when every field parsed, so the listener gets
                        // either a complete bean here or the exception text from the catch.
                        listener.onSuccess(fundraisingMainBean);
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    // Parse failures go to onFailureException, which keeps them apart from the
                    // server-reported failures that go to onFailure.
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String failMsg, boolean requestTooFrequent) {
                Log.e("onFail", "result=" + failMsg);
                // The message is compared case-insensitively against two known tip strings; either
                // match counts as a success, and callers receive an all-default
                // FundraisingMainBean through onSuccess instead of an error.
                if (failMsg.equalsIgnoreCase(Constants.NO_DATA_TIP) ||
                        failMsg.equalsIgnoreCase(Constants.NO_TEAM_TIP)) {
                    listener.onSuccess(new FundraisingMainBean());
                } else {
                    listener.onFailure(failMsg);
                }
            }
        }, new String[]{"api_key", Conf.API_KEY,
                "team_id", teamId,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")});
    }

    @Override
    public void getTransferDetails(String teamId, boolean showLoading, boolean isCancelable, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_OFFER_TRANSFER_DETAILS_URL, showLoading, isCancelable,
                new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean requestTooFrequent) {
                        try {
                            if (result != null && result.length() > 0) {
                                Log.i("info", result);
                                JSONObject object = new JSONObject(result);
                                OfferTransferDetailBean offerTransferDetailBean = new OfferTransferDetailBean();
                                JSONObject payloadJSONObject = object.getJSONObject("payload");
                                // Here "offers" is an object holding total_unallocated, cashback
                                // and credit, not an array as in getOfferMain.
                                JSONObject offersJSONObject = payloadJSONObject.getJSONObject("offers");
                                // The four totals come from offers.total_unallocated, not from the
                                // payload root as in getOfferMain.
                                JSONObject tunallocatedJSONObject = offersJSONObject.getJSONObject("total_unallocated");
                                offerTransferDetailBean.setTotalCredit(tunallocatedJSONObject.getString("credit"));
                                offerTransferDetailBean.setTotalCreditDisplay(tunallocatedJSONObject.getString("credit_display"));
                                offerTransferDetailBean.setTotalCash(tunallocatedJSONObject.getString("cashback"));
                                offerTransferDetailBean.setTotalCashDisplay(tunallocatedJSONObject.getString("cashback_display"));
                                ArrayList<OfferBean> cashList;
                                ArrayList<OfferBean> creditList;
                                // isNull is true both for a missing key and for an explicit JSON
                                // null, so either case gives an empty list instead of an
                                // exception; an empty array also gives an empty list.
                                if (!offersJSONObject.isNull("cashback")) {
                                    JSONArray cashbackJSONArray = offersJSONObject.getJSONArray("cashback");
                                    cashList = new ArrayList<>(cashbackJSONArray.length());
                                    if (cashbackJSONArray.length() > 0) {
                                        for (int i = 0; i < cashbackJSONArray.length(); i++) {
                                            JSONObject item = cashbackJSONArray.getJSONObject(i);
                                            // Each element wraps the offer under "offer" and
                                            // carries its own label, total and total_display
                                            // beside it; these are copied onto the OfferBean after
                                            // it is built.
                                            JSONObject offerJSONObject = item.getJSONObject("offer");
                                            OfferBean offerBean = new OfferJsonUtils().initFromJsonObject(offerJSONObject);
                                            // The purchase type depends on which array the element
                                            // came from: "cashback" here and "credit" in the loop
                                            // below.
                                            offerBean.setPurchaseType("cashback");
                                            offerBean.setLabel(item.getString("label"));
                                            offerBean.setTotal(item.getString("total"));
                                            offerBean.setTotalDisplay(item.getString("total_display"));
                                            cashList.add(offerBean);
                                        }
                                    }
                                } else {
                                    cashList = new ArrayList<>(0);
                                }
                                // This branch has the same shape as the cashback one; the two
                                // lists are parsed independently, so one can be empty while the
                                // other has entries.
                                if (!offersJSONObject.isNull("credit")) {
                                    JSONArray creditsJSONArray = offersJSONObject.getJSONArray("credit");
                                    creditList = new ArrayList<>(creditsJSONArray.length());
                                    if (creditsJSONArray.length() > 0) {
                                        for (int i = 0; i < creditsJSONArray.length(); i++) {
                                            JSONObject item = creditsJSONArray.getJSONObject(i);
                                            JSONObject offerJSONObject = item.getJSONObject("offer");
                                            OfferBean offerBean = new OfferJsonUtils().initFromJsonObject(offerJSONObject);
                                            offerBean.setPurchaseType("credit");
                                            offerBean.setLabel(item.getString("label"));
                                            offerBean.setTotal(item.getString("total"));
                                            offerBean.setTotalDisplay(item.getString("total_display"));
                                            creditList.add(offerBean);
                                        }
                                    }
                                } else {
                                    creditList = new ArrayList<>(0);
                                }
                                offerTransferDetailBean.setCashOffers(cashList);
                                offerTransferDetailBean.setCreditOffers(creditList);
                                // Both lists are non-null when this line is reached, because each
                                // branch of the two checks assigns one.
                                listener.onSuccess(offerTransferDetailBean);
                            }
                        } catch (JSONException e) {
                            Log.e("parse team and event json", e.toString());
                            e.printStackTrace();
                            listener.onFailureException(e.toString());
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String failMsg, boolean requestTooFrequent) {
                        Log.e("onFail", "result=" + failMsg);
                        if (failMsg.equalsIgnoreCase(Constants.NO_DATA_TIP) ||
                                failMsg.equalsIgnoreCase(Constants.NO_TEAM_TIP)) {
                            // On a no-data reply this passes an empty OfferTransferDetailBean, so
                            // the transfer-details overload of onSuccess is the one called, with
                            // zero totals and no offers.
                            OfferTransferDetailBean noTransferDetails = new OfferTransferDetailBean();
                            // Only the raw totals are set to "0"; this fallback leaves the display
                            // totals unset.
                            noTransferDetails.setTotalCash("0");
                            noTransferDetails.setTotalCredit("0");
                            noTransferDetails.setCashOffers(new ArrayList<OfferBean>());
                            noTransferDetails.setCreditOffers(new ArrayList<OfferBean>());
                            listener.onSuccess(noTransferDetails);
                        } else {
                            listener.onFailure(failMsg);
                        }
                    }
                }, new String[]{"api_key", Conf.API_KEY,
                "totals_only", teamId,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")});
    }

    @Override
    public void getOfferBreakdown(String teamId, String offerType, boolean showLoading, boolean isCancelable, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_OFFER_BREAKDOWN_URL, showLoading, isCancelable, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean requestTooFrequent) {
                try {
                    if (result != null && result.length() > 0) {
                        Log.i("info", result);
                        JSONObject object = new JSONObject(result);
                        OfferBreakdownBean offerBreakdownBean = new OfferBreakdownBean();
                        JSONObject payloadJSONObject = object.getJSONObject("payload");
                        // Each total arrives as a raw value and as a display string, and both are
                        // kept as Strings with no numeric conversion.
                        offerBreakdownBean.setTotal(payloadJSONObject.getString("total"));
                        offerBreakdownBean.setDisplayTotal(payloadJSONObject.getString("total_display"));
                        offerBreakdownBean.setTitle(payloadJSONObject.getString("title"));
                        offerBreakdownBean.setSubtitle(payloadJSONObject.getString("subtitle"));
                        // can_withdraw arrives as a string, and Integer.parseInt turns it into a
                        // number where only 1 means true: "1" gives true, while "0" or "2" give
                        // false.
                        offerBreakdownBean.setCanWithdrawl(Integer.parseInt(payloadJSONObject.getString("can_withdraw")) == 1 ? true : false);
                        // The withdraw link is read from the plain "url" key at the payload root.
                        offerBreakdownBean.setWithdrawUrl(payloadJSONObject.getString("url"));
                        JSONArray offersJSONArray = payloadJSONObject.getJSONArray("offers");
                        ArrayList<OfferBean> offerList = new ArrayList<>(offersJSONArray.length());
                        for (int i = 0; i < offersJSONArray.length(); i++) {
                            JSONObject item = offersJSONArray.getJSONObject(i);
                            // As in the transfer reply, each entry nests the offer under "offer"
                            // and keeps label, total and total_display beside it.
                            JSONObject offerJSONObject = item.getJSONObject("offer");
                            OfferBean offerBean = new OfferJsonUtils().initFromJsonObject(offerJSONObject);
                            Log.i("info", "Offer Object");
                            offerBean.setPurchaseType(offerType);
                            offerBean.setLabel(item.getString("label"));
                            offerBean.setTotal(item.getString("total"));
                            offerBean.setTotalDisplay(item.getString("total_display"));
                            offerList.add(offerBean);
                        }
                        offerBreakdownBean.setOffers(offerList);
                        listener.onSuccess(offerBreakdownBean);
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String failMsg, boolean requestTooFrequent) {
                Log.e("onFail", "result=" + failMsg);
                if (failMsg.equalsIgnoreCase(Constants.NO_DATA_TIP) ||
                        failMsg.equalsIgnoreCase(Constants.NO_TEAM_TIP)) {
                    // The empty fallback is an OfferDetailBean, so the OfferDetailBean overload
                    // of onSuccess receives it.
                    listener.onSuccess(new OfferDetailBean());
                } else {
                    listener.onFailure(failMsg);
                }
            }
        }, new String[]{"api_key", Conf.API_KEY,
                "team_id", teamId,
                "purchase_type", offerType,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")});
    }

    @Override
    public void getOfferDetails(String teamId, String offerId, boolean showLoading, boolean isCancelable, OnEventListener listener) {
        HttpManager.getInstance().asyncPost(Conf.GET_OFFER_DETAILS_URL, showLoading, isCancelable, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean requestTooFrequent) {
                try {
                    if (result != null && result.length() > 0) {
                        Log.i("info", result);
                        JSONObject object = new JSONObject(result);
                        OfferDetailBean offerDetailBean = new OfferDetailBean();
                        JSONObject payloadJSONObject = object.getJSONObject("payload");
                        offerDetailBean.setCashbackTotal(payloadJSONObject.getString("cashback_total"));
                        offerDetailBean.setCreditTotal(payloadJSONObject.getString("credit_total"));
                        offerDetailBean.setCashbackTotalDisplay(payloadJSONObject.getString("cashback_total_display"));
                        offerDetailBean.setCreditTotalDisplay(payloadJSONObject.getString("credit_total_display"));
                        offerDetailBean.setTerms(payloadJSONObject.getString("terms"));
                        JSONObject offerJSONObject = payloadJSONObject.getJSONObject("offer");
                        // The main offer is parsed with the same OfferJsonUtils used for list
                        // entries elsewhere in this class.
                        OfferBean offerBean = new OfferJsonUtils().initFromJsonObject(offerJSONObject);
                        offerDetailBean.setOffer(offerBean);
                        JSONObject purchaseJSONObject = payloadJSONObject.getJSONObject("purchase");
                        // purchase_codes must be present as an array even when it is empty, since
                        // getJSONArray throws on a missing key.
                        JSONArray purchaseCodesJSONArray = purchaseJSONObject.getJSONArray("purchase_codes");
                        offerDetailBean.setPurchaseMessage(purchaseJSONObject.getString("purchase_message"));
                        OfferCodeBean purchaseCodeBean = null;
                        // Only the first code in the array is used; an empty array leaves the
                        // purchase code null on the bean.
                        if (purchaseCodesJSONArray.length() > 0) {
                            JSONObject item = purchaseCodesJSONArray.getJSONObject(0);
                            purchaseCodeBean = new OfferCodeJsonUtils().initFromJsonObject(item);
                        }
                        offerDetailBean.setPurchaseCode(purchaseCodeBean);
                        JSONObject redeemJSONObject = payloadJSONObject.getJSONObject("redeem");
                        // This follows the same rule as can_withdraw: a redeem_allowed of "1"
                        // gives true, and any other number gives false.
                        offerDetailBean.setRedeemAllowed(Integer.parseInt(redeemJSONObject.getString("redeem_allowed")) == 1 ? true : false);
                        offerDetailBean.setRedeemMessage(redeemJSONObject.getString("redeem_message"));
                        JSONArray redeemCodesJSONArray = redeemJSONObject.getJSONArray("redeem_codes");
                        OfferCodeBean redeemCodeBean = null;
                        // As with purchase codes, only element 0 is kept, and an empty
                        // redeem_codes array leaves the redeem code null.
                        if (redeemCodesJSONArray.length() > 0) {
                            JSONObject item = redeemCodesJSONArray.getJSONObject(0);
                            redeemCodeBean = new OfferCodeJsonUtils().initFromJsonObject(item);
                        }
                        offerDetailBean.setRedeemCode(redeemCodeBean);

                        listener.onSuccess(offerDetailBean);
                    }
                } catch (JSONException e) {
                    Log.e("parse team and event json", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.toString());
                }
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String failMsg, boolean requestTooFrequent) {
                Log.e("onFail", "result=" + failMsg);
                if (failMsg.equalsIgnoreCase(Constants.NO_DATA_TIP) ||
                        failMsg.equalsIgnoreCase(Constants.NO_TEAM_TIP)) {
                    // The no-data fallback here is an empty OfferDetailBean; none of its totals,
                    // offer or codes are set.
                    listener.onSuccess(new OfferDetailBean());
                } else {
                    listener.onFailure(failMsg);
                }
            }
        }, new String[]{"api_key", Conf.API_KEY,
                "team_id", teamId,
                "offer_id", offerId,
                "user_id", SharedPreferencesUtil.getInstance().getString("user_id")});
    }

    /**
     * Returns a cold Observable, so nothing is sent until something subscribes, and each
     * subscription sends its own POST. On a non-empty reply it emits the localized invite-sent
     * text once and completes; the reply body itself is not parsed.
     */
    public Observable<String> inviteBusiness(String team, String businessEmail, String businessName) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                // This asyncPost overload takes the key/value pairs as trailing arguments and has
                // no showLoading or isCancelable flags.
                HttpManager.getInstance().asyncPost(Conf.INVITE_A_BUSINESS_OFFER_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean requestTooFrequent) {
                        // A null or empty reply emits nothing and never completes, so a subscriber
                        // keeps waiting until it disposes.
                        if (result != null && result.length() > 0) {
                            String successStr = BaseApplication.getContext().getString(R.string.common_your_invite_has_been_sent);
                            emitter.onNext(successStr);
                            // Calling onComplete right after onNext means a successful
                            // subscription yields exactly one item.
                            emitter.onComplete();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String failMsg, boolean requestTooFrequent) {
                        Log.e("onFail", "result=" + failMsg);
                        // The failure text is wrapped in a plain Throwable, so subscribers read it
                        // back through getMessage().
                        emitter.onError(new Throwable(failMsg));
                    }
                }, "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", team,
                        "business_name", businessName,
                        "business_email", businessEmail);
            }
        });
    }

    /**
     * Uses the same cold-Observable pattern as inviteBusiness: it posts the caller-built offers
     * string unchanged and emits the rewards-assigned text on a non-empty reply.
     */
    public Observable<String> transferUnallocatedToTeam(String team, String allocatedRewardsPostData) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                HttpManager.getInstance().asyncPost(Conf.TRANSFER_UNALLOCATED_TO_TEAM_URL, new HttpManager.SuccessCallback() {
                    @Override
                    public Observable<String> onSuccess(@Nullable String result, boolean requestTooFrequent) {
                        if (result != null && result.length() > 0) {
                            String successStr = BaseApplication.getContext().getString(R.string.common_rewards_have_been_assigned);
                            emitter.onNext(successStr);
                            emitter.onComplete();
                        }
                        return null;
                    }
                }, new HttpManager.FailCallback() {
                    @Override
                    public void onFail(@NonNull String failMsg, boolean requestTooFrequent) {
                        Log.e("onFail", "result=" + failMsg);
                        emitter.onError(new Throwable(failMsg));
                    }
                }, "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "team_id", team,
                        "offers", allocatedRewardsPostData);
            }
        });
    }

}
