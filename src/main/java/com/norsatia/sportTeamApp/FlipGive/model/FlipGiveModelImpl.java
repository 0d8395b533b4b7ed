/*
 * Sends three FlipGive POST requests through the shared HttpManager and reports each outcome to an
 * OnFlipGiveListener. Every request carries the API key and the user_id read from
 * SharedPreferencesUtil. The calls return at once, and results arrive later through the success
 * and fail callbacks. Success handlers may update Global, which holds the per-key tokens and the
 * consent flag, before notifying the listener. Fail handlers log the error text and pass it on
 * unchanged.
 */
package com.norsatia.sportTeamApp.FlipGive.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.common.Conf;
import com.norsatia.sportTeamApp.global.Global;
import com.norsatia.sportTeamApp.http.HttpManager;
import com.norsatia.sportTeamApp.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class FlipGiveModelImpl implements FlipGiveModel  {

    @Override
    public void generateIdentifiedToken(String team_id,String name,OnFlipGiveListener listener) {
        // The trailing arguments are name/value pairs: api_key, team_id and the stored user_id.
        HttpManager.getInstance().asyncPost(Conf.GENERATE_IDENTIFIED_TOKEN_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isLoading) {
                try {
                    // A null or empty response body triggers no listener call at all, so the
                    // caller hears neither success nor failure.
                    if (result != null && result.length() > 0) {
                        JSONObject o = new JSONObject(result);
                        // getJSONObject and getString throw JSONException if payload or token is
                        // missing; the catch below turns that into onFailureException.
                        String token = o.getJSONObject("payload").getString("token");
                        String anonymousToken = o.getJSONObject("payload").getString("anonymousToken");
                        // Keys are plain concatenations: team_id "12" and name "fg" give "12fg",
                        // and the anonymous token is stored under "anonymous_12fg".
                        String key= team_id + name;
                        // Only the integer 1 counts as consent; any other value stores false in
                        // Global.
                        int consent = o.getJSONObject("payload").getInt("flip_give_consent");
                        String anonymous_key= "anonymous_" + team_id + name;
                        Global.getInstance().setFlipGiveToken(key,token);
                        Global.getInstance().setFlipGiveToken(anonymous_key,anonymousToken);
                        Global.getInstance().setFlipGiveConsent(consent==1);
                        // Chooses the listener overload. A non-empty anonymous token goes to the
                        // three-argument onSuccess with the consent, while an empty one reaches
                        // only onSuccess(token), so callers must override both.
                        if (!anonymousToken.isEmpty()){
                            listener.onSuccess(token,anonymousToken,consent);
                        }
                        else {
                            listener.onSuccess(token);
                        }
                    }
                } catch (RuntimeException | JSONException e) {
                    Log.e("parse scorer list ", e.toString());
                    e.printStackTrace();
                    listener.onFailureException(e.getMessage().toString());
                }

                // No follow-up Observable is supplied.
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String errorMsg, boolean isLoading) {
                Log.e("onFail", "result=" + errorMsg);
                if (listener != null) {
                    // The HttpManager error text is forwarded unchanged.
                    listener.onFailure(errorMsg);
                }
            }
        },"api_key",Conf.API_KEY,"team_id",team_id,"user_id", SharedPreferencesUtil.getInstance().getString("user_id"));
    }

    @Override

    public void logFlipGiveConsent(String team_id,String consent,OnFlipGiveListener listener) {
        // Posts api_key, user_id and the consent string.
        HttpManager.getInstance().asyncPost(Conf.LOG_FLIP_GIVE_CONSENT_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isLoading) {
                // The consent string is parsed with Integer.valueOf, so "1" sets the flag true and
                // other numbers set it false, whatever the response body says; non-numeric text
                // throws NumberFormatException here.
                Global.getInstance().setFlipGiveConsent(Integer.valueOf(consent)==1?true:false);
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String errorMsg, boolean isLoading) {
                Log.e("onFail", "result=" + errorMsg);
                if (listener != null) {
                    listener.onFailure(errorMsg);
                }
            }
        },"api_key",Conf.API_KEY,"user_id", SharedPreferencesUtil.getInstance().getString("user_id"),"consent",consent);

    }

    @Override
    public void logFlipGiveOpen(String team_id,String consent,String source,String utms,OnFlipGiveListener listener) {
        // Posts team, user, source and utms plus a fixed os value of "android"; Global is left
        // untouched.
        HttpManager.getInstance().asyncPost(Conf.LOG_FLIP_GIVE_OPEN_URL, new HttpManager.SuccessCallback() {
            @Override
            public Observable<String> onSuccess(@Nullable String result, boolean isLoading) {
                // The response body is ignored, and any successful response leads to the
                // no-argument onSuccess.
                listener.onSuccess();
                return null;
            }
        }, new HttpManager.FailCallback() {
            @Override
            public void onFail(@NonNull String errorMsg, boolean isLoading) {
                Log.e("onFail", "result=" + errorMsg);
                if (listener != null) {
                    listener.onFailure(errorMsg);
                }
            }
        },"api_key",Conf.API_KEY,"team_id",team_id,"user_id", SharedPreferencesUtil.getInstance().getString("user_id"),"source",source,"utms",utms,"os","android");

    }
}
