/*
 * Sends referral requests through HttpManager's asynchronous POST and turns each JSON reply into a
 * call on the OnReferralListener it was given. getReferralDetails reads the two referral links and
 * the reward list; sendLeagueReferral posts the form fields and treats a message of OK, in any
 * letter case, as success. Both requests send the API key and the user id stored in shared
 * preferences as name and value pairs. Transport failures go to onFailure, while JSON and runtime
 * errors go to onFailureException; each success callback returns null rather than an Observable.
 */
package com.norsatia.sportTeamApp.referrals.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.bean.LeagueReferralBean;
import com.norsatia.sportTeamApp.bean.ReferralRewardBean;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralModelImpl {


    /**
     * Reports through the three-argument onSuccess. When the body is null or empty, no listener
     * method is called at all.
     */
    public void getReferralDetails(OnReferralListener listener) {
        HttpManager.getInstance()
                .asyncPost(Conf.GET_REFERRAL_DETAILS_PAGE_URL,
                        new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // getJSONObject, getString and getJSONArray throw
                                        // JSONException when a key is missing. So a reply lacking
                                        // payload, either link or referral_rewards ends in
                                        // onFailureException, never in a partial success.
                                        JSONObject payload = jsonObject.getJSONObject("payload");
                                        Log.e("testing", "testing");

                                        String referralLink = payload.getString("referral_link");
                                        String leagueReferralLink = payload.getString("league_referral_link");

                                        JSONArray receivedRewardsJSONArray = payload.getJSONArray("referral_rewards");
                                        List<ReferralRewardBean> rewards= new ArrayList<>();

                                        for (int i = 0; i < receivedRewardsJSONArray.length(); i++) {
                                            ReferralRewardBean reward = new ReferralRewardBean();
                                            // Only rewards whose setData returns true are kept,
                                            // and the others are skipped without notice. For
                                            // example, an array of 3 with one rejected entry
                                            // yields a list of 2.
                                            if (reward.setData(receivedRewardsJSONArray.getJSONObject(i))) {
                                                rewards.add(reward);
                                            }
                                        }

                                        // The listener runs inside the try, so a RuntimeException
                                        // thrown by the listener itself is caught below and
                                        // reported again as onFailureException.
                                        listener.onSuccess(rewards, referralLink, leagueReferralLink);

                                    }
                                } catch (RuntimeException | JSONException e) {
                                   // Both parse failures and runtime errors end here, and the
                                   // listener receives the exception's message text.
                                   Log.e("parse scorer list ", e.toString());
                                    e.printStackTrace();
                                    listener.onFailureException(e.getMessage().toString());

                                }
                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean backup) {

                                Log.e("onFail", "result=" + result);
                                // Transport or server failures pass the raw result string on as
                                // the error text.
                                if (listener != null) {
                                    listener.onFailure(result);
                                }

                            }
                        }, "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    /**
     * Posts the six bean values under association_* keys, with source set to android. The getters
     * are read when the request is built, so the bean must be filled before this call. Any message
     * other than OK is handed to onFailure as the error text.
     */
    public void sendLeagueReferral(LeagueReferralBean leagueReferral, OnReferralListener listener) {



        HttpManager.getInstance()
                .asyncPost(Conf.SEND_LEAGUE_REFERRAL_URL,
                        new HttpManager.SuccessCallback() {
                            @Override
                            public Observable<String> onSuccess(@Nullable String result, boolean fromCache) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        JSONObject jsonObject = new JSONObject(result);

                                        String message = jsonObject.getString("message");

                                        // equalsIgnoreCase makes ok and Ok count as success too.
                                        if(!message.equalsIgnoreCase("OK")) {
                                            listener.onFailure(message);
                                            // Returning here keeps onSuccess from also firing
                                            // after a failure message.
                                            return null;
                                        }


                                        listener.onSuccess();

                                    }
                                } catch (RuntimeException | JSONException e) {
                                    Log.e("parse scorer list ", e.toString());
                                    e.printStackTrace();
                                    listener.onFailureException(e.getMessage().toString());

                                }
                                return null;
                            }
                        }, new HttpManager.FailCallback() {
                            @Override
                            public void onFail(@NonNull String result, boolean backup) {

                                Log.e("onFail", "result=" + result);
                                if (listener != null) {
                                    listener.onFailure(result);
                                }

                            }
                        }, "api_key", Conf.API_KEY,
                        "user_id", SharedPreferencesUtil.getInstance().getString("user_id"),
                        "source", "android",
                        "association_name", leagueReferral.getOrganizationName(),
                        "association_type", leagueReferral.getOrganizationType(),
                        "association_contact_name", leagueReferral.getContactName(),
                        "association_contact_role", leagueReferral.getOrganizationRole(),
                        "association_contact_email", leagueReferral.getContactEmail(),
                        "association_contact_phone", leagueReferral.getContactPhone());

    }
}
